package com.calverex.smart.scene.business

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.service.Callback
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.device.DeviceChooseParams

/**
 * The scene RN router service (the services table's SceneRNRouterService): the scene panel's React Native calls open
 * the built scene screens through the scene services, with the RN page's callback kept under the key by which the
 * screen answers it (sendSuccess / sendFailure); a panel's chosen action (the bundle route) goes into the edited scene.
 */
class SceneRNRouterServiceImpl : SceneRNRouterService() {

    private fun construct() = serviceOf<SceneConstructService>()

    private fun Map<String, Any?>?.int(key: String): Int? = (this?.get(key) as? Number)?.toInt()

    private fun Map<String, Any?>?.text(key: String): String? = this?.get(key)?.let {
        it as? String ?: JSON.toJSONString(it)
    }

    private fun open(activity: Activity, key: String, callback: Callback?, start: () -> Boolean) {
        saveLifecycleCallback(key, activity, callback)
        if (!start()) dispatchFailure(key, ERROR_NOT_OPENED)
    }

    /** A scene's editor: `sceneId`. */
    override fun handleSceneEditRoute(activity: Activity, param: Map<String, Any>?, callback: Callback?) =
        handleSceneDetailRoute(activity, param, callback)

    override fun handleSceneDetailRoute(activity: Activity, param: Map<String, Any>?, callback: Callback?) {
        val construct = construct()
        if (construct == null) {
            callback?.onFailure(ERROR_NO_SERVICE)
            return
        }
        construct.launchSceneDetailActivity(activity, param?.get("sceneId")?.toString(), param?.get("source")?.toString())
        callback?.onSuccess(true)
    }

    /** The scene panel's colour and icon dialog: the scene's `color` and `icon`, answered with the chosen style. */
    override fun handleRouteToSceneList(activity: Activity, param: Map<String, Any>?, callback: Callback?) =
        open(activity, KEY_ICON_STYLE, callback) {
            construct()?.launchIconColorPicker(activity, param?.get("color")?.toString(), param?.get("icon")?.toString(), true) != null
        }

    /** The effective period (a scene's pre-condition, `preCondition`), answered with the edited one. */
    override fun handleOpenPanelWithResult(activity: Activity, param: Map<String, Any?>?, callback: Callback?) =
        open(activity, KEY_PRECONDITION, callback) {
            construct()?.launchEffectivePeriodActivity(activity, param.text("preCondition"), true) != null
        }

    override fun handleOpenPanel(activity: Activity, param: Map<String, Any?>?, callback: Callback?) =
        handleOpenPanelWithResult(activity, param, callback)

    /** A new condition (its `bizType`), answered with it. */
    override fun handleParamsRouteLegacy(activity: Activity, param: Map<String, Any?>?, callback: Callback?) =
        open(activity, KEY_CREATE_CONDITION, callback) {
            serviceOf<SceneConditionService>()
                ?.launchConditionEditActivity(activity, null, null, true, param.int("bizType"), null) != null
        }

    /** The condition at `index` edited, answered with it. */
    override fun handleParamsRouteWithResult(activity: Activity, param: Map<String, Any?>?, callback: Callback?) =
        open(activity, KEY_EDIT_CONDITION, callback) {
            serviceOf<SceneConditionService>()
                ?.launchConditionEditActivity(activity, param.int("index"), null, true, param.int("bizType"), null) != null
        }

    /**
     * A new action of the RN scene page (`createType`: `smart` a scene run or switched (`smartType` `scene` runs
     * one), `delay`, `remind` a notice, `device` a device's; its actions so far in `actionArray`), answered with it.
     */
    override fun handleParamsRouteShort(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val actions = param.actions()
        val service = serviceOf<SceneActionService>()
        open(activity, KEY_CREATE_ACTION, callback) {
            when (param?.get("createType")?.toString()) {
                "smart" -> service?.launchChooseLinkageActivity(activity,
                    if (param["smartType"] == "scene") SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION,
                    null, JSON.toJSONString(actions.filter { it.actionExecutor?.startsWith("rule") == true }), true, true)
                "delay" -> service?.launchDelayActivity(activity, null, null, null, true)
                "remind" -> service?.launchMessagePushActivity(activity, null, actions.notices(), true)
                // the device list for an action (type 0)
                "device" -> serviceOf<SceneDeviceService>()?.launchDeviceChooseActivity2(activity, null, DeviceChooseParams(isFromRn = true))
                else -> null
            } != null
        }
    }

