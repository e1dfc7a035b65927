/*
 * Top-level helpers that post scene editing outcomes as SceneRNActionModel events on the SDK event
 * bus, each under a fixed event name. A null scene id is sent as an empty string.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.scene.business.eventbus.SceneRNActionModel
import com.calverex.smart.scene.model.device.WirelessSwitchBean

/**
 * @param [sceneId]  创建的智能id
 */
fun postCreateAuto(sceneId: String?) {
    FenriRaSdk.getEventBus().post(
        SceneRNActionModel(
            eventName = "createAuto", sceneId = sceneId.orEmpty()
        )
    )
}

/**
 * @param [isSuc] 是否成功
 */
fun postCreateSceneResult(isSuc: Boolean) {
    // Carries only the success flag; no scene id is set on this event.
    FenriRaSdk.getEventBus().post(
        SceneRNActionModel(
            eventName = "createScene", result = isSuc
        )
    )
}

/**
 * @param [sceneId] 编辑的智能id
 */
fun postEditAuto(context: Context?, sceneId: String?) {
    FenriRaSdk.getEventBus().post(
        SceneRNActionModel(
            eventName = "editAuto", sceneId = sceneId.orEmpty()
        )
    )
}

/**
 * 无线开关或面板面板相关操作回调
 */
fun postPanelSceneCreate(
    action: String, result: Boolean, sceneId: String?, sceneType: String?, wirelessSwitchBean: WirelessSwitchBean?
) {
    // Unlike the other helpers, this one sends the caller's action, result, scene type and
    // wireless switch bean together, under one event name shared by all panel operations.
    FenriRaSdk.getEventBus().post(
        SceneRNActionModel(
            eventName = "thing_panel_scene_create",
            sceneId = sceneId.orEmpty(),
            sceneType = sceneType,
            sceneAction = action,
            result = result,
            wirelessSwitchBean = wirelessSwitchBean
        )
    )
}

/**
 * 删除智能
 */
fun postDeleteAuto(context: Context?, sceneId: String?) {
    FenriRaSdk.getEventBus().post(
        SceneRNActionModel(
            eventName = "deleteAuto", sceneId = sceneId.orEmpty()
        )
    )
}
