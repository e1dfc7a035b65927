/*
 * Two option kinds with integer codes: FIXED is 0 and FLEXIBLE is 1.
 */
package com.calverex.smart.scene.home.manual

enum class OptionType(var type: Int) {
    FIXED(0),
    FLEXIBLE(1)
}
