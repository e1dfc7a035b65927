/*
 * Turns scene-SDK models into the beans this scene panel uses and gives access to the family id
 * and the scene services. toSceneAndAutoBean copies a NormalScene's basic fields and builds up to
 * four preview icons with buildSceneIcons. buildSceneIcons lists the conditions, then one arrow,
 * then the actions. For each icon it finds a URL and a local drawable, looking devices and groups
 * up through plugins fetched from PluginManager. toSceneLog and toSceneLogDetailBean copy
 * execution-log records field by field. The only shared state is scenePlugin, which is resolved
 * once and then used by both service getters.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.utils

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.rnplugin.trctscenepanelmanager.R
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLog
import com.calverex.smart.rnplugin.trctscenepanelmanager.bean.SceneLogDetailBean
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class ScenePanelUtils {

    companion object {
        /**
         * Resolved once, when the companion is first loaded. getSceneBaseService and
         * getSceneLogService still call sceneServiceInstance() on every call instead of keeping
         * its result.
         */
        private val scenePlugin = PluginManager.service(IThingNewScenePlugin::class.java)

        /**
         * A found device's iconUrl is used even when it is empty. Without a device, the first
         * non-empty value among productPic and deleteDevIcon is used, and defaultIconUrl is
         * returned as it is if both are empty.
         */
        private fun getActionIconUrl(sceneTask: SceneAction, dev: DeviceBean?): String? {
            return if (dev != null) {
                dev.iconUrl
            } else if (!TextUtils.isEmpty(sceneTask.productPic)) {
                sceneTask.productPic
            } else if (!TextUtils.isEmpty(sceneTask.deleteDevIcon)) {
                sceneTask.deleteDevIcon
            } else {
                sceneTask.defaultIconUrl
            }
        }

        /**
         * 条件节点获取图标规则
         */
        private fun getConditionIconUrl(sceneTaskCondition: SceneCondition, dev: DeviceBean?): String? {
            // Uses the same order as getActionIconUrl, but reads the condition's own fields.
            return if (dev != null) {
                dev.iconUrl;
            } else if (!TextUtils.isEmpty(sceneTaskCondition.productPic)) {
                sceneTaskCondition.productPic
            } else if (!TextUtils.isEmpty(sceneTaskCondition.deleteDevIcon)) {
                sceneTaskCondition.deleteDevIcon
            } else {
                sceneTaskCondition.defaultIconUrl
            }
        }

        /**
         * With a group, its iconUrl is used, or else the first member device's iconUrl, or else an
         * empty value. Without a group, deleteDevIcon is tried.
         */
        private fun getGroupIconUrl(sceneTask: SceneAction, groupBean: GroupBean?): String? {
            var url = if (groupBean != null) {
                if (!TextUtils.isEmpty(groupBean.iconUrl)) {
                    groupBean.iconUrl;
                } else {
                    val deviceBeans = groupBean.deviceBeans
                    if (deviceBeans != null && deviceBeans.size > 0) {
                        val dev = deviceBeans[0]
                        if (TextUtils.isEmpty(groupBean.iconUrl)) dev.iconUrl else ""
                    } else {
                        ""
                    }
                }
            } else {
                sceneTask.deleteDevIcon
            }

            // Any empty result from the branches above, including an empty member-device URL,
            // falls back to defaultIconUrl.
            return if (TextUtils.isEmpty(url)) {
                sceneTask.defaultIconUrl
            } else {
                url
            }
        }

        /**
         * Icon slots are laid out in order: every condition, then one arrow, then the actions, cut
         * off after four slots. Because of this cap, a scene with four or more conditions shows
         * only conditions, with no arrow and no actions.
         */
        private fun buildSceneIcons(smartSceneBean: NormalScene): List<SceneIcon> {
            val conditions = smartSceneBean.conditions
            val actions = smartSceneBean.actions
            var total = (conditions?.size ?: 0) + (actions?.size ?: 0)
            // The extra one is the arrow slot. For example, 2 conditions and 3 actions give a
            // total of 6, which is capped to 4 slots: condition 0, condition 1, the arrow, then
            // action 0.
            total += 1
            val displayCount = if (total > 4) 4 else total
            val sceneIcons = mutableListOf<SceneIcon>()
            for (i in 0 until displayCount) {
                // This branch handles every slot that is not a condition: the arrow slot and the
                // action slots after it.
                if (conditions == null || conditions.isEmpty() || i >= conditions.size) {
                    // The arrow goes in slot 0 when there are no conditions; otherwise it goes in
                    // the slot right after the last condition, where i equals conditions.size.
                    if ((conditions == null || conditions.isEmpty()) && i == 0 || conditions != null && !conditions.isEmpty() && i == conditions.size) {
                        sceneIcons.add(SceneIcon("arrow", smartSceneBean.arrowIconUrl, false, "", "", 0))
                    } else {
                        if (actions == null || actions.isEmpty()) {
                            continue
                        }
                        // Action slots start one past the arrow, so the action index is i minus
                        // the condition count minus 1. With 2 conditions, slot 3 maps to 3 - 2 - 1
                        // = 0. With no conditions, slot 1 maps to action 0.
                        var index = i
                        if (conditions != null && !conditions.isEmpty()) {
                            index = i - conditions.size
                        }
                        val action = actions[index - 1]
                        var url: String?
                        val resId: Int
                        when {
                            TextUtils.equals("dpIssue", action.actionExecutor)
                                    || TextUtils.equals("toggle", action.actionExecutor)
                                    || TextUtils.equals("dpStep", action.actionExecutor)
                                    || TextUtils.equals("irIssue", action.actionExecutor)
                                    || TextUtils.equals("deviceGroupDpIssue", action.actionExecutor)
                                    || TextUtils.equals("irIssueVii", action.actionExecutor) -> {
                                // Each device-type action fetches both plugins again. If the
                                // plugin it needs is missing, the URL falls back to
                                // defaultIconUrl.
                                val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
                                val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)
                                if (action.actionExecutor == "deviceGroupDpIssue") {
                                    if (groupPlugin != null) {
                                        try {
                                            // Group entities are looked up by a Long id. If
                                            // entityId is not numeric, toLong throws, and that is
                                            // caught just like a failing cache lookup; both end in
                                            // defaultIconUrl.
                                            url = getGroupIconUrl(action, groupPlugin.groupCacheInstance.getGroupBean(action.entityId.toLong()))
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            url = action.defaultIconUrl
                                        }

                                    } else {
                                        url = action.defaultIconUrl
                                    }
                                } else {
                                    url = if (devicePlugin != null) {
                                        // Devices are looked up by the entityId string as it is. A
                                        // device that is not found makes getActionIconUrl go
                                        // through its fallbacks.
                                        getActionIconUrl(action, devicePlugin.fenriRaDeviceInstance.getDev(action.entityId))
                                    } else {
                                        action.defaultIconUrl
                                    }
                                }
                                resId = R.drawable.scene_icon_device
                            }
                            else -> {
                                // Every branch here gives defaultIconUrl, so for executors that
                                // are not device types only resId changes.
                                url = if (!TextUtils.isEmpty(action.actionExecutor) && action.actionExecutor.startsWith("rule")) {
                                    action.defaultIconUrl
                                } else if (TextUtils.equals("appPushTrigger", action.actionExecutor)) {
                                    action.defaultIconUrl
                                } else if (TextUtils.equals("mobileVoiceSend", action.actionExecutor)) {
                                    action.defaultIconUrl
                                } else if (TextUtils.equals("smsSend", action.actionExecutor)) {
                                    action.defaultIconUrl
                                } else if (TextUtils.equals("delay", action.actionExecutor)) {
                                    action.defaultIconUrl
                                } else {
                                    action.defaultIconUrl
                                }
                                resId = when {
                                    // Any executor that starts with "rule" gets a rule drawable:
                                    // "ruleTrigger" gets its own, and every other rule variant
                                    // gets the generic one. Executors that match nothing get the
                                    // device drawable.
                                    !TextUtils.isEmpty(action.actionExecutor) && action.actionExecutor.startsWith("rule") ->
                                        if (TextUtils.equals("ruleTrigger", action.actionExecutor)) R.drawable.scene_icon_rule_trigger else R.drawable.scene_icon_rule
                                    TextUtils.equals("appPushTrigger", action.actionExecutor) -> {
                                        R.drawable.scene_icon_app_push
                                    }
                                    TextUtils.equals("smsSend", action.actionExecutor) -> {
                                        R.drawable.scene_icon_sms
                                    }
                                    TextUtils.equals("mobileVoiceSend", action.actionExecutor) -> {
                                        R.drawable.scene_icon_mobile_voice
                                    }
                                    TextUtils.equals("delay", action.actionExecutor) -> {
                                        R.drawable.scene_icon_delay
                                    }
                                    else -> R.drawable.scene_icon_device
                                }
                            }
                        }

                        // Action icons are built through setters, while the arrow uses the
                        // constructor. The removed flag comes straight from the action's
                        // isDevDelMark.
                        val icon = SceneIcon()
                        icon.setType("action")
                        icon.setUrl(url)
                        icon.setLocalResId(resId)
                        icon.setDefaultIconName("scene_control_device")
                        icon.setIsRemoved(action.isDevDelMark)
                        icon.setRemoveIconName("scene_device_remove_status_icon")
                        sceneIcons.add(icon)
                    }
                } else {
                    // A null condition stops the whole loop, so no arrow or action icons follow
                    // it, and the list ends up shorter than displayCount.
                    val condition = conditions[i] ?: break
                    var url: String?
                    val resId: Int
                    when {
                        // Only these entityType values take the device-lookup path. Every
                        // condition type, the last branch included, still ends in defaultIconUrl
                        // when its other sources are missing.
                        condition.entityType == 1 || condition.entityType == 11 || condition.entityType == 9 || condition.entityType == 13 || condition.entityType == 7 -> {
                            val plugin = PluginManager.service(IThingDevicePlugin::class.java)
                            url = if (plugin != null) {
                                getConditionIconUrl(condition, plugin.fenriRaDeviceInstance.getDev(condition.entityId))
                            } else {
                                condition.defaultIconUrl
                            }
                            resId = R.drawable.scene_icon_device
                        }
                        // Types 6 and 10 each take defaultIconUrl, paired with a drawable of their
                        // own.
                        condition.entityType == 6 -> {
                            url = condition.defaultIconUrl
                            resId = R.drawable.scene_icon_entity_type_6
                        }
                        condition.entityType == 10 -> {
                            url = condition.defaultIconUrl
                            resId = R.drawable.scene_icon_entity_type_10
                        }
                        else -> {
                            // Conditions not matched above prefer their own iconUrl, then
                            // productPic, then defaultIconUrl.
                            url = if (!TextUtils.isEmpty(condition.iconUrl)) {
                                condition.iconUrl
                            } else if (!TextUtils.isEmpty(condition.productPic)) {
                                condition.productPic
                            } else {
                                condition.defaultIconUrl
                            }
                            resId = R.drawable.scene_icon_device
                        }
                    }

                    val icon = SceneIcon()
                    icon.setType("condition")
                    icon.setUrl(url)
                    icon.setLocalResId(resId)
                    icon.setDefaultIconName("scene_control_device")
                    icon.setIsRemoved(condition.isDevDelMark)
                    icon.setRemoveIconName("scene_device_remove_status_icon")
                    sceneIcons.add(icon)
                }
            }
            return sceneIcons
        }

        /**
         * Note that the scene's coverIcon is stored as displayIcon, while the icon strip is built
         * fresh from conditions and actions on every call.
         */
        fun toSceneAndAutoBean(sceneBean: NormalScene): SceneAndAutoBean {
            var bean = SceneAndAutoBean()
            bean.id = sceneBean.id
            bean.name = sceneBean.name
            bean.displayColor = sceneBean.displayColor
            bean.displayIcon = sceneBean.coverIcon
            bean.sceneIcons = buildSceneIcons(sceneBean)
            bean.isEnabled = sceneBean.isEnabled

            return bean
        }

        /**
         * Copies a log item field by field. sceneType is the one field converted, stored as its
         * type value.
         */
        fun toSceneLog(executeLogItem: ExecuteLogItem): SceneLog {
            var sceneLog = SceneLog()
            sceneLog.eventId = executeLogItem.eventId
            sceneLog.ruleId = executeLogItem.ruleId
            sceneLog.ruleName = executeLogItem.ruleName
            sceneLog.ownerId = executeLogItem.ownerId
            sceneLog.uid = executeLogItem.uid
            sceneLog.execResult = executeLogItem.execResult
            sceneLog.execResultMsg = executeLogItem.execResultMsg
            sceneLog.failureCode = executeLogItem.failureCode
            sceneLog.failureCause = executeLogItem.failureCause
            sceneLog.execTime = executeLogItem.execTime
            sceneLog.sceneType = executeLogItem.sceneType.type

            return sceneLog
        }

        /**
         * Builds the detail bean. executeTime is parsed from text, and the nested detail list is
         * copied into new Detail objects.
         */
        fun toSceneLogDetailBean(logDetail: ExecuteLogDetail): SceneLogDetailBean {
            var bean = SceneLogDetailBean()
            bean.actionId = logDetail.actionId
            bean.actionEntityId = logDetail.actionEntityId
            bean.actionEntityName = logDetail.actionEntityName
            bean.actionExecutor = logDetail.actionExecutor
            bean.actionEntityUrl = logDetail.actionEntityUrl

            try {
                var executeTime = logDetail.executeTime
                // A null time becomes an empty string. Both that and non-numeric text make toLong
                // throw, and the catch then records 0.
                bean.executeTime = executeTime.orEmpty().toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                bean.executeTime = 0
            }

            bean.errorCode = logDetail.errorCode
            bean.execStatus = logDetail.execStatus
            bean.errorMsg = logDetail.errorMsg

            // bean.detail is assigned only when the source list is non-empty. For a null or empty
            // list this method leaves it untouched.
            if (logDetail.detail != null && logDetail.detail!!.size > 0 ) {
                var details = ArrayList<SceneLogDetailBean.Detail>()
                logDetail.detail!!.forEach { detail: LogDetail ->
                    var detailBean = SceneLogDetailBean.Detail()
                    detailBean.detailId = detail.detailId
                    detailBean.detailName = detail.detailName
                    detailBean.status = detail.status
                    detailBean.code = detail.code
                    detailBean.msg = detail.msg
                    detailBean.icon = detail.icon
                    details.add(detailBean)
                }

                bean.detail = details
            }

            return bean
        }

        /**
         * Looks the family service up by the class name of AbsFamilyService. It returns the
         * service's r2() result, or 0 when no service is registered under that name.
         */
        fun getFamilyId(): Long {
            val service = MicroContext.d().a<AbsFamilyService>(AbsFamilyService::class.java.name)

            return if (service != null) {
                service.r2()
            } else {
                0
            }
        }

        /**
         * Goes through the scenePlugin resolved at load time, asking sceneServiceInstance() again
         * on each call.
         */
        fun getSceneBaseService(): IBaseService {
            return scenePlugin.sceneServiceInstance().baseService
        }

        /**
         * Reaches the scene log service the same way the base service getter does, through
         * scenePlugin.
         */
        fun getSceneLogService() : ILogService {
            return scenePlugin.sceneServiceInstance().logService
        }
    }


}
