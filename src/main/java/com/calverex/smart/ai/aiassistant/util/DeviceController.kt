/*
 * Turns AI recommendation actions into app behaviour: opening device, group, scene, chat and guide
 * screens, and sending data-point commands to devices, groups and scenes. handleAction dispatches
 * on RecommendAction.actionCode. Its device-operation codes only open AIAutoRecommendDialog, while
 * operateActions takes ActionParam lists and routes them through operateCombination,
 * operateDeviceGroup or operateDevices. Those build JSON data-point payloads whose values are
 * typed from the device or product schema. The scene paths share getSceneDetail, which fetches a
 * scene and rejects null or out-of-work results before it is run, toggled or edited. Many entry
 * points read the foreground activity through getTopActivity and do nothing when there is none.
 */
package com.calverex.smart.ai.aiassistant.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.homecard.observer.GuideTypeObserverManage
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.ActionParam
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.ui.dialog.AIAutoRecommendDialog
import com.calverex.smart.ai.aiassistant.ui.extension.getStringRes
import com.calverex.smart.ai.aiassistant.v2.AIChatActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.enums.DataTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.management.view.runChecked
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BatchExecutionDps
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.utils.ActivityStackUtil
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

/**
 * Holds no fields, so every call looks up its services and the foreground activity again.
 */
object DeviceController {
    fun doNothing() {

    }

    /**
     * Uses the ALARM style when the caller passes no style.
     */
    fun showToast(
        context: Context, content: String, toastStyle: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.ALARM
    ) {
        ThingCommonToastManager.create(context).showStyled(toastStyle).setText(content).show()
    }

    /**
     * Chooses one of three paths. A combination runs each param by its own kind. A list of exactly
     * one param with a non-empty deviceGroupId goes to group control. Anything else is sent as one
     * device batch. For example, two params with deviceIds and isCombine false go to
     * operateDevices, while a single param with deviceGroupId "12" and isCombine false goes to
     * operateDeviceGroup.
     */
    fun operateActions(actions: List<ActionParam>, isCombine: Boolean) {
        if (isCombine) {
            operateCombination(actions)
        } else if (isSingleGroupAction(actions)) {
            operateDeviceGroup(actions[0])
        }else {
            operateDevices(actions)
        }
        // Posted after every path, whether or not any command was built or sent.
        sendRunAutoActionEvent()
    }

    /**
     * Only device and group actions are checked against the home item map; every other action code
     * counts as valid.
     */
    fun isActionValid(action: RecommendAction): Boolean {
        return when (action.actionCode) {
            "operDevice", "operDeviceGroup" -> {
                val deviceId = if (!action.param.isNullOrEmpty()) {
                    // A group id wins over a device id. Its presence also switches findHomeItem to
                    // the group- prefix, so a param carrying both ids is looked up as
                    // group-<groupId>.
                    action.param[0].deviceGroupId ?: action.param[0].deviceId
                } else {
                    null
                }
                // A null or empty param list gives a null id, which findHomeItem reports as not
                // found.
                val result = findHomeItem(deviceId, action.param.firstOrNull()?.deviceGroupId != null) != null
                if (!result) {
                    L.e("AI_LOG", "Device not found: $deviceId")
                }
                result
            }

            "viewMonitor", "viewDevice" -> {
                val deviceId = if (!action.param.isNullOrEmpty()) {
                    // View actions are always looked up with the dev- prefix, even when the param
                    // also has a group id.
                    action.param[0].deviceId
                } else {
                    null
                }

                val result = findHomeItem(deviceId, false) != null
                if (!result) {
                    L.e("AI_LOG", "Device not found: $deviceId")
                }
                return result
            }

            else -> true
        }
    }

