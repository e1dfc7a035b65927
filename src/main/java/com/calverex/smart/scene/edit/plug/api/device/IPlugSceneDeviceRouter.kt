/*
 * Declares the scene editor's device routes for condition detail, device choosing and action
 * detail. Apart from closeDeviceChoose, each takes a Context, an optional launcher and a parameter
 * bean. Every route answers a PlugSceneResponse<Boolean>. The defaults hand back UNPROCESSED,
 * whose isSuccess() is false.
 */
package com.calverex.smart.scene.edit.plug.api.device

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene editor's device pages. As in IPlugSceneActionRouter, a route that an implementation
 * leaves out answers UNPROCESSED.
 */
interface IPlugSceneDeviceRouter {

    fun openDeviceConditionDetail(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * DeviceChooseRouter's defaults apply to any field the caller leaves out, such as
     * conditionGenre CONDITION_STYLE_TRIGGER and operateSchema SCHEMA_NORMAL.
     */
    fun openDeviceChoose(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * Takes no Context, launcher or parameter, so an override can act only on state the
     * implementation holds itself.
     */
    fun closeDeviceChoose(): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    fun openDeviceActionDetail(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }
}
