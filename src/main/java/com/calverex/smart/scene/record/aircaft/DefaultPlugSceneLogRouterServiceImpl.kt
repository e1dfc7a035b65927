/*
 * Serves two routes of the scene log API. A request for the log list starts the log list screen
 * from the given context, and a request for one log's detail starts the detail screen for that
 * log.
 */
package com.calverex.smart.scene.record.aircaft

import android.content.Context
import com.calverex.smart.scene.list.plug.api.log.DefaultPlugSceneLogRouterService
import com.calverex.smart.scene.list.plug.api.log.IPlugSceneLogRouter
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsActivity
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The scene log routes that no plug-in takes: each opens its screen and reports PROCESSED.
 */
@ThingService
class DefaultPlugSceneLogRouterServiceImpl : DefaultPlugSceneLogRouterService(), IPlugSceneLogRouter {

    override fun processSceneLog(context: Context, param: SceneLogRouter): PlugSceneResponse<Boolean> {
        SceneLogsActivity.Launcher.launch(context)
        return PlugSceneResponse.PROCESSED
    }

    override fun processLogDetail(context: Context, param: LogDetailRouter): PlugSceneResponse<Boolean> {
        // Only the route's event id is passed on. It picks the logged run whose actions the detail
        // screen shows.
        SceneLogDetailActivity.Launcher.launch(context, param.eventId)
        return PlugSceneResponse.PROCESSED
    }
}
