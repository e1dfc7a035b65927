/*
 * Declares how scenes and their device commands are run: triggering cloud and gateway scenes,
 * publishing dps strings to single devices, groups, mesh nodes and sub-devices, and sending dps in
 * batches with a retry count. Results use the sdk's non-generic IResultCallback, unlike the typed
 * callback of the scene api. Device, group and mesh state listeners come in register and
 * unregister pairs, keyed by the callback object, the group id or the mesh id, so each
 * registration has a matching call that undoes it.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchExecutionDps

/**
 * 智能家居场景执行服务接口
 *
 */
interface IExecuteService {

    /**
     * 触发场景
     *
     */
    fun executeScene(normalScene: NormalScene, callback: IResultCallback?)


    /**
     * 触发网关场景
     *
     */
    fun triggerGatewayScene(
        gatewayId: String,
        sceneId: String,
        callback: IResultCallback?
    )


    /**
     * 停止网关场景
     */
    fun stopGatewayScene(
        gatewayId: String,
        sceneId: String,
        callback: IResultCallback?
    )

    /**
     * 触发子设备网关场景
     **/
    fun executeSubGroupScene(
        gatewayId: String,
        gid: String,
        sid: String,
        callback: IResultCallback?
    )


    /**
     * 发布群组dps数据
     *
     */
    fun publishGroupDps(
        groupId: Long,
        dps: String, callback: IResultCallback?
    )


    /**
     * 发布网状dps数据
     */
    fun publishMeshDps(
        meshId: String,
        localId: String,
        category: String,
        dps: String,
        callback: IResultCallback?
    )


    /**
     * 发布网状dps数据重传
     */
    fun publishMeshDpsRetry(
        meshId: String,
        localId: String,
        category: String,
        dps: String,
        callback: IResultCallback?
    )


    /**
     * 根据ID触发场景
     *
     */
    fun triggerSceneById(sceneId: String, callback: IResultCallback?)

    /**
     * Pairs with unRegisterDeviceMqttListener, which removes a listener by the same
     * SceneChangeCallback object, so the caller has to keep that reference.
     */
    fun registerDeviceMqttListener(callback: SceneChangeCallback)




    /**
     * 发布子设备dps数据
     */
    fun publishSubDeviceDps(
        infraGwId: String,
        subDeviceId: String,
        actionDps: String,
        reportDps: String,
        callback: IResultCallback?
    )


    /**
     * 向设备发布DPS数据
     */
    fun publishDps(
        deviceId: String,
        dps: String,
        callback: IResultCallback?
    )


    /**
     * 注册网状网络状态变化监听器
     */
    fun registerMeshListener(meshId: String)


    /**
     * 注册群组状态变化监听器
     */
    fun registerGroupListener(groupId:Long, listener: (groupId:Long,status: String) -> Unit)


    /**
     * Takes the exact callback to remove. The deprecation of clearDeviceMqttListeners points
     * callers to this method.
     */
    fun unRegisterDeviceMqttListener(callback: SceneChangeCallback)


    /**
     * 清除群组的状态变化监听器
     */
    fun stopGroupListening(groupId: Long)


    /**
     * 清除网状网络状态变化监听器
     */
    fun unregisterMeshListener(meshId: String)


    /**
     * 执行批量DPS数据操作
     */
    fun executeBatchDps(batchExecutionDpsList: List<BatchExecutionDps>, retryCount: Int)


    /**
     * 取消设备任务
     */
    fun cancelDeviceTasks(deviceId: String)


    /**
     * 销毁当前实例。
     */
    fun onDestroy()


    /**
     * 清除设备状态变化监听器
     *
     */
    @Deprecated(message = "Use unRegisterDeviceMqttListener(callback: SceneChangeCallback) instead",
        replaceWith = ReplaceWith(expression = "unRegisterDeviceMqttListener(callback)"))
    /**
     * Deprecated at warning level. ReplaceWith rewrites calls to
     * unRegisterDeviceMqttListener(callback), which needs a variable named callback in scope at
     * the call site.
     */
    fun clearDeviceMqttListeners()


}
