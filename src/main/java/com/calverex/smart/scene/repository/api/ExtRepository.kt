package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.StateFlow

/**
 * Device and style access used while editing scenes. Device lookups are keyed by device id.
 */
interface ExtRepository {
    /**
     * Holds null until a style has been loaded or set.
     */
    val sceneStyleFlow: StateFlow<SceneStyle?>

    suspend fun getSceneStyle(): SceneStyle?

    fun setSceneStyle(sceneStyle: SceneStyle?)

    /**
     * Checks whether the device's current state matches the given executor property map.
     */
    fun matchesExecutorProperty(devId: String, executorProperty: Map<String, Any>): Boolean

    /**
     * Checks whether the property map is acceptable for the device.
     */
    fun isExecutorPropertyValid(devId: String, executorProperty: Map<String, Any>): Boolean

    fun executeAction(action: SceneAction)

    /**
     * The listener takes two strings that come from the device.
     */
    fun addDeviceListener(deviceId: String, listener: (String, String) -> Unit)

    /**
     * Takes the device out of what this repository tracks, including the listeners added for it.
     */
    fun removeDevice(deviceId: String)

    fun isActionSupported(action: SceneAction, deviceId: String): Boolean

    /**
     * excludeIds and foreignId may be null.
     */
    fun addExecuteListener(
        listener: (foreignId: Int?, extraConditionText: String?, ids: List<String>, excludeIds: List<Int>?) -> Unit
    )

    /**
     * Sends data to the device over Bluetooth LE.
     */
    fun sendBleData(deviceId: String, iotData: BleIotData)

    /**
     * Retrieve a device by its device ID.
     *
     * @param deviceId the device ID.
     * @return the [DeviceBean] instance, or null if it cannot be found.
     */
    fun getDevice(deviceId: String): DeviceBean?

    fun bindStandardScene(
        cids: List<String>,
        sidGid: StandardSceneInfo
    )

    /**
     * Takes the same arguments as bindStandardScene, so calls can be paired.
     */
    fun unbindStandardScene(
        cids: List<String>,
        sidGid: StandardSceneInfo
    )

    // region device
    /**
     * Get device name by device id.
     * @param deviceId the device id
     * @return the device name, null if not found.
     */
    fun getDeviceName(deviceId: String): String?

    /**
     * Get device icon url by device id.
     * @param deviceId the device id
     * @return the device icon url, null if not found.
     */
    fun getDeviceUrl(deviceId: String): String?

    fun clearDevices()
    // endregion

    suspend fun getBannerList(): BannerList?
}
