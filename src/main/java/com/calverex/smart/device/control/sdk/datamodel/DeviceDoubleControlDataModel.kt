/*
 * Implements the double-control API by checking cached device flags locally and passing every
 * other request to the double-control or multi-control managers from DeviceBusinessDataManager.
 * Query methods wrap the caller's callback in DeviceControlConvertResultListener with a lambda
 * that reshapes the raw result into the response type. Write methods wrap it in
 * DeviceControlNonConvertResultListener. The class holds no fields, so its methods can be called
 * in any order. Dp relation maps travel as JSON strings: updateDoubleControlDpRelation writes them
 * and getDoubleControlDPRelation parses them back.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.control.sdk.utils.DeviceControlNonConvertResultListener
import com.tuya.smart.panel.base.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceDoubleControlDataModel: IDeviceDoubleControlManager {
    /**
     * Returns null both when the cache service is not registered and when the cache has no device
     * with this id.
     */
    private fun getCachedDevice(devId: String): DeviceBean? {
        return PluginManager.service(ITuyaDeviceDataCacheManager::class.java)
            ?.getDev(devId)
    }

    override fun checkSupportDoubleControl(devId: String): Boolean {
        // A device that cannot be found is treated as unsupported rather than raising an error.
        val cachedDevice = getCachedDevice(devId) ?: return false
        // Each of these four flags rules out support even when the attribute bit below is set, so
        // these checks must stay ahead of the bit test.
        if (cachedDevice.isShare) return false
        if (cachedDevice.isInfraredWifi) return false
        if (cachedDevice.isZigBeeWifi) return false
        if (cachedDevice.is433Wifi) return false
        // bit 29 of the device attribute marks double control support
        if (cachedDevice.attribute and (1L shl 29) != 0L) return true
        // For example, an attribute of 536870913 has 1L shl 29 (536870912) set and yields true,
        // while 1 yields false.
        return false
    }

    override fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>
    ) {
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager()
            .queryEnableLinkDeviceList(
                mainDevId, spaceId,
                DeviceControlConvertResultListener(callback) { it }
            )
    }

    override fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>
    ) {
        // The lambda turns the raw bean into the response. dpIdMap is parsed as a JSON object of
        // string keys and values. dpIds and subDpIds are comma-separated, so "1,2" becomes ["1",
        // "2"]. A null list becomes an empty list, but an empty string gives one empty element.
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager()
            .queryDpOfLinkedRelation(
                mainDevId, slaveDevId, spaceId,
                DeviceControlConvertResultListener(callback) { bean ->
                    val relation = JSON.parseObject(
                        bean.dpIdMap, object : TypeReference<Map<String, String>>() {})
                    DeviceDoubleControlDPRelationResp(
                        relation,
                        bean.dpIds?.split(",") ?: emptyList(),
                        bean.subDpIds?.split(",") ?: emptyList()
                    )
                })
    }

    override fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>
    ) {
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager()
            .queryLinkedDeviceList(
                devId, spaceId,
                DeviceControlConvertResultListener(callback) {
                    // With no linked devices, the group has a null parent id and no members.
                    if (it.isEmpty()) {
                        return@DeviceControlConvertResultListener DeviceDoubleControlGroupResp(
                            null, emptyList()
                        )
                    }
                    // The group id comes from the first entry only. The member list keeps every
                    // entry's devId in the order returned, including the first.
                    DeviceDoubleControlGroupResp(it.first().parentId, it.map { item -> item.devId })
                })
    }

    override fun getLocalizedDpInfo(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DeviceDpInfoBean>>
    ) {
        // Localized dp info comes from the multi-control manager, not the double-control one.
        DeviceBusinessDataManager.getInstance().getDeviceMultiControlManager().getDeviceDpI18N(
            devId, spaceId,
            DeviceControlConvertResultListener(callback) { it }
        )
    }

    override fun removeDoubleControlSlaveDevice(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        // Removal is keyed only by the device id and space, so no main device id is sent.
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager()
            .deleteLinkedDevice(
                devId, spaceId,
                DeviceControlNonConvertResultListener(callback)
            )
    }

    override fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager().linkDevice(
            mainDevId, spaceId,
            slaveDeviceIds.map {
                // Only devId is set on each bean. Its other fields keep their defaults, and the
                // list keeps the order of slaveDeviceIds.
                val devLinkBean = DevLinkBean()
                devLinkBean.devId = it
                return@map devLinkBean
            },
            DeviceControlNonConvertResultListener(callback)
        )
    }

    override fun updateDoubleControlDpRelation(
        mainDevId: String,
        slaveDevId: String,
        relations: Map<String, String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        // Serializes the map as a JSON object, for example {"1":"3"}, which is the same shape
        // getDoubleControlDPRelation parses back.
        val relationStr = JSON.toJSONString(relations)
        DeviceBusinessDataManager.getInstance().getDeviceDoubleControlManager()
            .updateDpOfLinkedRelation(
                mainDevId, slaveDevId, spaceId,
                relationStr,
                DeviceControlNonConvertResultListener(callback)
            )
    }
}
