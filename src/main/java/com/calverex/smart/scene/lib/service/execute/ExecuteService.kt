/*
 * Sends scene runs and data point commands down two paths. Cloud scene calls go through a
 * SceneBusiness, and asListener turns their Boolean answer into the device-style IResultCallback.
 * Gateway, group, mesh, infrared and single-device commands are handed straight to DeviceUtil.
 * Three thread-safe sets record the registered scene change callbacks, mesh ids and group ids, so
 * that onDestroy can unregister every group and mesh listener it started and reset the state.
 */
package com.calverex.smart.scene.lib.service.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchExecutionDps
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs scenes and device commands: scenes through the cloud (SceneBusiness) or their gateway,
 * data points through the device, group and mesh channels of DeviceUtil.
 */
object ExecuteService : IExecuteService {

    private const val TAG = "ExecuteService"

    /**
     * A var so that onDestroy can swap in a new instance; later calls then go through the new one.
     */
    private var business = SceneBusiness()

    /**
     * The scene change listeners. The cloud's rule change message (MQ_401_SmartEnableUpdate) is not
     * part of this program yet, so nothing calls them.
     */
    private val sceneChangeCallbacks = CopyOnWriteArraySet<SceneChangeCallback>()

    /**
     * Mesh ids passed to registerMeshListener; a set keeps each id once, so onDestroy unregisters
     * it once.
     */
    private val meshIds = CopyOnWriteArraySet<String>()

    /**
     * Group ids passed to registerGroupListener, used the same way in onDestroy.
     */
    private val groupIds = CopyOnWriteArraySet<Long>()

    /** A cloud answer (true or false) handed on to a device-style callback. */
    private fun IResultCallback?.asListener(): Business.ResultListener<Boolean?> =
        object : Business.ResultListener<Boolean?> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {
                // Only a non-null true counts as success. Both false and null go to onError.
                if (data == true) {
                    this@asListener?.onSuccess()
                } else {
                    // The error code and message come from bizResponse; if it is null, both reach
                    // the callback as null.
                    this@asListener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {
                this@asListener?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        }

    override fun executeScene(normalScene: NormalScene, callback: IResultCallback?) {
        // A scene with a null id is sent with an empty string instead.
        business.executeScene(normalScene.id ?: "", callback.asListener())
    }

    override fun triggerGatewayScene(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceUtil.executeLocalSceneNew(gatewayId, sceneId, callback)
    }

    override fun stopGatewayScene(gatewayId: String, sceneId: String, callback: IResultCallback?) {
        DeviceUtil.executeSceneMqtt(gatewayId, sceneId, callback)
    }

    override fun executeSubGroupScene(gatewayId: String, gid: String, sid: String, callback: IResultCallback?) {
        DeviceUtil.executeLocalScene(gatewayId, gid, sid, callback)
    }

    override fun publishGroupDps(groupId: Long, dps: String, callback: IResultCallback?) {
        DeviceUtil.groupPublishDps(groupId, dps, callback)
    }

    override fun publishMeshDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.meshGroupPublishDps(meshId, localId, category, dps, callback)
    }

    override fun publishMeshDpsRetry(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.sigMeshGroupPublishDps(meshId, localId, category, dps, callback)
    }

    override fun triggerSceneById(sceneId: String, callback: IResultCallback?) {
        business.triggerScene(sceneId, callback.asListener())
    }

    override fun registerDeviceMqttListener(callback: SceneChangeCallback) {
        sceneChangeCallbacks.add(callback)
    }

    override fun publishSubDeviceDps(
        infraGwId: String,
        subDeviceId: String,
        actionDps: String,
        reportDps: String,
        callback: IResultCallback?
    ) {
        DeviceUtil.infraredPublishDps(infraGwId, subDeviceId, actionDps, reportDps, callback)
    }

    override fun publishDps(deviceId: String, dps: String, callback: IResultCallback?) {
        DeviceUtil.publishDps(deviceId, dps, callback)
    }

    override fun registerMeshListener(meshId: String) {
        meshIds.add(meshId)
        // Mesh reports are only logged here; no caller-supplied listener receives them.
        DeviceUtil.registerMeshDeviceListener(meshId) { nodeId, dps -> L.i(TAG, "mesh $meshId node $nodeId: $dps") }
    }

    override fun registerGroupListener(groupId: Long, listener: (groupId: Long, status: String) -> Unit) {
        groupIds.add(groupId)
        // A null dps report reaches the caller's listener as an empty string.
        DeviceUtil.registerGroupDeviceListener(groupId) { id, dps -> listener(id, dps.orEmpty()) }
    }

    override fun unRegisterDeviceMqttListener(callback: SceneChangeCallback) {
        sceneChangeCallbacks.remove(callback)
    }

    override fun stopGroupListening(groupId: Long) {
        groupIds.remove(groupId)
        DeviceUtil.unregisterGroupDeviceListener(groupId)
    }

    override fun unregisterMeshListener(meshId: String) {
        meshIds.remove(meshId)
        DeviceUtil.unregisterBlueMeshDevice(meshId)
    }

    override fun executeBatchDps(batchExecutionDpsList: List<BatchExecutionDps>, retryCount: Int) {
        DeviceUtil.startBatchExecution(batchExecutionDpsList, retryCount)
    }

    /** Stops listening to the device, so no more of its reports reach the scene's waiting tasks. */
    override fun cancelDeviceTasks(deviceId: String) {
        DeviceUtil.unregisterDeviceListener(deviceId)
    }

    /**
     * Ends the current SceneBusiness and puts a new one in its place. It then clears the callbacks
     * and unregisters every recorded group and mesh listener before emptying those sets. Each set
     * is emptied after it is iterated, so every id is unregistered.
     */
    override fun onDestroy() {
        business.onDestroy()
        business = SceneBusiness()
        sceneChangeCallbacks.clear()
        groupIds.forEach { DeviceUtil.unregisterGroupDeviceListener(it) }
        groupIds.clear()
        meshIds.forEach { DeviceUtil.unregisterBlueMeshDevice(it) }
        meshIds.clear()
    }

    @Deprecated(
        message = "Use unRegisterDeviceMqttListener(callback: SceneChangeCallback) instead",
        replaceWith = ReplaceWith(expression = "unRegisterDeviceMqttListener(callback)")
    )
    /**
     * Drops every registered callback at once, whereas unRegisterDeviceMqttListener removes only
     * one.
     */
    override fun clearDeviceMqttListeners() {
        sceneChangeCallbacks.clear()
    }
}
