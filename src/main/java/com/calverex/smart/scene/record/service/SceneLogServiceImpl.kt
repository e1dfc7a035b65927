/*
 * Exposes the scene-log service by handing each request to an IPlugSceneLogRouter. The router
 * comes from MicroServiceHelper for AbsPlugSceneLogRouterService, with
 * DefaultPlugSceneLogRouterServiceImpl as the fallback.
 */
package com.calverex.smart.scene.record.service

import android.content.Context
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.list.plug.api.log.AbsPlugSceneLogRouterService
import com.calverex.smart.scene.list.plug.api.log.IPlugSceneLogRouter
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.record.aircaft.DefaultPlugSceneLogRouterServiceImpl
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class SceneLogServiceImpl : SceneLogService() {
    /**
     * Resolved lazily on first use, then shared by both methods for the life of this service
     * instance.
     */
    private val mPlugSceneLogRouter: IPlugSceneLogRouter by lazy {
        MicroServiceHelper.of(AbsPlugSceneLogRouterService::class.java)
            .withDefault(DefaultPlugSceneLogRouterServiceImpl::class.java)
            .asService(IPlugSceneLogRouter::class.java)
    }

    override fun startLogging(context: Context) {
        // Passes an argument-free SceneLogRouter, so the log list opens with no preselected event.
        mPlugSceneLogRouter.processSceneLog(
            context, SceneLogRouter()
        )
    }

    override fun logSceneEvent(context: Context, eventId: String) {
        // Wraps the eventId in a LogDetailRouter for the detail view of that single execution.
        mPlugSceneLogRouter.processLogDetail(
            context, LogDetailRouter(
                eventId,
            )
        )
    }
}
