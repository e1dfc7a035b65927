/*
 * Enum of two cases: a tip is needed, or no tip is needed.
 */
package com.calverex.smart.scene.model.constant

enum class EffectiveType {
    NeedTip,
    NoTip,
}
