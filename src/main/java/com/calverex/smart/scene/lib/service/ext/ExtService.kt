package com.calverex.smart.scene.lib.service.ext

import android.location.Location
import com.calverex.smart.android.common.location.LocationUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.condition.ConditionService
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The scene module's view of devices and groups (DeviceUtil), the gateway scenes of ZigBee
 * devices, and the scene styles and banners (SceneBusiness).
 */
object ExtService : IExtService {

    private const val TAG = "ExtService"

    private const val GEOFENCE_ABSENT = "geofence service absent"

    private const val LOCATION_TIMEOUT_MS = 30_000L

    private val business = SceneBusiness()

    /** The devices whose status is listened to. */
    private val deviceIds = CopyOnWriteArraySet<String>()

    override fun getDeviceIconUrl(deviceId: String): String? = DeviceUtil.getDeviceBean(deviceId)?.iconUrl

    override fun registerSceneChangeListener(listener: (Int, String, List<String>, List<Int>) -> Unit) {
        DeviceUtil.registerZigbeeSceneListener { onOff, gid, cids, sids -> listener(onOff, gid, cids, sids) }
    }

    override fun addCidsToScene(cids: List<String>, sidGid: StandardSceneInfo) {
        DeviceUtil.addZigbeeScene(cids.toMutableList(), sidGid)
    }

    override fun getDevice(deviceId: String): DeviceBean? = DeviceUtil.getDeviceBean(deviceId)

    override fun removeCidsFromScene(cids: List<String>, sidGid: StandardSceneInfo) {
        DeviceUtil.removeZigbeeScene(cids.toMutableList(), sidGid)
    }

    override fun registerDeviceStatusListener(deviceId: String, listener: (String, String) -> Unit) {
        deviceIds.add(deviceId)
        DeviceUtil.registerDeviceListener(deviceId) { nodeId, dps -> listener(nodeId ?: deviceId, dps.orEmpty()) }
    }

    override fun isActionSupported(action: SceneAction, deviceId: String): Boolean =
        DeviceUtil.isDeviceInGroup(action, deviceId)

    override fun isExecutorPropertyValid(devId: String, executorProperty: Map<String, Any>): Boolean =
        DeviceUtil.hasWritableDp(devId, executorProperty)

    override fun isExecutorPropertyMatched(devId: String, executorProperty: Map<String, Any>): Boolean =
        DeviceUtil.hasMatchingDp(devId, executorProperty)

    override fun executeAction(action: SceneAction) {
        DeviceUtil.executeDeviceDp(action)
    }

    override fun getSceneStyle(callback: IResultCallback<SceneStyle>?) {
        business.getSceneStyle(callback.listener { it })
    }

    /** Asks the cloud for the device anew; its listeners hear the change. */
    override fun refreshDeviceStatus(deviceId: String) {
        DeviceUtil.queryDevice(deviceId, object : IThingDataCallback<DeviceBean> {
            override fun onSuccess(result: DeviceBean?) {
                L.i(TAG, "refreshDeviceStatus $deviceId: online ${result?.isOnline}")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "refreshDeviceStatus $deviceId: $errorCode $errorMessage")
            }
        })
    }

    override fun reloadDevices() {
        deviceIds.forEach { refreshDeviceStatus(it) }
    }

    override fun getDeviceAlias(deviceId: String): String? = DeviceUtil.getDeviceBean(deviceId)?.name

    override fun fetchDeviceDetail(deviceId: String, callback: IThingDataCallback<DeviceBean>) {
        DeviceUtil.queryDevice(deviceId, callback)
    }

    /** No geofence service (the phone's location geofencing) is part of this program: adding fails. */
    override fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>?) {
        L.w(TAG, "addGeofence ${geofenceCondition.id}: $GEOFENCE_ABSENT")
        listener?.onError(null, GEOFENCE_ABSENT)
    }

    override fun getBannerList(callback: IResultCallback<BannerList>?) {
        business.getBannerList(callback.listener { it })
    }

    /** No geofence service is part of this program: there is none to remove. */
    override fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>?) {
        L.w(TAG, "removeGeofence $geofenceId: $GEOFENCE_ABSENT")
        listener?.onError(null, GEOFENCE_ABSENT)
    }

    /** The scenes themselves are kept by the scene repositories; here the devices are read anew. */
    override fun syncSceneData() {
        reloadDevices()
    }

    override fun getGroupInfo(groupId: Long): GroupBean? = DeviceUtil.getGroupBean(groupId)

    override fun getGroupDevices(groupId: Long): List<DeviceBean>? = DeviceUtil.getGroupDeviceBeans(groupId)

    override fun stopListening() {
        deviceIds.forEach { DeviceUtil.unregisterDeviceListener(it) }
        deviceIds.clear()
        DeviceUtil.unregisterZigbeeSceneListener()
    }

    private val locationUtils by lazy { LocationUtils(MicroContext.getApplication()) }

    override fun startLocationUpdates() {
        locationUtils.requestLocationUpdates(object : LocationUtils.LocationResultListener {
            override fun onLocationResult(location: Location) {
                ConditionService.reportPermissionAndLatLon(true, location.longitude.toString(), location.latitude.toString())
            }

            override fun onLocationError(errorCode: String?, msg: String?) {
                L.e("ExtService", "location error $errorCode: $msg")
            }
        }, LOCATION_TIMEOUT_MS)
    }

    override fun stopLocationUpdates() {
        locationUtils.stopLocationUpdates()
    }

    override fun onDestroy() {
        stopListening()
        business.onDestroy()
    }
}
