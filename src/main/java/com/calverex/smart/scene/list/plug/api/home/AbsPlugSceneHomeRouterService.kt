/*
 * Base class for the scene home router service: subclasses override openDeviceScenes to handle the
 * route themselves.
 */
package com.calverex.smart.scene.list.plug.api.home

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/**
 * 场景首页路由服务基类，默认不处理，返回 UNPROCESSED
 */
abstract class AbsPlugSceneHomeRouterService : MicroService(), IPlugSceneHomeRouter {

    override fun openDeviceScenes(
        context: Context,
        param: DeviceScenesRouter
    ): PlugSceneResponse<Boolean> {
        // UNPROCESSED tells the caller that this service did not handle the route.
        return PlugSceneResponse.UNPROCESSED
    }
}
