/*
 * Declares the double-control contract between one main device and its slave devices, with most
 * calls scoped by a space id. Only the support check answers synchronously. Every other call
 * reports through a callback, and the update and remove calls use IDeviceControlNonCallback rather
 * than a typed callback.
 */
package com.calverex.smart.device.control.sdk.api

import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.tuya.smart.panel.base.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean

interface IDeviceDoubleControlManager {

    fun checkSupportDoubleControl(devId: String): Boolean

    /**
     * Fetches the data-point pairing between one main device and one slave device. The response
     * carries dpIdMap alongside the dpIds and subDpIds lists.
     */
    fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>
    )

    fun getLocalizedDpInfo(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DeviceDpInfoBean>>
    )

    /**
     * The candidate slave devices for mainDevId come back as DevLinkBean items.
     */
    fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>
    )

    fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>
    )

    /**
     * relations uses the same string-to-string shape as the dpIdMap returned by
     * getDoubleControlDPRelation.
     */
    fun updateDoubleControlDpRelation(
        mainDevId: String,
        slaveDevId: String,
        relations: Map<String, String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    )

    /**
     * Takes the whole slave id list for one main device, unlike the single slaveDevId of the
     * relation calls.
     */
    fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    )


    /**
     * Takes a single devId and does not say whether it is the main or a slave device.
     */
    fun removeDoubleControlSlaveDevice(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    )
}
