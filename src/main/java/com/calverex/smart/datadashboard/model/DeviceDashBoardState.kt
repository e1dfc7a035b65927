/*
 * Defines the dashboard's view states as IState subtypes: one initial state and two that each
 * carry a loaded list.
 */
package com.calverex.smart.datadashboard.model

import com.calverex.smart.datadashboard.base.IState
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean

sealed class DeviceDashBoardState : IState {
    /**
     * INIT is one shared object with no data.
     */
    object INIT : DeviceDashBoardState()
    data class DASHBOARD_SUCCESS(val list: List<DeviceDpDataCardBean>) : DeviceDashBoardState()
    data class DEVICELIST_SUCCESS(val list: List<DeviceItemUIBean>) : DeviceDashBoardState()
}
