package com.calverex.smart.scene.business

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneHomeService

/**
 * The scene module of the module table: the route `editSmartScene`, which the home cards' scene manage and the light
 * room's execution rows send with a `sceneId`, opens that scene in the registered construct service's editor; the
 * route `devManualAndSmart` (a camera's scenes, `devId`, or a group's, `groupId`) opens the scene home service's page
 * of the scenes that use it.
 */
class SceneModuleApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        context ?: return
        when (target) {
            EDIT_SMART_SCENE -> {
                val sceneId = bundle?.getString("sceneId")
                if (!sceneId.isNullOrEmpty()) {
                    serviceOf<SceneConstructService>()?.launchSceneDetailActivity(context, sceneId, null, null)
                }
            }
            DEV_MANUAL_AND_SMART -> serviceOf<SceneHomeService>()
                ?.openDeviceGroupPage(context, bundle?.getString("devId"), bundle?.getString("groupId"))
        }
    }

    companion object {
        const val EDIT_SMART_SCENE = "editSmartScene"
        const val DEV_MANUAL_AND_SMART = "devManualAndSmart"
    }
}
