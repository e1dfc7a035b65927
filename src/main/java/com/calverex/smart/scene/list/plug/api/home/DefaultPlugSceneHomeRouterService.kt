/*
 * Base class for scene-home router services: being both a MicroService and an IPlugSceneHomeRouter
 * lets a subclass register and inherit a no-op for each route it leaves alone.
 */
package com.calverex.smart.scene.list.plug.api.home

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/**
 * 默认实现的基类，不处理路由请求；注册的实现覆盖它处理的路由
 */
abstract class DefaultPlugSceneHomeRouterService : MicroService(), IPlugSceneHomeRouter {

    override fun openDeviceScenes(
        context: Context,
        param: DeviceScenesRouter
    ): PlugSceneResponse<Boolean> {
        // Answers UNPROCESSED rather than false, so the request counts as not handled.
        return PlugSceneResponse.UNPROCESSED
    }
}
