package com.calverex.smart.scene.list.plug.api.log

import android.content.Context
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * 场景日志的路由接口
 */
interface IPlugSceneLogRouter {

    /**
     * 处理场景日志路由
     */
    fun processSceneLog(context: Context, param: SceneLogRouter): PlugSceneResponse<Boolean>

    /**
     * 处理场景日志详情路由
     */
    fun processLogDetail(context: Context, param: LogDetailRouter): PlugSceneResponse<Boolean>
}
