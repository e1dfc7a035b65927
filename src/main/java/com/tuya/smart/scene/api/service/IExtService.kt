/*
 * Declares direct lookups of devices, groups and their icons or names, all with nullable returns.
 * It also covers action checks, standard scene binding, geofences and change listeners.
 * queryBannerList and querySceneStyle take a nullable IResultCallback. The two geofence calls take
 * an IResultCallback<Unit> that defaults to null.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

interface IExtService {

    // device
    fun getDevice(deviceId: String): DeviceBean?

    fun getDeviceIcon(deviceId: String): String?

    fun getDeviceName(deviceId: String): String?

    //group
    fun getGroup(groupId: Long): GroupBean?

    fun getGroupDevices(groupId: Long): MutableList<DeviceBean>?

    //action
    fun isActionSupported(action: SceneAction, deviceId: String): Boolean

    /**
     * Returns nothing, so runAction itself gives the caller no success or failure signal.
     */
    fun runAction(action: SceneAction)

    //property
    fun checkExecutorProperty(devId: String, executorProperty: Map<String, Any>): Boolean

    /**
     * Has the same signature as checkExecutorProperty: a device id plus a property map, answered
     * with a Boolean.
     */
    fun checkExecutorStatus(devId: String, executorProperty: Map<String, Any>): Boolean

    //standard scene
    fun bindStandardScene(cids: List<String>, sidGid: StandardSceneInfo)
    /**
     * Takes the same cids list and StandardSceneInfo as bindStandardScene.
     */
    fun unbindStandardScene(cids: List<String>, sidGid: StandardSceneInfo)

    fun queryBannerList(callback: IResultCallback<BannerList>?)

    fun unbindDevice(deviceId: String)

    /**
     * The lambda receives dps first and the device id second, the reverse of
     * IExecuteService.listenDeviceDps.
     */
    fun listenDeviceChanges(deviceId: String, listener: (dps: String, devId: String) -> Unit)

    fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>? = null)

    fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>? = null)

    /**
     * Each geofence event carries a fence type, a fence id, a list of action strings and a list of
     * Int codes.
     */
    fun listenGeofenceChanges(listener: (fenceType: Int, fenceId: String, actions: List<String>, codes: List<Int>) -> Unit)

    fun querySceneStyle(callback: IResultCallback<SceneStyle>?)

    fun refreshExtData()

    fun onDestroy()

    fun clearExtCache()
}
