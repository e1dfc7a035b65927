/*
 * Lists Bluetooth device states, each with a fixed integer type code from 1 to 5.
 */
package com.tuya.smart.activator.bluescan.api.bean

/**
 * 扩展性的状态，添加蓝牙设备状态具体信息
 */
enum class TyDeviceStateEnum (val type: Int) {
    DEVICE_ADD_STATE(1),
    DEVICE_COMPLETE_STATE(2),
    DEVICE_FAIL_STATE(3),
    DEVICE_PROCESS_STATE(4),
    DEVICE_RETRY_STATE(5)

}
