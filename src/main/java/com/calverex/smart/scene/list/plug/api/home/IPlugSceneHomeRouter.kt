package com.calverex.smart.scene.list.plug.api.home

import android.content.Context
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter

/**
 * 场景首页的路由接口
 */
interface IPlugSceneHomeRouter {

    /**
     * 处理设备场景页路由
     */
    fun openDeviceScenes(context: Context, param: DeviceScenesRouter): PlugSceneResponse<Boolean>
}
