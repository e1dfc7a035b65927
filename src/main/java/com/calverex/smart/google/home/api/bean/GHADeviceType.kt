package com.calverex.smart.google.home.api.bean

/** The kinds of Google Home device the app shows, by the category name kept in GHAHomeDevice.deviceType. */
enum class GHADeviceType(val category: String) {
    LIGHT("light"),
    SWITCH("switch"),
    OUTLET("outlet"),
}
