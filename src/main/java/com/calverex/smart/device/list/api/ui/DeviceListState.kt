package com.calverex.smart.device.list.api.ui

/**
 * The state of the device list: normal, or taken up by a home switch.
 */
enum class DeviceListState {
    STATE_NORMAL,
    STATE_ACC_1,
}
