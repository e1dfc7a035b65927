/*
 * Intents the device management screen can dispatch. They load a home or room device list or
 * refresh it, and apply batch operations to selected devices: delete, hide, show, add to a custom
 * home, bind to a room, and reorder within a room or home.
 */
package com.calverex.smart.device.list.management.model

import com.calverex.smart.datadashboard.base.IAction
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

sealed class DevManagementAction : IAction {
    data class GetDeviceList(
        val homeId: Long,
        val roomId: Long,
        val isDiffList: Boolean = false,
    ) : DevManagementAction()

    object Refresh : DevManagementAction()

    data class DeleteDevice(val list: List<DeviceItemUIBean>) : DevManagementAction()

    data class AddToDiyHome(val list: List<DeviceItemUIBean>) : DevManagementAction()

    data class HideDevice(val list: List<DeviceItemUIBean>) : DevManagementAction()

    data class ShowDevice(val list: List<DeviceItemUIBean>) : DevManagementAction()

    data class BindRoomDevice(val roomId: Long, val list: List<DeviceItemUIBean>) :
        DevManagementAction()

    /**
     * isCallBack is true unless the caller passes false.
     */
    data class SortRoomDevice(
        val roomId: Long,
        val list: List<DeviceItemUIBean>,
        val isCallBack: Boolean = true,
    ) : DevManagementAction()

    data class SortHomeDevice(val homeId: Long, val list: List<DeviceItemUIBean>) :
        DevManagementAction()
}
