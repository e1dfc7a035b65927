/*
 * Wraps the scene service's ext part for the scene editor. Most calls pass straight through, while
 * the scene style is cached in a state flow and device status listeners are tracked in two maps.
 * Each device is registered with the service only once, and the service callback looks up the
 * current listener by id on each event, so replacing or removing a listener takes effect without
 * registering again. clearDevices resets both maps and the service's listening together.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Devices, styles and banners for scene editing, through the scene service's ext part. The
 * device listeners added here are kept per device, so that [removeDevice] and [clearDevices]
 * stop them.
 */
@Singleton
class DefaultExtRepository @Inject constructor(
    private val sceneService: ISceneService
) : ExtRepository {

    /**
     * A getter, so the ext part is read from the service on each use rather than held here.
     */
    private val extService get() = sceneService.extService

    /**
     * Holds the cached style; null means nothing has been fetched yet, or setSceneStyle(null)
     * cleared it.
     */
    private val mutableSceneStyleFlow = MutableStateFlow<SceneStyle?>(null)
    override val sceneStyleFlow: StateFlow<SceneStyle?> = mutableSceneStyleFlow

    /**
     * The listener currently wanted for each device id; the service callback reads this map on
     * every event.
     */
    private val deviceListeners = ConcurrentHashMap<String, (String, String) -> Unit>()
    /**
     * Device ids already registered with the service, so each device is registered at most once
     * until clearDevices.
     */
    private val registeredDevices = ConcurrentHashMap<String, Boolean>()

    /**
     * Serves the cached style if there is one. Otherwise it asks the service and caches only a
     * non-null answer, so after a null answer the service is asked again on the next call.
     */
    override suspend fun getSceneStyle(): SceneStyle? {
        mutableSceneStyleFlow.value?.let { return it }
        val style = awaitResult<SceneStyle>(TAG) { extService.getSceneStyle(it) }
        if (style != null) mutableSceneStyleFlow.value = style
        return style
    }

    override fun setSceneStyle(sceneStyle: SceneStyle?) {
        mutableSceneStyleFlow.value = sceneStyle
    }

    override fun matchesExecutorProperty(devId: String, executorProperty: Map<String, Any>): Boolean =
        extService.isExecutorPropertyMatched(devId, executorProperty)

    override fun isExecutorPropertyValid(devId: String, executorProperty: Map<String, Any>): Boolean =
        extService.isExecutorPropertyValid(devId, executorProperty)

    override fun executeAction(action: SceneAction) {
        extService.executeAction(action)
    }

    override fun addDeviceListener(deviceId: String, listener: (String, String) -> Unit) {
        deviceListeners[deviceId] = listener
        // putIfAbsent returns null only for the first add of this id, so a second
        // addDeviceListener for the same device only swaps the map entry.
        val first = registeredDevices.putIfAbsent(deviceId, true) == null
        if (first) {
            extService.registerDeviceStatusListener(deviceId) { a, b -> deviceListeners[deviceId]?.invoke(a, b) }
        }
    }

    /**
     * Only the map entry goes. The service registration stays, its callback finds no listener and
     * drops events, and a later add for this id reuses that registration.
     */
    override fun removeDevice(deviceId: String) {
        deviceListeners.remove(deviceId)
    }

    override fun isActionSupported(action: SceneAction, deviceId: String): Boolean =
        extService.isActionSupported(action, deviceId)

    override fun addExecuteListener(
        listener: (foreignId: Int?, extraConditionText: String?, ids: List<String>, excludeIds: List<Int>?) -> Unit
    ) {
        extService.registerSceneChangeListener { foreignId, text, ids, excludeIds -> listener(foreignId, text, ids, excludeIds) }
    }

    /** No BLE channel to the device is part of this program: the data is not sent. */
    override fun sendBleData(deviceId: String, iotData: BleIotData) {
        L.w(TAG, "sendBleData: no BLE channel, $deviceId not reached")
    }

    override fun getDevice(deviceId: String): DeviceBean? = extService.getDevice(deviceId)

    override fun bindStandardScene(cids: List<String>, sidGid: StandardSceneInfo) {
        extService.addCidsToScene(cids, sidGid)
    }

    override fun unbindStandardScene(cids: List<String>, sidGid: StandardSceneInfo) {
        extService.removeCidsFromScene(cids, sidGid)
    }

    /**
     * The alias is preferred and the device's own name is the fallback; null comes back when
     * neither exists.
     */
    override fun getDeviceName(deviceId: String): String? =
        extService.getDeviceAlias(deviceId) ?: getDevice(deviceId)?.name

    override fun getDeviceUrl(deviceId: String): String? = extService.getDeviceIconUrl(deviceId)

    /**
     * registeredDevices is cleared after stopListening, so the next addDeviceListener registers
     * each device with the service again.
     */
    override fun clearDevices() {
        deviceListeners.clear()
        extService.stopListening()
        registeredDevices.clear()
    }

    override suspend fun getBannerList(): BannerList? = awaitResult<BannerList>(TAG) { extService.getBannerList(it) }

    private companion object {
        const val TAG = "DefaultExtRepository"
    }
}
