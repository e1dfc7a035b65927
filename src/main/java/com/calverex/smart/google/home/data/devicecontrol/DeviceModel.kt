package com.calverex.smart.google.home.data.devicecontrol

import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.google.home.data.devtype.DeviceTypeMode

/** A supported device as the list shows it: its type mode, its info and the control that drives it. */
data class DeviceModel(
    val id: String,
    val name: String,
    val typeMode: DeviceTypeMode,
    val devInfo: GHAHomeDevice,
    val control: BaseDeviceControl,
) {
    // The names that the plug-in reads them by.
    fun device(): GHAHomeDevice = devInfo

    fun deviceId(): String = id

    fun control(): BaseDeviceControl = control
}
