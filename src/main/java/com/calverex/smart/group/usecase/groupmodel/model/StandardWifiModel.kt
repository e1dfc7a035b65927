/*
 * Serves a cloud-kept Wi-Fi group through the plugin's group model and the home SDK's group
 * instance. Each request first stores its caller's callback in the base class, and answers go out
 * only through those stored fields, so once onDestroy clears them any later reply is dropped.
 * Creation sends the builder's add list, which the model proxy fills with every chosen device,
 * while a save sends the full chosen list rather than a diff.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.api.ITuyaGroupPlugin

/**
 * The model of a Wi-Fi group (GroupType.STANDARD_WIFI), kept in the cloud: the devices offered are the current
 * home's devices of one product (the device's, or the group's); a new group is made with the devices to add, and a
 * save gives the group the chosen devices.
 */
class StandardWifiModel(private val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * One plugin group model per instance; onDestroy releases it.
     */
    private val groupModel = PluginManager.service(ITuyaGroupPlugin::class.java).newGroupModelInstance()

    /**
     * With no current home the queries use home id 0.
     */
    private fun homeId(): Long = ThingGroupCoreKit.getCurrentHomeId() ?: 0L

    private fun devIds() = builder.addDeviceList.map { it.devId }

    override fun getVendorGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        // Stored before the lookup so that queryDevices can answer through getDeviceListCallback.
        setDeviceListCallback(callback)
        val device = ThingGroupCoreKit.getDeviceBean(builder.devId)
        if (device == null) {
            // The missing id goes out as the error message, and nothing is queried.
            callback.onError("DEVICE_NOT_EXIST", builder.devId)
            return
        }
        // Passes 0 as the group id, since a new group has none yet.
        queryDevices(0L, device.productId)
    }

    override fun getAllGroupDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setDeviceListCallback(callback)
        val group = ThingGroupCoreKit.getGroupBean(builder.groupId)
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", builder.groupId.toString())
            return
        }
        // The group's own product decides which devices are offered.
        queryDevices(builder.groupId, group.productId)
    }

    private fun queryDevices(groupId: Long, productId: String?) {
        groupModel.getGroupDeviceList(homeId(), groupId, productId, object : ITuyaResultCallback<List<GroupDeviceBean>> {
            override fun onSuccess(result: List<GroupDeviceBean>?) {
                // A null list becomes an empty one; each row takes its checked state from the
                // cloud, and the proxy then reads those checked rows as the group's devices.
                deviceListCallback?.onSuccess(result.orEmpty().map { bean ->
                    GroupDeviceDetailBean().apply {
                        deviceBean = bean.deviceBean
                        this.productId = bean.productId
                        isOnline = bean.isOnline
                        isChecked = bean.isChecked
                    }
                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                deviceListCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        setCreateGroupCallback(callback)
        groupModel.createNewGroup(homeId(), null, builder.groupName, devIds(), object : ITuyaResultCallback<Long> {
            override fun onSuccess(result: Long) {
                // Kept on the builder so that later saves address the new group.
                builder.groupId = result
                createGroupCallback?.onSuccess(CommonGroupResult(result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                createGroupCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // The whole selection is sent, so the group ends up with exactly these devices, whatever
        // the proxy's add and remove lists hold.
        val devIds = builder.selectedDeviceList.map { it.devId }
        ThingHomeSdk.newGroupInstance(builder.groupId).updateDeviceList(devIds, object : IResultCallback {
            override fun onSuccess() {
                collectViewShown()?.onSuccess(CommonGroupResult(builder.groupId))
            }

            override fun onError(code: String?, error: String?) {
                collectViewShown()?.onError(code, error)
            }
        })
    }

    override fun onDestroy() {
        // Clears the stored callbacks before releasing the plugin model.
        super.onDestroy()
        groupModel.onDestroy()
    }
}
