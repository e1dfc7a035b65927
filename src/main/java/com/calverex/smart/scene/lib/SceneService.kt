/*
 * Single entry point to the scene subsystem. Each service property returns a singleton object.
 * Each flow property calls a MqttSubscribeUtil loader again on every read, so a caller should keep
 * the flow it gets. loadDeviceAndRoomList asks the family service for home details and, on
 * success, reloads devices through extService. onDestroy forwards teardown to the eight services
 * in a fixed order.
 */
package com.calverex.smart.scene.lib

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.api.service.IAtopUrlConfig
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.lib.service.SceneAtopUrlConfig
import com.calverex.smart.scene.lib.service.action.ActionService
import com.calverex.smart.scene.lib.service.base.BaseService
import com.calverex.smart.scene.lib.service.condition.ConditionService
import com.calverex.smart.scene.lib.service.device.DeviceService
import com.calverex.smart.scene.lib.service.execute.ExecuteService
import com.calverex.smart.scene.lib.service.ext.ExtService
import com.calverex.smart.scene.lib.service.log.LogService
import com.calverex.smart.scene.lib.service.recommend.RecommendService
import com.calverex.smart.scene.lib.util.MqttSubscribeUtil
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow

object SceneService : ISceneService {
    override val deviceService: IDeviceService
        get() = DeviceService
    override val recommendService: IRecommendService
        get() = RecommendService
    override val logService: ILogService
        get() = LogService
    override val delayJobChanges: Flow<DelayJobChange>
        get() = MqttSubscribeUtil.loadExecutionDelayJobChange()
    override val executeService: IExecuteService
        get() = ExecuteService
    override val recommendSceneUpdates: Flow<RecommendSceneUpdateModel>
        get() = MqttSubscribeUtil.loadRecommendSceneUpdate()
    override val sceneUpdates: Flow<SceneUpdateModel>
        get() = MqttSubscribeUtil.loadSceneUpdate()
    /**
     * The scene change flow is built with executeService, so it depends on that service being
     * available.
     */
    override val sceneChanges: Flow<SceneChangeV1>
        get() = MqttSubscribeUtil.loadSceneChange(executeService)
    override val extService: IExtService
        get() = ExtService
    override val baseService: IBaseService
        get() = BaseService
    override val conditionService: IConditionService
        get() = ConditionService
    override val atopUrlConfig: IAtopUrlConfig
        get() = SceneAtopUrlConfig
    override val actionService: IActionService
        get() = ActionService

    override fun loadDeviceAndRoomList(forceLoad: Boolean) {
        // The service is looked up by class name. If none is registered the result is null, and
        // the load below is skipped with no reload and no log.
        val familyService = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        familyService?.loadHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // The loaded HomeBean is not used here; success only triggers extService to reload
                // its devices.
                extService.reloadDevices()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // On failure nothing is reloaded; the error code and message are only logged.
                L.e("SceneService", "loadDeviceAndRoomList, errorCode: $errorCode, error: $errorMsg")
            }
        }, forceLoad)
    }

    /**
     * atopUrlConfig and the flow properties are not torn down here; only the service objects
     * receive onDestroy.
     */
    override fun onDestroy() {
        deviceService.onDestroy()
        conditionService.onDestroy()
        actionService.onDestroy()
        recommendService.onDestroy()
        baseService.onDestroy()
        logService.onDestroy()
        executeService.onDestroy()
        extService.onDestroy()
    }

}