    /** The action at `editIndex` of the RN page's `actionArray` edited, answered with it. */
    override fun handleParamsRoute(activity: Activity, param: Map<String, Any?>?, callback: Callback?) {
        val actions = param.actions()
        val index = (param?.get("editIndex") as? Number)?.toInt() ?: param?.get("editIndex")?.toString()?.toDoubleOrNull()?.toInt()
        val action = index?.let { actions.getOrNull(it) }
        if (action == null) {
            callback?.onFailure(ERROR_NO_ACTION)
            return
        }
        val executor = action.actionExecutor.orEmpty()
        open(activity, KEY_EDIT_ACTION, callback) {
            when {
                executor.startsWith("rule") -> serviceOf<SceneActionService>()?.launchChooseLinkageActivity(activity,
                    if (executor == "ruleTrigger") SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION, null,
                    JSON.toJSONString(actions.filter { (it.actionExecutor == "ruleTrigger") == (executor == "ruleTrigger") && it.actionExecutor?.startsWith("rule") == true }),
                    true, true)
                executor in NOTICES -> serviceOf<SceneActionService>()?.launchMessagePushActivity(activity, null, actions.notices(), true)
                executor == "delay" -> serviceOf<SceneActionService>()?.launchDelayActivity(activity, index, null, action, true)
                executor == "dpIssue" || executor == "toggle" || executor == "dpStep" || executor == "deviceGroupDpIssue" ->
                    serviceOf<SceneDeviceService>()?.launchDeviceAction(activity, action.entityId,
                        if (executor == "deviceGroupDpIssue") DeviceType.GROUP_DEVICE else DeviceType.COMMON_DEVICE,
                        index, action, null, true, null, null)
                else -> null
            } != null
        }
    }

    private fun Map<String, Any?>?.actions(): List<SceneAction> =
        this?.get("actionArray")?.let { runCatching { JSON.parseArray(text("actionArray"), SceneAction::class.java) }.getOrNull() }
            ?: emptyList()

    private fun List<SceneAction>.notices(): Array<String> =
        mapNotNull { it.actionExecutor }.filter { it in NOTICES }.distinct().toTypedArray()

    /** A device panel's action (`devId`, `taskPosition`, its properties as JSON) put into the edited scene. */
    override fun handleBundleRoute(activity: Activity, bundle: Bundle, callback: Callback?) {
        val action = SceneModuleApp().saveRNSceneTask(activity, bundle)
        if (action == null) {
            callback?.onFailure(ERROR_NO_ACTION)
        } else {
            callback?.onSuccess(JSON.toJSONString(action))
        }
    }

    /** A code route (no caller names its codes; a guess): a new scene, through the editor's guide. */
    override fun handleCodeRoute(activity: Activity, param: String, callback: Callback?) {
        val construct = construct()
        if (construct == null) {
            callback?.onFailure(ERROR_NO_SERVICE)
            return
        }
        construct.launchConstructGuide(activity)
        callback?.onSuccess(param)
    }

    /**
     * The URL routes (a JSON string: a scene without a gateway made or edited, a mesh button bound, a device's actions
     * cleared) open the scene that they name (`sceneId`) in its editor (a guess), answered under their own keys.
     */
    override fun handleUrlRoute(activity: Activity, param: String?, callback: Callback?) =
        urlRoute(activity, param, KEY_WITHOUT_GATEWAY, callback)

    override fun handleUrlRouteWithResult(activity: Activity, param: String?, callback: Callback?) =
        urlRoute(activity, param, KEY_WITHOUT_GATEWAY_EDIT, callback)

    override fun handleUrlRouteCompat(activity: Activity, param: String?, callback: Callback?) =
        urlRoute(activity, param, KEY_BIND_MESH_BUTTON, callback)

    override fun handleUrlRouteShort(activity: Activity, param: String?, callback: Callback?) =
        urlRoute(activity, param, KEY_CLEAR_DEVICE_ACTION, callback)

    private fun urlRoute(activity: Activity, param: String?, key: String, callback: Callback?) {
        val sceneId = param?.let { runCatching { JSON.parseObject(it)?.getString("sceneId") }.getOrNull() }
        if (sceneId.isNullOrEmpty()) {
            callback?.onFailure(ERROR_NO_SCENE)
            return
        }
        open(activity, key, callback) {
            construct()?.launchSceneDetailActivity(activity, sceneId, null) != null
        }
    }

    companion object {
        const val KEY_ICON_STYLE = "key_icon_style_router"
        const val KEY_PRECONDITION = "key_precondition_router"
        const val KEY_CREATE_CONDITION = "key_create_condition_router"
        const val KEY_EDIT_CONDITION = "key_edit_condition_router"
        const val KEY_CREATE_ACTION = "key_create_action_router"
        const val KEY_EDIT_ACTION = "key_edit_action_router"
        const val KEY_WITHOUT_GATEWAY = "key_without_gateway_router"
        const val KEY_WITHOUT_GATEWAY_EDIT = "key_without_gateway_edit_router"
        const val KEY_BIND_MESH_BUTTON = "key_bind_mesh_button_router"
        const val KEY_CLEAR_DEVICE_ACTION = "key_clear_device_action_router"
        const val ERROR_NO_SERVICE = "SCENE_SERVICE_MISSING"
        const val ERROR_NO_ACTION = "SCENE_ACTION_NOT_SAVED"
        const val ERROR_NO_SCENE = "SCENE_ID_MISSING"
        const val ERROR_NOT_OPENED = "SCENE_PAGE_NOT_OPENED"
        private val NOTICES = setOf("appPushTrigger", "mobileVoiceSend", "smsSend")
    }
}
