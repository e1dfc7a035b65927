/*
 * A base router service for scene log pages that declines every request. Both IPlugSceneLogRouter
 * handlers return PlugSceneResponse.UNPROCESSED without reading the context or the param.
 * Subclasses override one handler or both to take over a route.
 */
package com.calverex.smart.scene.list.plug.api.log

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 场景日志路由服务基类，默认不处理，返回 UNPROCESSED
 */
abstract class AbsPlugSceneLogRouterService : MicroService(), IPlugSceneLogRouter {
    /**
     * 处理场景日志路由
     */
    override fun processSceneLog(
        context: Context,
        param: SceneLogRouter
    ): PlugSceneResponse<Boolean> {
        // The extraInfo map in param is never read, so every request gets this same result.
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * 处理场景日志详情路由
     */
    override fun processLogDetail(
        context: Context,
        param: LogDetailRouter
    ): PlugSceneResponse<Boolean> {
        // The eventId is ignored, so every detail request is declined.
        return PlugSceneResponse.UNPROCESSED
    }
}
