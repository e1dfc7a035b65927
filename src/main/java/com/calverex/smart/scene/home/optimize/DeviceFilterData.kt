package com.calverex.smart.scene.home.optimize

/**
 * @Description: 设备筛选数据model
 */
data class DeviceFilterData(
    val deviceId: String,
    val deviceIcon: String,
    val deviceName: String,
    val checked: Boolean,
)
