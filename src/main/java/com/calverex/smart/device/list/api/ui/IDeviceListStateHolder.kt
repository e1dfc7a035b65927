package com.calverex.smart.device.list.api.ui

/**
 * Keeps the state of the device list.
 */
abstract class IDeviceListStateHolder {

    abstract fun isInState(vararg states: DeviceListState): Boolean

    abstract fun updateState(newState: DeviceListState, reason: String)
}
