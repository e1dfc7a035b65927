package com.tuya.smart.activator.activation.ui.data.bean

/** A device's state on the activation list: not started, connecting, done or failed. */
enum class ActivatorStateEnum {
    NONE,
    LOADING,
    COMPLETE,
    FAIL
}
