/*
 * Integer flags for a rule being disabled (0) or enabled (1).
 */
package com.calverex.scene.core.enumerate

enum class EnableStatus(val flag: Int) {

    DISABLED(0),

    ENABLED(1)
}
