/*
 * Holds the device list state in a volatile field that starts at STATE_NORMAL, and isInState
 * returns true when that state equals any of the passed states; an empty vararg returns false.
 */
package com.calverex.smart

import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

/**
 * @desc 当前的 deviceList 的状态
 */
internal class StateHolder : IDeviceListStateHolder(){
    @Volatile private var currentState: DeviceListState = DeviceListState.STATE_NORMAL

    override fun isInState(vararg states: DeviceListState): Boolean {
        states.forEach{
            if(it == currentState) return true
        }

        return false
    }

    override fun updateState(newState: DeviceListState, reason: String) {
    }
}
