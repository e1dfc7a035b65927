/*
 * Declares four fixed control values, whose ordinals run 0 to 3 in declared order.
 */
package com.calverex.smart.light.group.constants

enum class ControlDpEnum {
    OPEN,
    STOP,
    CLOSE,
    CONTINUE
}
