package com.calverex.smart.scene.api

import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.api.service.IAtopUrlConfig
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow

/**
 * 这是一个智能场景服务接口，提供了对智能家居设备的场景管理功能。
 */
interface ISceneService {
    /**
     * 获取基础服务。
     * 返回一个IBaseService实例，该实例提供场景的基础管理功能。
     * @return IBaseService 基础服务实例
     */
    val baseService: IBaseService

    /**
     * 获取扩展服务。
     * 返回一个IExtService实例，该实例提供额外的设备操作和状态管理功能。
     * @return IExtService 扩展服务实例
     */
    val extService: IExtService

    /**
     * 获取动作服务。
     * 返回一个IActionService实例，该实例提供场景动作相关的服务功能。
     * @return IActionService 动作服务实例
     */
    val actionService: IActionService

    /**
     * 获取条件服务。
     * 返回一个IConditionService实例，该实例提供场景条件相关的功能。
     * @return IConditionService 条件服务实例
     */
    val conditionService: IConditionService

    /**
     * 获取设备服务。
     * 返回一个IDeviceService实例，该实例提供设备相关的功能。
     * @return IDeviceService 设备服务实例
     */
    val deviceService: IDeviceService

    /**
     * 获取日志服务。
     * 返回一个ILogService实例，用于查询和清除场景执行日志。
     * @return ILogService 日志服务实例
     */
    val logService: ILogService

    /**
     * 获取推荐服务。
     * 返回一个IRecommendService实例，提供智能场景的推荐功能。
     * @return IRecommendService 推荐服务实例
     */
    val recommendService: IRecommendService

    /**
     * 获取Atop URL配置。
     * 返回一个IAtopUrlConfig实例，用于设置Atop API的URL配置信息。
     * @return IAtopUrlConfig Atop URL配置实例
     */
    val atopUrlConfig: IAtopUrlConfig

    /**
     * 获取场景执行服务。
     * 返回一个IExecuteService实例，用于管理和执行场景动作，支持GroupAPi相关的场景执行、device publish、场景mqtt变更监听
     * @return IExecuteService 场景执行服务实例
     */
    val executeService: IExecuteService


    /**
     * Emits scene update models; as a Kotlin Flow it produces values only while a collector is
     * active, so collection must be tied to a lifecycle scope.
     */
    val sceneUpdates: Flow<SceneUpdateModel>

    /**
     * Stream of scene change events; each collector receives items from the point it starts
     * collecting.
     */
    val sceneChanges: Flow<SceneChangeV1>

    /**
     * Stream of delay job changes, matching the jobs paged by IBaseService.getSceneDelayJobs.
     */
    val delayJobChanges: Flow<DelayJobChange>

    /**
     * Stream of recommended scene updates; collect it to refresh recommendation lists instead of
     * polling IRecommendService.
     */
    val recommendSceneUpdates: Flow<RecommendSceneUpdateModel>

    /**
     * Reloads the current home's devices and rooms, from the cloud when [forceLoad] is set, else
     * from the local cache.
     */
    fun loadDeviceAndRoomList(forceLoad: Boolean)

    /**
     * 销毁当前实例。
    */
    fun onDestroy()
}
