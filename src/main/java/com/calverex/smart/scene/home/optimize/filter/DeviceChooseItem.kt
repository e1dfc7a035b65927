package com.calverex.smart.scene.home.optimize.filter

/**
 * isChecked carries the selection state into DeviceFilterData unchanged.
 */
data class DeviceChooseItem(
    val deviceId: String,
    val deviceIcon: String,
    val deviceName: String,
    val isChecked: Boolean
)
