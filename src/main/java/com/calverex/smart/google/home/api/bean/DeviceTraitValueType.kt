package com.calverex.smart.google.home.api.bean

/** The value types of a trait's data point (DeviceTrait.valType). */
enum class DeviceTraitValueType(val type: String) {
    BOOL("bool"),
    INT("int"),
}
