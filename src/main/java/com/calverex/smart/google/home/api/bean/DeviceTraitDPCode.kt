package com.calverex.smart.google.home.api.bean

/** The data point codes under which a Google Home device's traits are kept (DeviceTrait.dpCode). */
enum class DeviceTraitDPCode(val code: String) {
    SWITCH("switch"),
    BRIGHT("bright"),
    COLOR_HUE("color_hue"),
    COLOR_STAT("color_stat"),
}
