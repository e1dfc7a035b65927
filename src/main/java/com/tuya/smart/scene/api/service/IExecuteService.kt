/*
 * Declares scene execution on the cloud or on a gateway, plus live device, group and mesh
 * channels. The listen methods register lambdas for incoming dps or status. The publish methods
 * send dps strings, and the per-target cancel methods sit beside them. Results use the SDK's
 * non-generic IResultCallback rather than the typed scene callback.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.sdk.api.IResultCallback

interface IExecuteService {

    /**
     * Only this method gives its callback a null default, so callers may leave it out.
     */
    fun executeSceneOnCloud(sceneId: String, callback: IResultCallback? = null)
    fun executeSceneOnGateway(gatewayId: String, sceneId: String, callback: IResultCallback?)
    fun stopSceneOnGateway(gatewayId: String, sceneId: String, callback: IResultCallback?)
    fun executeGroupOnGateway(gatewayId: String, gid: String, sid: String, callback: IResultCallback?)

    fun registerSceneChangeCallback(callback: SceneChangeCallback)

    fun listenDeviceDps(deviceId: String, listener: (deviceId: String, dps: String) -> Unit)
    fun publishDps(deviceId: String, dps: String, callback: IResultCallback?)
    fun cancelDeviceTask(deviceId: String)

    /**
     * Group ids are Long here, unlike the String device and mesh ids. The listener receives a
     * gateway id instead of dps.
     */
    fun listenGroupStatus(groupId: Long, listener: (groupId: Long, gatewayId: String) -> Unit)
    fun publishGroupDps(groupId: Long, dps: String, callback: IResultCallback?)
    fun cancelGroupTask(groupId: Long)

    fun listenMeshStatus(meshId: String, listener: (devId: String, status: String) -> Unit)
    fun listenMeshDps(meshId: String, listener: (devId: String, dps: String) -> Unit)
    /**
     * Mesh publishes need a local id and a category as well as the dps. The node variants take a
     * node id and pcc instead.
     */
    fun publishMeshDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?)
    fun publishMeshCategoryDps(meshId: String, localId: String, category: String, dps: String, callback: IResultCallback?)
    fun publishNodeCommand(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?)
    fun publishNodeDps(meshId: String, nodeId: String, pcc: String, dps: String, callback: IResultCallback?)
    fun cancelMeshTask(meshId: String)

    fun cancelAllTasks()
    // 释放通讯资源
    fun releaseMesh(meshId: String)

    fun onDestroy()
}
