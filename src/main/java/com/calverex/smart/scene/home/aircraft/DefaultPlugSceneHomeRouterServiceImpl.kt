/*
 * Opens the scene list for a device. openDeviceScenes starts DeviceScenesActivity with the device
 * and group ids taken from the router bean.
 */
package com.calverex.smart.scene.home.aircraft

import android.content.Context
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.list.plug.api.home.DefaultPlugSceneHomeRouterService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 设备场景路由调度
 */
@ThingService
class DefaultPlugSceneHomeRouterServiceImpl : DefaultPlugSceneHomeRouterService(), IPlugSceneHomeRouter {
    override fun openDeviceScenes(context: Context, param: DeviceScenesRouter): PlugSceneResponse<Boolean> {
        DeviceScenesActivity.start(context, param.deviceId, param.groupId)
        // PROCESSED is returned unconditionally once the activity start call returns.
        return PlugSceneResponse.PROCESSED
    }
}
