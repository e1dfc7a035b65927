/*
 * Defines the closed set of dashboard requests as IAction subtypes, each carrying only the ids,
 * names or beans that its request needs. Because the type is sealed, a when over it can cover
 * every case without an else branch.
 */
package com.calverex.smart.datadashboard.model

import com.calverex.smart.datadashboard.base.IAction
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean

/**
 * Data-class cases compare by their fields, so two requests made with the same arguments are
 * equal. Refresh has no fields and is one shared instance.
 */
sealed class DeviceDashBoardAction : IAction {
    data class GetAllDeviceList(val homeId: Long) : DeviceDashBoardAction()
    data class GetDeviceDashBoardDpList(val cardId: Long) : DeviceDashBoardAction()
    data class DeleteDeviceChooseDpData(val cardItemId: Long) : DeviceDashBoardAction()
    data class SaveDeviceChooseDpData(val cardId: Long, val dplist: List<DeviceDpDataCardBean>) : DeviceDashBoardAction()
    data class EditDeviceChooseDpData(val cardItemId: Long, val dislpayName: String) : DeviceDashBoardAction()
    data class GetDeviceALLChooseDpData(val dev: String, val devRoom: String) : DeviceDashBoardAction()
    data class AddDeviceChooseDpData(val cardId: Long, val deviceDpBean: DeviceDpBean) : DeviceDashBoardAction()
    data class GetAllDeviceListByConditions(
        val homeId: Long,
        val conditions: DeviceSearchConditionsBean
    ) : DeviceDashBoardAction()
    object Refresh : DeviceDashBoardAction()
}
