package com.tuya.smart.activator.activation.ui.data.bean

/** Whether a device on the activation list is checked, unchecked, or offers no check box. */
enum class CheckEnum {
    NONE,
    CHECK,
    UNCHECKED
}