    /**
     * Calls ProgressUtils.t when the context resolves to an activity, then fetches and executes
     * the scene. Success, execution error and fetch error each show a toast and call
     * ProgressUtils.dismiss, so every outcome clears what was started.
     */
    fun runScene(sceneId: String, context: Context) {
        val activity = context.toActivity()
        if (activity != null) {
            ProgressUtils.t(activity, activity.getString(com.calverex.smart.base.R.string.Y2))
        }
        // Resolved before the fetch so that the success callback can execute the returned scene on
        // this same service instance.
        val scene = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
        getSceneDetail(sceneId, { sceneDetail ->
            scene.executeService.executeScene(sceneDetail, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ThingToast.show(
                        context,
                        context.getString(R.string.P0),
                        Toast.LENGTH_SHORT
                    )
                    L.e("AI_LOG", "executeScene onError: $code $error")
                    ProgressUtils.dismiss()
                }

                override fun onSuccess() {
                    ThingToast.show(
                        context,
                        context.getString(R.string.g1),
                        Toast.LENGTH_SHORT
                    )
                    L.i("AI_LOG", "executeScene success")
                    ProgressUtils.dismiss()
                }
            })
        }, { error ->
            ThingToast.show(context, error, Toast.LENGTH_SHORT)
            ProgressUtils.dismiss()
        })
    }

    /**
     * Enables or disables the scene's linkage rule only after getSceneDetail has accepted the
     * scene. The callback gets null on success and a message on any failure. A null sceneId is
     * fetched as an empty id.
     */
    fun openScene(context: Context, open: Boolean, sceneId: String?, callback: (String?) -> Unit) {
        val activity = context.toActivity()
        if (activity != null) {
            ProgressUtils.t(activity, activity.getString(com.calverex.smart.base.R.string.Y2))
        }

        getSceneDetail(sceneId ?: "", { sceneDetail ->
            AIBusiness().setLinkageRuleEnabled(open, sceneId,
                object : Business.ResultListener<Boolean?> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                    ) {
                        ProgressUtils.dismiss()
                        callback.invoke(
                            bizResponse?.errorMsg ?: R.string.P0.getStringRes()
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                    ) {
                        ProgressUtils.dismiss()
                        callback.invoke(null)
                    }

                })
        }, { error ->
            callback.invoke(error)
            ProgressUtils.dismiss()
        })
    }






    /**
     * Shared by runScene, openScene and goScene. It takes homeId from familyService.r2(), or 0
     * when the family service is absent, and loads the scene. A usable NormalScene goes to
     * callback; otherwise a user-facing message goes to errorCallback.
     */
    private fun getSceneDetail(
        sceneId: String, callback: (NormalScene) -> Unit,
        errorCallback: (String?) -> Unit
    ) {
        val scene = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
        val familyService = MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?
        val homeId: Long = familyService?.r2() ?: 0L
        scene.baseService.getSceneDetail(homeId, sceneId, null, false,
            object : com.calverex.smart.scene.api.IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene?) {
                    if (result == null) {
                        errorCallback.invoke(R.string.P0.getStringRes())
                        return
                    }

                    // A scene whose outOfWork is 1 is rejected with the i0 string, and callback is
                    // never invoked.
                    if (result.outOfWork == 1) {
                        errorCallback.invoke(R.string.i0.getStringRes())
                        return
                    } else {
                        callback.invoke(result)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e("AI_LOG", "runScene onError: $errorCode $errorMessage")
                    var error = errorMessage
                    // Known codes map to local strings: 103 to k3, and RULE_NOT_EXIST or
                    // PERMISSION_DENIED to j0. Any other code keeps the server message and falls
                    // back to P0 only when that message is null. For example, code 500 with
                    // message "busy" passes "busy" through.
                    when (errorCode) {
                        "103" -> error = com.calverex.smart.base.R.string.k3.getStringRes()
                        "RULE_NOT_EXIST", "PERMISSION_DENIED" -> error =
                            R.string.j0.getStringRes()

                        else -> if ( error == null)
                            error = R.string.P0.getStringRes()
                    }
                    errorCallback.invoke(error)
                }
            })
    }

    /**
     * Dispatches on actionCode and ignores unknown codes. Branches that read action.param[0]
     * expect a non-empty param list.
     */
    fun handleAction(action: RecommendAction, bizSource: Int?) {
        when (action.actionCode) {
            "viewDevice" -> goToPanel(action.param[0].deviceId)
            "viewGroup" -> {
                // A group view that carries a device id opens that device's panel. Only without a
                // device id is deviceGroupId parsed with toLong, so it must be numeric, and the
                // group panel opened.
                val result = action.param[0].deviceId
                if (result != null) {
                    goToPanel(result)
                } else {
                    goToGroupPanel(action.param[0].deviceGroupId?.toLong())
                }
            }

            "defaultChat" -> {
                getTopActivity()?.let { openDefaultChat(it, action, bizSource) }
            }


            "guide" -> {
                // The guide type is recorded against bizSource before the guide runs, and only
                // when both are non-null.
                action.param[0].type?.let {
                    if (bizSource != null) {
                        GuideTypeObserverManage.updateOperateBizSource(bizSource, it)
                    }
                }
                handleGuideAction(action.param[0], action, bizSource)
            }
            "inspiration" -> {
                getTopActivity()?.let { openAiChatActivity(it, action, bizSource) }
            }

            "jumpLink" -> {
                action.param[0].link?.let {
                    if (getTopActivity() != null) {
                        UrlRouter.open(getTopActivity(), it)
                    }
                }
            }

            "operDevice", "combination" -> {
                // Device operations are not sent from here; they open AIAutoRecommendDialog
                // instead, and nothing happens without a foreground activity.
                if (getTopActivity() != null) {
                    showAutoRecommendDialog(action, bizSource)
                }
            }

            "operDeviceGroup", "operManyDevice" -> {
                if (getTopActivity() != null) {
                    showAutoRecommendDialog(action, bizSource)
                }
            }

            "sceneRun" -> {
                val ruleId = action.param[0].ruleId
                // A missing ruleId is passed on as an empty string rather than skipping the call.
                openSceneHome(ruleId ?: "")
            }

            "viewMonitor" -> {
                goToPanel(action.param[0].deviceId)
            }

            else -> {

            }
        }
    }


    /**
     * Routes a guide param by its type string; a null param or an unrecognised type does nothing.
     * Each branch needs a foreground activity, and HOME_INFO_COMPLETE checks for it inside
     * openFamilySetting.
     */
    fun handleGuideAction(
        guideAction: ActionParam?, action: RecommendAction, bizSource: Int?
    ) {
        when (guideAction?.type) {
            "CONVERSATION" -> {
                getTopActivity()?.let { openDefaultChat(it, action, bizSource) }
            }

            "HOME_INFO_COMPLETE" -> {
                openFamilySetting()
            }

            "HOME_DIY_CONFIG" -> {
                if (getTopActivity() != null) {
                    val diyService =
                        serviceOf(AbsHomeCommonLogicService::class)
                    diyService?.executeBlock("home_go_to_add_diyhome_card")
                }
            }

            "DISTRIBUTION_NETWORK" -> {
                getTopActivity()?.let {
                    // Same path as gotoAddDevice: the home_go_to_add_device block runs inside
                    // runChecked with the current activity.
                    runChecked(it) {
                        val homeCommonLogicService =
                            serviceOf(AbsHomeCommonLogicService::class)
                        homeCommonLogicService?.executeBlock("home_go_to_add_device")
                    }
                }
            }

            "AI_HEADSET_ACTIVE" -> {
                // Reads the link from the guide param itself, which handleAction passes as
                // action.param[0].
                guideAction?.link?.let {
                    if (getTopActivity() != null) {
                        UrlRouter.open(getTopActivity(), it)
                    }
                }
            }
        }
    }

    /**
     * A null deviceId is ignored. The panel service is looked up on each call and receives the
     * foreground activity, which may be null.
     */
    fun goToPanel(deviceId: String?) {
        deviceId?.let {
            val uiService = MicroContext.d()
                .a(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
            uiService?.goPanelWithCheckAndTip(getTopActivity(), it)
        }
    }

    /**
     * Uses getSceneDetail only to check the scene before routing to UrlRouter.f() plus
     * "://editScene". Only the sceneId travels in the bundle, not the fetched detail.
     */
    fun goScene(context: Context, sceneId: String) {
        val activity = context.toActivity()
        if (activity != null) {
            ProgressUtils.t(activity, activity.getString(com.calverex.smart.base.R.string.Y2))
        }
        getSceneDetail(sceneId, {
            ProgressUtils.dismiss()
            UrlRouter.open(
                context, UrlRouter.f() + "://editScene",
                Bundle().apply { putString("sceneId", sceneId) })
        }, { error ->
            ThingToast.show(context, error, Toast.LENGTH_SHORT)
            ProgressUtils.dismiss()
        })
    }

    /**
     * Opens the ai_home route with the recommendation data serialized into the bundle and source
     * "1"; it is skipped when no activity is in the foreground.
     */
    fun openAiHome(action: AIRecommendData) {
        getTopActivity()?.let {
            val bundle = Bundle().apply {
                putSerializable("key_recommend_data", action)
                putString("source", "1")
            }
            UrlRouter.execute(
                UrlBuilder(
                    it, "ai_home"
                ).b(bundle)
            )
        }
    }

    /**
     * Same route and bundle as openAiHome, plus input_status 1.
     */
    fun openAiHomeWithInputStatus(action: AIRecommendData) {
        getTopActivity()?.let {
            val bundle = Bundle().apply {
                putSerializable("key_recommend_data", action)
                putString("source", "1")
                putInt("input_status", 1)
            }
            UrlRouter.execute(
                UrlBuilder(
                    it, "ai_home"
                ).b(bundle)
            )
        }
    }

    /**
     * Starts AIChatActivity from the given context, with the action description as content and
     * send "1". The source is "ai_home" only when bizSource is exactly 0, so a null bizSource maps
     * to "home_page".
     */
    fun openAiChatActivity(
        context: Context, action: RecommendAction, bizSource: Int?
    ) {
        val intent = Intent(context, AIChatActivity::class.java)
        intent.putExtra("content", action.actionDesc)
        intent.putExtra("send", "1")
        intent.putExtra(
            "source",
            if (bizSource == 0) "ai_home" else
                "home_page"
        )
        context.startActivity(intent)
    }

    /**
     * Chooses between the family_setting and complete_family routes. Nothing happens when
     * service.p2() yields null. The check compares with != false, so family_setting is chosen when
     * the result is true and also when the business service or its result is null; only an
     * explicit false selects complete_family.
     */
    private fun openFamilySetting() {
        val service = serviceOf(AbsFamilyService::class)
        val homeBean = service?.p2() ?: return
        val familyService = serviceOf(AbsFamilyBusinessService::class)
        val key = if (familyService?.p2(MicroContext.b())?.a(homeBean) != false) {
            "family_setting"
        } else {
            "complete_family"
        }
        getTopActivity()?.let { activity ->
            val relationService = serviceOf(AbsRelationService::class)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    activity, key, bundleOf(
                        "family_id" to relationService?.B1()
                    )
                )
            )
        }
    }

    /**
     * Builds the same intent as openAiChatActivity: content, send "1", and the source derived from
     * bizSource.
     */
    private fun openDefaultChat(context: Context, action: RecommendAction, bizSource: Int?) {
        val intent = Intent(context, AIChatActivity::class.java)
        intent.putExtra("content", action.actionDesc)
        intent.putExtra("send", "1")
        intent.putExtra("source", if (bizSource == 0) "ai_home" else "home_page")
        context.startActivity(
            intent
        )
    }



    /**
     * The dialog is shown only when the foreground activity is a FragmentActivity, since it needs
     * supportFragmentManager; other activities get nothing.
     */
    private fun showAutoRecommendDialog(action: RecommendAction, bizSource: Int?) {
        val activity = getTopActivity()
        if (activity != null && activity is FragmentActivity) {
            AIAutoRecommendDialog.newInstance(action, bizSource)
                .show(activity.supportFragmentManager, "ai_auto_dialog")
        }
    }


    /**
     * Handles each param by priority: a non-empty deviceGroupId first, then a non-empty ruleId as
     * a scene, then a non-empty deviceId as a device. A param with none of these is skipped. Each
     * device is sent in its own single-item batch, whereas operateDevices sends all params in one
     * batch.
     */
    private fun operateCombination(actions: List<ActionParam>) {
        for (param in actions) {
            if (isGroupAction(param)) {
                operateDeviceGroup(param)
            } else if (!param.ruleId.isNullOrEmpty()) {
                operateScene(param)
            } else if (!param.deviceId.isNullOrEmpty()) {
                operateDevices(listOf(param))
            }
        }
    }

    /**
     * Builds one BatchExecutionDps for each param that has a deviceId, a dpId and a dpValue. Each
     * payload is JSON mapping dpId to the typed value, and the whole list is then sent in one
     * call. Example: dpId "1" with dpValue "true" on a device whose matching schema entry has
     * schemaType bool gives {"1":true}; with no matching entry it stays {"1":"true"}.
     */
    private fun operateDevices(actions: List<ActionParam>) {
        L.i("AI_LOG", "operateDevice: $actions")
        val batchExecutionDpsList = mutableListOf<BatchExecutionDps>()
        for (param in actions) {
            if (param.deviceId != null && param.dpId != null) {
                val dps = param.dpValue?.let { value ->
                    JSON.toJSONString(mapOf(param.dpId!! to buildDpValue(
                        param.dpId!!, param.deviceId!!, value)))
                }
                if (dps != null) {
                    val batchExecutionDps =
                        BatchExecutionDps(param.deviceId, dps, object : IResultCallback {
                            override fun onError(code: String?, error: String?) {
                                L.i(
                                    "AI_LOG",
                                    "BatchExecutionDps onError: code:$code error:$error"
                                )
                            }

                            override fun onSuccess() {
                            }

                        })
                    val msg = "BatchExecutionDps: $batchExecutionDps"
                    batchExecutionDpsList.add(batchExecutionDps)
                }
            }
        }
        // 批量发送
        if (batchExecutionDpsList.isNotEmpty()) {
            // When no param had all three values the list is empty and no call is made.
            batchExecuteOnLocal(batchExecutionDpsList)
        }

    }

    /**
     * Logs the full list as JSON, then sends it in a single executeBatchDps call with the constant
     * 2 as the second argument.
     */
    private fun batchExecuteOnLocal(batchExecutionDpsList: List<BatchExecutionDps>) {
        val sceneService = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
        L.i("AI_LOG", "batchExecuteDeviceOnLocal: " + JSON.toJSONString(batchExecutionDpsList))
        sceneService.executeService.executeBatchDps(batchExecutionDpsList, 2)
    }


    /**
     * Sends one data-point command to a group, so deviceGroupId must parse as a Long. The group
     * bean comes from DeviceUtil, and its productId types the value through the product schema.
     * With a meshId, groupType 3 goes to the sig mesh path, 1 to the mesh retry path and anything
     * else to the common path. Groups without a meshId always use the common path.
     */
    private fun operateDeviceGroup(actions: ActionParam) {
        L.i("AI_LOG", "operateDeviceGroup: $actions")
        val id = actions.deviceGroupId ?: return
        val groupBean =
            DeviceUtil.getGroupBean(id.toLong())
        var dps: String? = null
        // dps stays null when dpId or dpValue is missing, and then none of the three executors
        // sends anything.
        if (actions.dpId != null && actions.dpValue != null) {
            dps =
                JSON.toJSONString(
                    mapOf(
                        actions.dpId!! to buildGroupDpValue(
                            groupBean?.productId ?: "",
                            actions.dpId!!, actions.dpValue!!
                        )
                    )
                )
        }
        L.i("AI_LOG", "operateDeviceGroup dps: $dps")

        // Checked after dps is built, so a group unknown to DeviceUtil still logs its payload
        // before returning.
        if (groupBean == null) {
            return
        }
        L.i("AI_LOG", "operateDeviceGroup groupBean: $groupBean")
        // sig mesh and common mesh
        if (!groupBean.meshId.isNullOrEmpty()) {
            val groupType = groupBean.groupType
            when (groupType) {
                3 -> executeSigMeshGroupDevice(groupBean, dps)
                1 -> executeMeshGroupDevice(groupBean, dps)
                else -> executeCommonGroupDevice(groupBean, dps)
            }
        } else {
            executeCommonGroupDevice(groupBean, dps)
        }

    }

    /**
     * sig mesh group device control
     */
    private fun executeSigMeshGroupDevice(groupDevice: GroupBean, dps: String?) {
        // Returns early when no payload was built. A null meshId, localId or category is passed as
        // an empty string.
        dps ?: return
        val thingNewScene =
            PluginManager.service(IThingNewScenePlugin::class.java)
        val sceneService = thingNewScene.sceneServiceInstance()
        val executeService = sceneService.executeService

        // Single publish, unlike the mesh branch, which uses publishMeshDpsRetry.
        executeService.publishMeshDps(
            groupDevice.meshId ?: "", groupDevice.localId ?: "", groupDevice.category ?: "", dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.i(
                        "AI_LOG",
                        "sigMeshGroupPublishDps onError: code:$code error:$error"
                    )
                }

                override fun onSuccess() {
                    L.i("AI_LOG", "executeSigMeshGroupDevice success")
                }
            })
    }

    /**
     * common group control
     */
    private fun executeCommonGroupDevice(groupDevice: GroupBean, dps: String?) {
        val msg = "executeCommonGroupDevice: groupbean:${groupDevice} dps: $dps"
        // With a payload, first publishes to the group id with no callback.
        if (dps != null) {
            val thingNewScene =
                PluginManager.service(IThingNewScenePlugin::class.java)
            val sceneService = thingNewScene.sceneServiceInstance()
            val executeService = sceneService.executeService

            // publish the group dps
            executeService.publishGroupDps(groupDevice.id, dps, null)
            // Unless groupType is 2 or the group is a beacon group, the same payload is also
            // published to each member device listed in the group cache. A member with a null
            // devId is sent to an empty id.
            if (groupDevice.groupType != 2 && !groupDevice.isBeaconGroup) {
                val groupPlugin =
                    PluginManager.service(IThingGroupPlugin::class.java)
                val groupCache = groupPlugin.groupCacheInstance
                // get the device of the group
                val groupDeviceList = groupCache.getDeviceBeanList(groupDevice.id)
                // A null member list sends nothing further; the group publish has already gone
                // out.
                groupDeviceList?.forEach { deviceBean ->
                    executeService.publishDps(deviceBean.devId ?: "", dps,
                        object : IResultCallback {
                            override fun onError(code: String?, error: String?) {
                                L.i(
                                    "AI_LOG",
                                    "executeCommonGroupDevice onError: code:$code error:$error"
                                )
                            }

                            override fun onSuccess() {
                                L.i(
                                    "AI_LOG",
                                    "executeCommonGroupDevice onSuccess"
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * mesh 群组控制
     */
    private fun executeMeshGroupDevice(groupDevice: GroupBean, dps: String?) {
        // Same inputs and early return as the sig mesh path, sent through publishMeshDpsRetry.
        dps ?: return
        val thingNewScene =
            PluginManager.service(IThingNewScenePlugin::class.java)
        val sceneService = thingNewScene.sceneServiceInstance()
        val executeService = sceneService.executeService

        executeService.publishMeshDpsRetry(
            groupDevice.meshId ?: "", groupDevice.localId ?: "", groupDevice.category ?: "", dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.i(
                        "AI_LOG",
                        "meshGroupPublishDps onError: code:$code error:$error"
                    )
                }

                override fun onSuccess() {
                    L.i("AI_LOG", "executeMeshGroupDevice success")
                }
            })
    }
    
    /**
     * Runs a scene without user feedback: fetch errors are ignored and executeScene gets no
     * callback. Unlike getSceneDetail, an outOfWork scene is not rejected here. ruleId is asserted
     * non-null; operateCombination ensures this by checking that it is non-empty first.
     */
    private fun operateScene(action: ActionParam) {
        L.i("AI_LOG", "operateScene: $action")
        val sceneService = PluginManager.service(IThingNewScenePlugin::class.java)
        val scene = sceneService?.sceneServiceInstance()
        val familyService = MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?
        val homeId: Long = familyService?.r2() ?: 0L
        if (scene != null) {
            scene.baseService.getSceneDetail(homeId, action.ruleId!!, null, false,
                object : com.calverex.smart.scene.api.IResultCallback<NormalScene> {
                    override fun onSuccess(normalScene: NormalScene?) {
                        normalScene?.let {
                            scene.executeService.executeScene(it, null)
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {

                    }
                })
        }
    }

    /**
     * showRoomTab comes from the device list's relation manager and is false when any link in that
     * chain is null. Without the panel service nothing opens.
     */
    fun goToGroupPanel(groupId: Long?) {
        groupId?.let {
            val uiService = MicroContext.d()
                .a(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
            if (uiService != null) {
                val activity = getTopActivity()
                val deviceListService = serviceOf(AbsDeviceListService::class)
                val showRoomTab = deviceListService?.deviceListConfig?.relationManager?.isRelationEnable() ?: false
                uiService.goPanelWithCheckAndTip(activity, it, showRoomTab)
            }
        }
    }

    /**
     * Casts the foreground activity to FragmentActivity without checking, so it must be one.
     * validateExecuteData then takes the ruleId.
     */
    fun openSceneHome(ruleId: String) {
        val sceneHomeService =
            MicroContext.a(SceneHomeService::class.java.name) as SceneHomeService?
        sceneHomeService?.let {
            val activity: Activity? = getTopActivity()
            if (activity != null) {
                it.validateExecuteData(activity as FragmentActivity, ruleId)
            }
        }
    }

    /**
     * Helpers that take no context read the foreground activity here, so their result depends on
     * whichever screen is on top at call time.
     */
    fun getTopActivity(): Activity? {
        return ActivityStackUtil.getForegroundActivity()
    }


    fun handleActivity(activity: Activity) {
    }

    /**
     * Keys in the home UI map are prefixed by kind: device "abc" is looked up as "dev-abc", group
     * "42" as "group-42". A null id, a missing map or a missing entry all give null.
     */
    fun findHomeItem(deviceInfoId: String?, isGroup: Boolean): HomeItemUIBean? {
        deviceInfoId ?: return null
        val map = getHomeItemMap() ?: return null
        val key = (if (isGroup) "group-" else "dev-") + deviceInfoId
        if (map.containsKey(key)) {

            return map[key]
        }
        return null
    }

    /**
     * Walks data service, deviceDataApi, uiDataContainer and map in turn; a null at any step gives
     * null, which callers treat as not found.
     */
    private fun getHomeItemMap(): Map<String, HomeItemUIBean>? {
        val dataService = MicroContext.a(AbsDeviceDataService::class.java.name) as AbsDeviceDataService?
        val deviceDataApi = dataService?.deviceDataApi
        val container = deviceDataApi?.uiDataContainer
        return container?.map
    }


    /**
     * Answers only for scenes in the current home. A null or zero homeId, or one that differs from
     * currentHomeId, yields null without any request.
     */
    fun getRoomNameByScene(sceneId: String, homeId: Long?, callback: (String?) -> Unit) {
        val familyService = MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?
        val currentHomeId = familyService?.r2() ?: 0L
        if (homeId == null || homeId == 0L || currentHomeId != homeId) {
            callback.invoke(null)
            return
        }
        val scene =
            PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
        scene.baseService.getSceneDetail(homeId, sceneId, null, false,
            object : com.calverex.smart.scene.api.IResultCallback<NormalScene> {
                override fun onSuccess(result: NormalScene?) {
                    // Calling toString on a null name gives the text "null", so a missing name
                    // still produces a string.
                    val sceneName = result?.name.toString()
                    val service = MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?
                    val roomIds = result?.roomIds ?: emptyList<String>()
                    val roomBeans = service?.getRoomList()
                        ?.filter { roomIds.contains(it.roomId.toString()) }

                    // Room names are joined by spaces and separated from the scene name by a bar.
                    // Rooms Kitchen and Hall with scene Night give "Kitchen Hall|Night", and no
                    // matching rooms give just "Night". Room order follows getRoomList, not
                    // roomIds.
                    val roomNames = roomBeans?.joinToString(" ") { it.name } ?: ""
                    val roomName = if (roomNames.isNotEmpty()) "$roomNames|$sceneName" else sceneName
                    callback.invoke(roomName)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e("AI_LOG", "runScene onError: $errorCode $errorMessage")
                    callback.invoke(null)
                }
            })
    }

    /**
     * Needs a foreground activity; it runs the same home_go_to_add_device block as the
     * DISTRIBUTION_NETWORK guide.
     */
    fun gotoAddDevice() {
        val setting = getTopActivity()
        setting?.let {
            runChecked(it) {
                val homeCommonLogicService =
                    serviceOf(AbsHomeCommonLogicService::class)
                homeCommonLogicService?.executeBlock("home_go_to_add_device")
            }
        }
    }

    /**
     * A null or empty deviceGroupId both count as non-group.
     */
    private fun isGroupAction(param: ActionParam): Boolean {
        return param.deviceGroupId?.isNotEmpty() == true
    }

    /**
     * Types the raw value from the device's own schema. No device or no matching entry gives an
     * empty type, which leaves the value a string.
     */
    private fun buildDpValue(dpId: String, deviceId: String, value: String): Any {
        val type = getDpSchemaType(deviceId, dpId)
        return convertDpValue(type, value)
    }

    /**
     * Same conversion as buildDpValue, but keyed on the group's product schema instead of a
     * device.
     */
    private fun buildGroupDpValue(
        productId: String,
        dpId: String,
        value: String
    ): Any {
        val type = getProductDpSchemaType(productId, dpId)
        return if (type != null) {
            convertDpValue(type, value)
        } else {
            value
        }
    }

    /**
     * Only the bool and value types are converted. bool uses toBoolean, so only "true" in any case
     * becomes true and anything else becomes false. value parses an Int and falls back to 0, so
     * "25" gives 25 and "2.5" gives 0. Any other type keeps the string.
     */
    private fun convertDpValue(type: String, value: String): Any {
        return when (type) {
            "bool" -> value.toBoolean()
            "value" -> value.toIntOrNull() ?: 0
            else -> value
        }
    }

    /**
     * Sends the event name as its own payload on the run_auto_action_event channel. Listeners
     * learn only that operateActions ran, not what it sent.
     */
    private fun sendRunAutoActionEvent() {
        (ThingLiveBus.with(
            "run_auto_action_event",
            String::class.java
        )).send("run_auto_action_event")
    }

    /**
     * Scans the product schema for the entry whose id equals dpId and whose type equals
     * DataTypeEnum.OBJ.type, and returns its schemaType. A missing or empty schema, or no match,
     * gives an empty string.
     */
    private fun getProductDpSchemaType(productId: String, dpId: String): String? {
        val schemaMap = getProductSchemaMap(productId)
        if (schemaMap.isNullOrEmpty()) {
            return ""
        }
        schemaMap.values.forEach { schemaBean ->
            if (TextUtils.equals(schemaBean?.id, dpId) && schemaBean?.type == DataTypeEnum.OBJ.type) {
                return schemaBean.schemaType
            }
        }

        return ""
    }

    /**
     * Returns null when the device plugin, the product bean or its schema info is missing.
     */
    private fun getProductSchemaMap(productId: String): Map<String, SchemaBean>? {
        val devicePlugins = PluginManager.service(IThingDevicePlugin::class.java)
        return devicePlugins?.let {
            val productBean =
                it.getFenriRaDeviceInstance().getProductBean(productId)
            if (productBean == null) {
                return@let null
            } else {
                return@let productBean.schemaInfo?.schemaMap
            }
        }
    }


    /**
     * Same matching rule as getProductDpSchemaType, applied to the device's own schemaMap. A
     * missing device bean returns an empty string before any scan.
     */
    private fun getDpSchemaType(devId: String, dpId: String): String {
        val deviceBean =
            DeviceUtil.getDeviceBean(devId)
        val schemaMap: Map<String, SchemaBean> = deviceBean?.schemaMap ?: return ""
        if (schemaMap.isNullOrEmpty()) {
            return ""
        }
        schemaMap.values.forEach { schemaBean ->
            if (TextUtils.equals(schemaBean.id, dpId) && schemaBean.type == DataTypeEnum.OBJ.type) {
                return schemaBean.schemaType
            }
        }

        return ""
    }

    /**
     * True only for a list of exactly one param whose deviceGroupId is non-empty.
     */
    private fun isSingleGroupAction(actions: List<ActionParam>): Boolean {
        return actions.size == 1 && actions.firstOrNull()?.let {
            isGroupAction(it)
        } ?: false
    }
}
