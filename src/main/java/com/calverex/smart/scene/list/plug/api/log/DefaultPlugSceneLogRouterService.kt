/*
 * An abstract scene log router service whose two handlers both return
 * PlugSceneResponse.UNPROCESSED, the same as AbsPlugSceneLogRouterService. A subclass overrides a
 * handler to take over that route.
 */
package com.calverex.smart.scene.list.plug.api.log

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 默认实现，不处理路由请求
 */
abstract class DefaultPlugSceneLogRouterService : MicroService(), IPlugSceneLogRouter {

    /**
     * Declines every scene log request, whatever extraInfo holds.
     */
    override fun processSceneLog(
        context: Context,
        param: SceneLogRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Declines every detail request, for any eventId.
     */
    override fun processLogDetail(
        context: Context,
        param: LogDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
