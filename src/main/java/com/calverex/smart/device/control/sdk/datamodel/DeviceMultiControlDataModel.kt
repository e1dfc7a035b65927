/*
 * Implements the multi-control manager by handing nearly every call to the
 * deviceMultiControlManager of DeviceBusinessDataManager's singleton, then adapting the result for
 * the caller's IDeviceControlCallback. Device details come from the cached device service found
 * through PluginManager. When a method takes no spaceId, it uses the current relation id from the
 * relation microservice instead. Most requests pass a DeviceControlConvertResultListener built
 * from the callback and a lambda that reshapes the raw result. getMultiControlDp is the exception:
 * it implements the listener itself. The class holds no state between calls.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.bean.DeviceMultiControlUpdateReq
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

internal class DeviceMultiControlDataModel : IDeviceMultiControlManager {

    /**
     * Returns null both when the cache service is not registered and when the device is not in the
     * cache.
     */
    private fun getDevice(devId: String): DeviceBean? {
        return PluginManager.service(ITuyaDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    /**
     * Falls back to 0 when the relation service is not found or gives no id; the nullable cast
     * turns a missing service into null instead of throwing.
     */
    private fun getSpaceId(): Long {
        val microRelationService: IRelationService? = MicroServiceManager.getInstance().findService(AbsRelationService::class.java.name) as AbsRelationService?
        return microRelationService?.getCurrentRelationId() ?: 0L
    }

    override fun checkSupportMultiControl(devId: String): Boolean {
        // A device missing from the cache is reported as unsupported rather than failing.
        val device = getDevice(devId) ?: return false
        // only own (not shared) devices with bit 32 of the attribute set support multi-control
        return if (device.isShare == false) {
            // The shift uses a Long so the mask is 4294967296; an Int 1 shifted by 32 would stay 1
            // and test bit 0 instead. For example, attribute 4294967297 gives a non-zero AND, so
            // the result is true.
            device.attribute.and(1L.shl(32)) != 0L
        } else false
    }

    override fun getAvailableMultiControlDp(devId: String, targetDevId: String, targetDpId: Int, spaceId: Long, callback: IDeviceControlCallback<MenuSwitchDetailBean>) {
        // Becomes null, and is then sent as an empty string, when the target device, its schema or
        // the dp entry is missing.
        val schemaType = getDevice(targetDevId)?.schemaMap?.get(targetDpId.toString())?.type
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getBoundMultiControlGroupInfo(devId, targetDevId, targetDpId.toString(), schemaType ?: "", spaceId, DeviceControlConvertResultListener(callback) {
            it
        })
    }

    override fun getMultiControlDevices(devId: String, spaceId: Long, callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>) {
        // Drops the queried device from the candidate list. If the list holds A, B and C and devId
        // is B, the callback receives A and C.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getSupportMultiControlGroupDeviceList(spaceId, DeviceControlConvertResultListener(callback) {
            it.filter { bean ->
                bean.devId != devId
            }
        })
    }

    override fun getMultiControlDp(devId: String, callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>) {
        // Handles the listener directly because each dp bean must be mapped into a
        // DeviceMultiControlDpInfoResp.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.getDeviceSupportMultiControlDps(devId, object : Business.ResultListener<ControlDeviceDpBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ControlDeviceDpBean?, apiName: String?) {
                callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ControlDeviceDpBean?, apiName: String?) {
                // Even inside onSuccess, a null response or a false isSuccess flag is sent to
                // onFail, and its code and message may be null.
                if (bizResponse != null && bizResponse.isSuccess) {
                    // A null result or a null dps list becomes an empty list, which is still
                    // reported as success.
                    val list = bizResult?.dps?.map { bean ->
                        DeviceMultiControlDpInfoResp(bean.dpCode, bean.dpName, bean.dpId)
                    } ?: emptyList()
                    callback.onSuccess(list)
                } else {
                    callback.onFail(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }

        })
    }

    override fun getMultiControlGroup(devId: String, dpId: Int, callback: IDeviceControlCallback<PanelMultiGroupLinkBean>) {
        // Uses the current relation id, whereas updateMultiControlGroup receives its spaceId from
        // the caller.
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.queryMultiControlGroupInfo(devId, dpId, getSpaceId(), DeviceControlConvertResultListener(callback) {
            it
        })
    }

    override fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>
    ) {
        val updatePanelMultiGroupReq = DeviceMultiControlUpdateReq(mcGroupId, name, deviceDpParams)
        // The group id, name and dp params are serialized into one JSON string with fastjson, and
        // spaceId is passed alongside it.
        val param = JSON.toJSONString(updatePanelMultiGroupReq)
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager.updateMultiControlGroup(param, spaceId, DeviceControlConvertResultListener(callback) {
            it
        })
    }

    override fun updateMultiControlGroupStatus(mcGroupId: Long, enable: Boolean, callback: IDeviceControlCallback<Boolean>) {
        // The flag picks the enable or disable request; both use the current relation id and
        // convert the raw result with toBoolean.
        if (enable) {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager.enableMultiControlGroup(mcGroupId, getSpaceId(), DeviceControlConvertResultListener(callback) { bizResult ->
                bizResult.toBoolean()
            })
        } else {
            DeviceBusinessDataManager.getInstance().deviceMultiControlManager.disableMultiControlGroup(mcGroupId, getSpaceId(), DeviceControlConvertResultListener(callback) { bizResult ->
                bizResult.toBoolean()
            })
        }
    }
}
