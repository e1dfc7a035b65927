/*
 * Device list screen state: either the INIT singleton or SUCCESS, which holds the device items and
 * an isDiffList flag.
 */
package com.calverex.smart.device.list.management.model

import com.calverex.smart.datadashboard.base.IState
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

sealed class DevManagementDevListState : IState {
    object INIT : DevManagementDevListState()
    data class SUCCESS(val list: List<DeviceItemUIBean>, val isDiffList: Boolean) :
        DevManagementDevListState()
}
