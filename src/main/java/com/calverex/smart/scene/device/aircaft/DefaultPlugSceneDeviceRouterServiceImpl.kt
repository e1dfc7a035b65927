/*
 * Routes scene-editing requests to device screens. Condition detail and device choice open
 * activities directly. openDeviceActionDetail chooses between native datapoint list activities and
 * mini-app pages opened through UrlRouter or RouterManager. A null index runs the add flow;
 * otherwise the existing sceneAction's executor picks the edit flow, after checks for deleted
 * devices, empty groups and offline ZigBee sub-devices. Every method returns
 * PlugSceneResponse.PROCESSED whether or not a screen opened, so a caller can't tell a blocked
 * route from one that succeeded.
 */
package com.calverex.smart.scene.device.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.isLightDpIssueAction
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class DefaultPlugSceneDeviceRouterServiceImpl : DefaultPlugSceneDeviceRouterService() {
    
    /**
     * Forwards the router bean's fields positionally to DeviceConditionDetailActivity.start, so
     * their order must match that signature; a null resultLauncher is passed on as is.
     */
    override fun openDeviceConditionDetail(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> {
        DeviceConditionDetailActivity.start(
            context,
            param.deviceId,
            param.index,
            resultLauncher,
            param.isFromRN,
            param.conditionGenre,
            param.bizType,
            param.deviceCondition
        )
        return PlugSceneResponse.PROCESSED
    }
    
    /**
     * Same positional forwarding as the condition route, here into DeviceChooseActivity.start;
     * roomId and zigbeeDevId reach the chooser untouched.
     */
    override fun openDeviceChoose(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> {
        DeviceChooseActivity.start(
            context,
            param.conditionType,
            resultLauncher,
            param.zigbeeDevId,
            param.operateSchema,
            param.isFromRn,
            param.conditionGenre,
            param.bizType,
            param.roomId
        )
        return PlugSceneResponse.PROCESSED
    }
    
    /**
     * Needs no context because the close goes through DeviceChooseActivity's static close.
     */
    override fun closeDeviceChoose(): PlugSceneResponse<Boolean> {
        DeviceChooseActivity.close()
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Two flows share this method: a null index means a new action is being added, a non-null
     * index means the action at that index is being edited. The add flow returns from inside the
     * first if, so only edit requests reach the sceneAction dispatch further down.
     */
    override fun openDeviceActionDetail(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> {
        if (null == param.index) {
            return when {
                // The checks run in order, so an RN caller always gets the native list even when
                // the config is enabled; the config flag only matters for native callers.
                param.isFromRN -> {
                    ActionDatapointListActivity.start(
                        context,
                        param.deviceId,
                        param.deviceType,
                        param.index,
                        param.sceneAction,
                        resultLauncher,
                        param.isFromRN,
                        param.bizType,
                        param.zigbeeDevId
                    )
                    PlugSceneResponse.PROCESSED
                }
                !ConfigUtil.isEnabled() -> {
                    ActionDatapointListActivity.start(
                        context,
                        param.deviceId,
                        param.deviceType,
                        param.index,
                        param.sceneAction,
                        resultLauncher,
                        param.isFromRN,
                        param.bizType,
                        param.zigbeeDevId
                    )
                    PlugSceneResponse.PROCESSED
                }
                else -> {
                    // A null bizType becomes 0, which matches neither 130 nor 132 and so falls
                    // through to the mini-app page. For example, bizType 132 opens
                    // ActionDatapointListActivity, while a null bizType opens the mini app.
                    val type = param.bizType ?: 0
                    when {
                        type == 130 -> {
                            ActionDatapointListActivity.start(
                                context,
                                param.deviceId,
                                param.deviceType,
                                param.index,
                                param.sceneAction,
                                resultLauncher,
                                param.isFromRN,
                                param.bizType,
                                param.zigbeeDevId
                            )
                            PlugSceneResponse.PROCESSED
                        }
                        type == 132 -> {
                            ActionDatapointListActivity.start(
                                context,
                                param.deviceId,
                                param.deviceType,
                                param.index,
                                param.sceneAction,
                                resultLauncher,
                                param.isFromRN,
                                param.bizType,
                                param.zigbeeDevId
                            )
                            PlugSceneResponse.PROCESSED
                        }
                        else -> {
                            // meshId stays null unless zigbeeDevId is set and DeviceUtil finds a
                            // device for it with a meshId; only then is parentId added to the
                            // bundle.
                            var meshId: String? = null
                            param.zigbeeDevId?.let { zigbeeId ->
                                meshId = DeviceUtil.getDeviceBean(zigbeeId)?.meshId
                            }
                            val pagePath = "/pages/device/index"
                            val path = SceneUtil.getDefaultMiniAppUrl()
                            val bundle = SceneUtil.createActionExecutorBundle("dpIssue")
                            bundle.putString("miniPagePath", pagePath)
                            // The add route passes capabilityModel 2, as does the device edit
                            // route below; spaceControl, and spaceBatchControl among the batch
                            // types, pass 1.
                            bundle.putInt("capabilityModel", 2)
                            meshId?.let {
                                bundle.putString("parentId", it)
                            }
                            bundle.putString("miniAppTransition", "right")
                            UrlRouter.open(context, path, bundle)
                            PlugSceneResponse.PROCESSED
                        }
                    }
                }
            }
        }
        // Edit flow. A null sceneAction, or an executor that matches none of the branches, skips
        // everything and reaches the final PROCESSED with nothing opened.
        param.sceneAction?.let { action ->
            if (action.actionExecutor == "irIssueVii") {
                val entityId = action.entityId
                if (entityId != null && DeviceUtil.getDeviceBean(entityId) != null && context is Activity) {
                    DeviceUtil.launchPanel(
                        context,
                        entityId,
                        null,
                        action,
                        param.index,
                        param.bizType
                    )
                }
            } else if (action.actionExecutor == "dpStep" || action.actionExecutor == "toggle" ||
                action.actionExecutor == "deviceGroupDpIssue" || action.actionExecutor == "dpIssue" ||
                action.actionExecutor == "irIssue" || action.actionExecutor == "spaceControl") {
                // Validation runs before any screen opens. Every failing check shows a toast and
                // stops, except a missing group, which stops without one.
                when {
                    // Checked first, so a deleted-device mark blocks editing for every executor in
                    // this group, groups included.
                    action.isDevDelMark -> {
                        UIUtil.showToast(
                            context,
                            context.getString(R.string.scene_device_remove_tip)
                        )
                        return PlugSceneResponse.PROCESSED
                    }
                    action.actionExecutor == "deviceGroupDpIssue" -> {
                        // A null entityId becomes group id 0L; if no group bean is returned, the
                        // method returns PROCESSED without a toast.
                        val groupBean = DeviceUtil.getGroupBean(action.entityId?.toLong() ?: 0L)
                            ?: return PlugSceneResponse.PROCESSED
                        // A group with zero devices, or a negative count, can't be edited; the
                        // toast says the group has no device.
                        if (groupBean.deviceNum <= 0) {
                            UIUtil.showToast(
                                context,
                                context.getString(com.calverex.smart.base.R.string.group_no_device)
                            )
                            return PlugSceneResponse.PROCESSED
                        }
                    }
                    else -> {
                        // Every other executor in this group, spaceControl included, needs
                        // entityId to resolve to a device bean.
                        val deviceBean = DeviceUtil.getDeviceBean(action.entityId ?: "")
                        if (deviceBean == null) {
                            UIUtil.showToast(
                                context,
                                context.getString(R.string.device_not_exist)
                            )
                        }
                        // The second null check returns early and also smart-casts deviceBean to
                        // non-null for the ZigBee check below.
                        if (deviceBean == null) {
                            return PlugSceneResponse.PROCESSED
                        }
                        // Only offline ZigBee sub-devices are blocked; other offline devices pass
                        // through to the edit screens.
                        if (deviceBean.isZigBeeSubDev && !deviceBean.isOnline) {
                            UIUtil.showToast(
                                context,
                                context.getString(R.string.scene_zigbee_offline)
                            )
                            return PlugSceneResponse.PROCESSED
                        }
                    }
                }
                val executor: String? = action.actionExecutor
                // spaceControl always goes to the mini app with capabilityModel 1; every other
                // executor here goes through the same native-or-mini-app choice as the add flow.
                if (executor == "spaceControl") {
                    // The jumpUrl is used only when extraProperty holds it as a non-empty String;
                    // a missing, empty or non-String value falls back to the default detail page.
                    // The trailing ?: "" only satisfies the non-null type.
                    val path = if (!(action.extraProperty?.get("jumpUrl") as? String).isNullOrEmpty()) {
                        action.extraProperty?.get("jumpUrl") as? String ?: ""
                    } else {
                        "/pages/device/detail/index"
                    }
                    val url = SceneUtil.getDefaultMiniAppUrl()
                    // param.index!! can't fail here because a null index already returned in the
                    // add flow, and actionExecutor!! is non-null because it just matched a string
                    // literal.
                    val bundle = SceneUtil.createEditActionBundle(
                        param.index!!,
                        action.actionExecutor!!,
                        action.executorProperty,
                        action
                    )
                    bundle.putString("miniPagePath", path)
                    bundle.putInt("capabilityModel", 1)
                    bundle.putString("miniAppTransition", "right")
                    UrlRouter.open(context, url, bundle)
                } else {
                    // Same order of checks as the add flow (RN first, then the config flag, then
                    // bizType), but editing opens EditActionDatapointListActivity with the
                    // existing index and sceneAction.
                    when {
                        param.isFromRN -> {
                            EditActionDatapointListActivity.start(
                                context,
                                param.deviceId,
                                param.deviceType,
                                param.index,
                                param.sceneAction,
                                resultLauncher,
                                param.isFromRN,
                                param.bizType,
                                param.zigbeeDevId
                            )
                        }
                        !ConfigUtil.isEnabled() -> {
                            EditActionDatapointListActivity.start(
                                context,
                                param.deviceId,
                                param.deviceType,
                                param.index,
                                param.sceneAction,
                                resultLauncher,
                                param.isFromRN,
                                param.bizType,
                                param.zigbeeDevId
                            )
                        }
                        else -> {
                            // A null bizType again becomes 0 and falls through to the light or
                            // mini-app routes. For example, 130 edits natively, while 0 goes to
                            // the web routes.
                            val type = param.bizType ?: 0
                            when {
                                type == 130 -> {
                                    EditActionDatapointListActivity.start(
                                        context,
                                        param.deviceId,
                                        param.deviceType,
                                        param.index,
                                        param.sceneAction,
                                        resultLauncher,
                                        param.isFromRN,
                                        param.bizType,
                                        param.zigbeeDevId
                                    )
                                }
                                type == 132 -> {
                                    EditActionDatapointListActivity.start(
                                        context,
                                        param.deviceId,
                                        param.deviceType,
                                        param.index,
                                        param.sceneAction,
                                        resultLauncher,
                                        param.isFromRN,
                                        param.bizType,
                                        param.zigbeeDevId
                                    )
                                }
                                else -> {
                                    // Actions accepted by isLightDpIssueAction open their own
                                    // jumpUrl through RouterManager with source set to scene, not
                                    // the default mini app. Without a jumpUrl only an error is
                                    // logged and nothing opens.
                                    if (isLightDpIssueAction(action)) {
                                        val jumpUrl = action.extraProperty?.get("jumpUrl") as? String
                                        if (!jumpUrl.isNullOrEmpty()) {
                                            // Here a null executorProperty is replaced by an empty
                                            // mutable map; the other createEditActionBundle calls
                                            // pass it through as is.
                                            val bundle = SceneUtil.createEditActionBundle(
                                                param.index!!,
                                                action.actionExecutor!!,
                                                action.executorProperty ?: mutableMapOf(),
                                                action
                                            )
                                            bundle.putString("source", "scene")
                                            RouterManager.openUrl(context, jumpUrl, bundle)
                                        } else {
                                            L.e(
                                                "SceneDeviceRouterServiceImpl",
                                                "action.extraProperty?.jumpUrl is null"
                                            )
                                        }
                                    } else {
                                        // This branch reads the path key rather than jumpUrl and
                                        // falls back to the device detail page when it is missing
                                        // or empty.
                                        val path =
                                            if (!(action.extraProperty?.get("path") as? String).isNullOrEmpty()) {
                                                action.extraProperty?.get("path") as? String ?: ""
                                            } else {
                                                "/pages/device/detail/index"
                                            }
                                        // parentId is added only when the ZigBee gateway lookup
                                        // yields a meshId, as in the add flow.
                                        var meshId: String? = null
                                        param.zigbeeDevId?.let { zigbeeId ->
                                            meshId = DeviceUtil.getDeviceBean(zigbeeId)?.meshId
                                        }
                                        val url = SceneUtil.getDefaultMiniAppUrl()
                                        val bundle = SceneUtil.createEditActionBundle(
                                            param.index!!,
                                            action.actionExecutor!!,
                                            action.executorProperty,
                                            action
                                        )
                                        bundle.putString("miniPagePath", path)
                                        bundle.putInt("capabilityModel", 2)
                                        meshId?.let {
                                            bundle.putString("parentId", it)
                                        }
                                        bundle.putString("miniAppTransition", "right")
                                        UrlRouter.open(context, url, bundle)
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.actionExecutor in scenarioV2BatchControlTypeArray) {
                // Batch-control executors listed in scenarioV2BatchControlTypeArray skip device
                // validation entirely. They open the ability detail mini-app page unless
                // extraProperty supplies a non-empty path.
                val path =
                    if (!(action.extraProperty?.get("path") as? String).isNullOrEmpty()) {
                        action.extraProperty?.get("path") as? String ?: ""
                    } else {
                        "/pages/ability/detail/index"
                    }
                // capabilityModel follows the executor: spaceBatchControl gives 1, and any other
                // batch type in the array gives 2.
                val type = if ("spaceBatchControl" == action.actionExecutor) {
                    1
                } else {
                    2
                }
                val url = SceneUtil.getDefaultMiniAppUrl()
                // param.index!! holds because the add flow already returned on a null index.
                val bundle = SceneUtil.createEditActionBundle(
                    param.index!!,
                    action.actionExecutor!!,
                    action.executorProperty,
                    action
                )
                bundle.putString("miniPagePath", path)
                bundle.putInt("capabilityModel", type)
                bundle.putString("miniAppTransition", "right")
                UrlRouter.open(context, url, bundle)
            }
        }
        // Reached after every edit outcome, including when no branch matched, nothing opened or
        // the mini app was launched.
        return PlugSceneResponse.PROCESSED
    }
}
