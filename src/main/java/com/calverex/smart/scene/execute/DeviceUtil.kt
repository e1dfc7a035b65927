package com.calverex.smart.scene.execute

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The scene execution's device and group lookups: the cached beans of the device and group
 * plug-ins, and the device query that asks the cloud for a device the cache lacks.
 */
object DeviceUtil {

    private val devicePlugin by lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    private val groupPlugin by lazy { PluginManager.service(IThingGroupPlugin::class.java) }

    /** The cached device, null when the device is unknown. */
    fun getDeviceBean(deviceId: String): DeviceBean? =
        devicePlugin.fenriRaDeviceInstance?.getDev(deviceId) ?: ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)

    /** Queries the device from the cloud; the callback gets it, or the error. */
    fun getDeviceBean(deviceId: String, callback: IThingDataCallback<DeviceBean?>) {
        val listManager = devicePlugin.fenriRaDeviceInstance
        if (listManager == null) {
            // without the device SDK's list manager, the device is what the home's data holds
            callback.onSuccess(getDeviceBean(deviceId))
            return
        }
        listManager.queryDev(deviceId, object : IThingDataCallback<DeviceBean> {
            override fun onSuccess(result: DeviceBean?) {
                callback.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /** The cached group, null when the group is unknown. */
    fun getGroupBean(groupId: Long): GroupBean? = groupPlugin.groupCacheInstance.getGroupBean(groupId)

    /** The cached device of [deviceId]; null for a null or unknown id. */
    fun findDevice(deviceId: String?): DeviceBean? = deviceId?.let { getDeviceBean(it) }

    /** The cached group of [groupId]; null when the group is unknown. */
    fun findGroup(groupId: Long): GroupBean? = getGroupBean(groupId)

    /** The cached member devices of the group [groupId]. */
    fun findGroupDevices(groupId: Long): List<DeviceBean>? =
        groupPlugin.groupCacheInstance.getDeviceBeanList(groupId)

    /** Whether the device is reachable on the local network. */
    fun isLocalOnlineDevice(device: DeviceBean): Boolean = device.isLocalOnline == true

    /** Whether any member device of the group [groupId] is reachable on the local network. */
    fun isLocalOnlineById(groupId: Long): Boolean =
        findGroupDevices(groupId)?.any { isLocalOnlineDevice(it) } == true

    /** The holder of the scene services that the execution calls (`getServices().getExecuteService()`). */
    fun getServices(): DeviceUtil = this

    /** The scene plug-in's execute service. */
    fun getExecuteService(): IExecuteService =
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().executeService
}
