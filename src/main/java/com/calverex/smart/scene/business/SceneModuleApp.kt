package com.calverex.smart.scene.business

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.alibaba.fastjson.JSON
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin

/**
 * The scene module of the module table: the routes `editSmartScene`, which the home cards' scene manage and the light
 * room's execution rows send with a `sceneId`, and `editScene`, a scene message's action URL in the message center,
 * open that scene in the registered construct service's editor; the
 * route `devManualAndSmart` (a camera's scenes, `devId`, or a group's, `groupId`) opens the scene home service's page
 * of the scenes that use it; the route `createRNSceneTask`, by which a device's React Native panel hands back the
 * scene action it set (`executorProperty`, `actionDisplayNew`, `extraProperty` as JSON), puts it into the scene being
 * edited: at `taskPosition` it changes that action, without one it adds the device's (`devId`) new action.
 * On the app-wide user event (`global_user_event`, the module table's) a sign-out removes all geofences.
 */
class SceneModuleApp : ModuleApp() {

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        context ?: return
        when (target) {
            EDIT_SMART_SCENE, EDIT_SCENE -> {
                val sceneId = bundle?.getString("sceneId")
                if (!sceneId.isNullOrEmpty()) {
                    serviceOf<SceneConstructService>()?.launchSceneDetailActivity(context, sceneId, null, null)
                }
            }
            DEV_MANUAL_AND_SMART -> serviceOf<SceneHomeService>()
                ?.openDeviceGroupPage(context, bundle?.getString("devId"), bundle?.getString("groupId"))
            CREATE_RN_SCENE_TASK -> if (bundle != null) saveRNSceneTask(context, bundle)
        }
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // Only a logout (login false) clears geofences. Any error from the plugin is ignored so
        // the event handling still completes.
        if (eventName == "global_user_event" && bundle != null && !bundle.getBoolean("login")) {
            try {
                PluginManager.service(ITuyaGeoFenceOperatePlugin::class.java)?.geoFenceOperateInstance?.removeAllGeoFence(null)
            } catch (ignore: Throwable) {
            }
        }
    }

    /** Also the scene RN router service's bundle route; the action put into the edited scene, or null. */
    internal fun saveRNSceneTask(context: Context, data: Bundle): SceneAction? {
        val construct = serviceOf<SceneConstructService>() ?: return null
        val position = data.getInt("taskPosition", -1)
        val action: SceneAction
        if (position != -1) {
            action = construct.getEditScene(context)?.actions?.getOrNull(position) ?: return null
        } else {
            val devId = data.getString("devId")
            val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
            if (device == null) {
                ToastUtil.showToast(context, com.tuya.smart.scene.biz.api.R.string.scene_action_device_maybe_removed)
                return null
            }
            action = SceneAction()
            action.entityId = devId
            action.actionExecutor = "irIssueVii"
            action.entityName = device.name
            action.executorProperty = HashMap()
            action.actionDisplayNew = HashMap()
            action.extraProperty = HashMap()
        }
        // Each part is replaced only when its JSON is given; a part that does not parse stops the rest.
        try {
            data.getString("executorProperty")?.takeIf { it.isNotEmpty() }?.let {
                action.executorProperty = HashMap(JSON.parseObject(it))
            }
            data.getString("actionDisplayNew")?.takeIf { it.isNotEmpty() }?.let { json ->
                action.actionDisplayNew = JSON.parseObject(json).mapValues { entry ->
                    (entry.value as? List<*>)?.map { it.toString() } ?: listOf(entry.value.toString())
                }.toMutableMap()
            }
            data.getString("extraProperty")?.takeIf { it.isNotEmpty() }?.let {
                action.extraProperty = HashMap(JSON.parseObject(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        construct.updateEditSceneAction(context, action, if (position == -1) null else position)
        return action
    }

    companion object {
        const val EDIT_SMART_SCENE = "editSmartScene"
        const val EDIT_SCENE = "editScene"
        const val DEV_MANUAL_AND_SMART = "devManualAndSmart"
        const val CREATE_RN_SCENE_TASK = "createRNSceneTask"
    }
}
