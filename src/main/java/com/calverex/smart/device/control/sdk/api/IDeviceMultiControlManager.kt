/*
 * Declares the multi-control contract, in which groups link data points across devices. Only the
 * support check is synchronous; the rest report through typed callbacks. Unlike the double-control
 * calls, getMultiControlDp, getMultiControlGroup and updateMultiControlGroupStatus take no space
 * id. Groups are addressed by a numeric mcGroupId.
 */
package com.calverex.smart.device.control.sdk.api

import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean

interface IDeviceMultiControlManager {

    fun checkSupportMultiControl(devId: String): Boolean

    fun getMultiControlDp(
        devId: String,
        callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>
    )

    fun getMultiControlDevices(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>
    )

    /**
     * Queries one target data point, given by targetDevId and an Int targetDpId, relative to
     * devId.
     */
    fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean>
    )

    fun getMultiControlGroup(
        devId: String,
        dpId: Int,
        callback: IDeviceControlCallback<PanelMultiGroupLinkBean>
    )

    /**
     * deviceDpParams gives each member as a device id plus an Int dp id. The callback receives a
     * GroupMultiExprBean.
     */
    fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>
    )

    /**
     * Toggles a group by mcGroupId alone, and the callback carries a Boolean.
     */
    fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>
    )
}
