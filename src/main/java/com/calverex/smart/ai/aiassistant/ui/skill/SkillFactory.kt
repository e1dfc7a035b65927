/*
 * Turns an assistant skill payload into a chat message whose adapter draws a card, and wires each
 * card's tap to dialogs, network loads or app pages. createSkill is the entry point. It drops
 * payloads whose custom and general actions are both empty, asks buildMessage for a message, and
 * otherwise falls back to an upgrade card. buildMessage first tries the common card factory. If
 * that builds nothing, it dispatches on the payload code to a per-code builder, or, when there is
 * no code, on the raw action; every path ends in buildMessageForAction. Tap handlers later call
 * the load, show and route helpers below, which use the lazily resolved relation manager and the
 * scene service read when the object is initialised.
 */
package com.calverex.smart.ai.aiassistant.ui.skill

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.adapter.AIDeviceListItemAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.AISceneListAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.DeviceHelperItemAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.SingleItemClickAdapter
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.DeviceControlListFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.DeviceFindMoreListFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.DeviceListChangeFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SceneFindMoreListFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SceneListChangeFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SceneListFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SupportAiDevFragment
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeData
import com.calverex.smart.ai.aiassistant.ui.data.MessageItem.SkillMessage
import com.calverex.smart.ai.aiassistant.ui.extension.getStringRes
import com.calverex.smart.ai.aiassistant.ui.extension.getStringResWithParams
import com.calverex.smart.ai.aiassistant.ui.extension.requireHome
import com.calverex.smart.ai.aiassistant.ui.extension.requireHomeOrRole
import com.calverex.smart.ai.aiassistant.ui.skill.bean.DataBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SkillBean
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.CommonCardFactory
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.UpgradeCard
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.ai.aiassistant.util.JsonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * Holds no per-message state; its only stored values are relationLazy and sceneService, and each
 * builder returns a new SkillMessage keyed by the caller's eventId.
 */
object SkillFactory {
    /**
     * 创建技能消息对象。
     *
     * 该方法根据传入的技能数据创建一个 SkillMessage 对象，并将其与指定的 eventId 关联。
     *
     * @param context 上下文对象
     * @param skillBean 技能数据对象
     * @param eventId 事件ID
     * @return 创建的 SkillMessage 对象，如果无法创建则返回 null
     */
    @JvmStatic
    fun createSkill(context: Context?, skillBean: SkillBean, eventId: String): SkillMessage? {
        L.i("SkillFactory", "Creating skill for eventId: $eventId with skillBean: $skillBean")
        // The early return fires only when both objects exist and both hold an empty action
        // string. A missing custom or general object, or a missing action key, makes getString
        // yield null, so the comparison is false and building continues.
        if (skillBean.data?.custom?.getString("action")?.isEmpty() == true &&
            skillBean.data?.general?.getString("action")?.isEmpty() == true
        ) {
            // Null here means no message at all; any payload that gets past this check always
            // yields a message, because a null from buildMessage becomes an UpgradeCard message.
            // Example: with no code, general {"action":""} and custom {"action":"buttons"} pass
            // this check. If the common card factory builds nothing, buildMessage picks the empty
            // general action and returns null, so the user sees the upgrade card.
            return null
        }
        // 调用 buildMessage 方法根据 skillBean 构建 SkillMessage，并传入 eventId，若返回结果为 null 则使用 UpgradeCard 作为默认值
        return buildMessage(context, skillBean, eventId) ?: SkillMessage(eventId, UpgradeCard.createAdapter())
    }

    private fun buildMessage(context: Context?, skillBean: SkillBean, eventId: String): SkillMessage? {
        // 1️⃣ 优先匹配 commonCard
        CommonCardFactory.createCard(context, skillBean.data?.custom)?.let {
            // Whenever the factory returns a card for the custom object, none of the code or
            // action rules below are consulted.
            return SkillMessage(eventId, it)
        }

        val data = skillBean.data
        val code = data?.code
        val bizId = skillBean.bizId ?: ""
        // 检查 code 是否存在且不为空
        if (code.isNullOrEmpty()) {
            L.e("SkillFactory", "Code is missing, checking general or custom for action")
            val general = data?.general
            val custom = data?.custom
            // The general action is preferred, and custom is read only when general or its action
            // key is missing. An empty general action is not skipped; it ends the build at the
            // check below.
            val action = general?.getString("action") ?: custom?.getString("action")

            if (action.isNullOrEmpty()) {
                L.e("SkillFactory", "Action is also missing, cannot proceed")
                return null
            }
            // In this path both objects are passed on, so branches that read custom and branches
            // that read general can each find their data.
            return buildMessageForAction(context, action, general, custom, bizId, eventId)
        }
        // 2️⃣ 根据 code 匹配规则
        return when (code) {
            "smart_home" -> {
                // Reaching this branch means code was non-empty, which implies data was non-null
                // when code was read above.
                buildSmartHomeMessage(context, data!!, bizId, eventId)
            }

            "scene_assistant" -> {
                buildSceneAssistantMessage(context, data!!, bizId, eventId)
            }

            "app_assistant" -> {
                buildAppAssistantMessage(context, data!!, bizId, eventId)
            }

            "home_assistant" -> {
                buildHomeAssistantMessage(context, data!!, bizId, eventId)
            }

            else -> {
                // Any other code yields null, which createSkill turns into the upgrade card.
                null
            }
        }
    }

    /**
     * Central dispatcher for both the code path and the action-only path. Each branch reads its
     * own payload from a "data" object under general or custom, and branches that parse no list
     * return null instead of an empty card. An action with no matching branch falls through to the
     * final null.
     */
    private fun buildMessageForAction(
        context: Context?,
        action: String?,
        general: JSONObject?, custom: JSONObject?, bizId: String, eventId: String
    ): SkillMessage? {
        when (action) {
            "query_device" -> {
                // Devices come from general.data.devices; a missing object at any level, or a list
                // that parses to nothing, gives null.
                val devices = general?.getJSONObject("data")?.getJSONArray("devices")
                val deviceList = devices?.let { JsonUtils.parseDeviceList(it) }
                if (deviceList.isNullOrEmpty()) {
                    return null
                }
                // The adapter receives the full list and the value 4. Its callback opens a dialog
                // with the whole list, and does nothing when no AppCompatActivity fragment manager
                // can be found.
                val dataSource = AIDeviceListItemAdapter(deviceList, 4) {
                    context?.getFragmentManager()?.let {
                        val dialog = DeviceFindMoreListFragment.newInstance(deviceList)
                        dialog.show(it, "DeviceFindMoreListFragment")
                    }
                }
                return SkillMessage(eventId, dataSource)
            }

            "query_scene" -> {
                // Same shape as query_device but for general.data.scenes, with the full scene list
                // handed to the more-scenes dialog.
                val scenes = general?.getJSONObject("data")?.getJSONArray("scenes")
                val sceneList = scenes?.let { JsonUtils.parseSceneList(it) }
                if (sceneList.isNullOrEmpty()) {
                    return null
                }
                val adapter = AISceneListAdapter(sceneList, 4) {
                    context?.getFragmentManager()?.let {
                        val dialog = SceneFindMoreListFragment.newInstance(sceneList)
                        dialog.show(it, "SceneFindMoreListFragment")
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "control_device" -> {
                val devices = general?.getJSONObject("data")?.getJSONArray("devices")
                val deviceList = devices?.let { JsonUtils.parseDeviceList(it) }
                if (deviceList.isNullOrEmpty()) {
                    return null
                }
                // The title embeds the device count as a string parameter; for example, three
                // parsed devices give the parameter "3". A tap opens the full control list.
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_control_device_count.getStringResWithParams(deviceList.size.toString()),
                    iconURL = "",
                ) {
                    // getFragmentManager is an extension on a nullable Context, so it can be
                    // called on the nullable context directly; a null context just yields no
                    // dialog.
                    context.getFragmentManager()?.let {
                        val dialog = DeviceControlListFragment.newInstance(deviceList)
                        dialog.show(it, "DeviceListFragment")
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "control_scene" -> {
                val scenes = general?.getJSONObject("data")?.getJSONArray("scenes")
                val sceneList = scenes?.let { JsonUtils.parseSceneList(it) }
                if (sceneList.isNullOrEmpty()) {
                    return null
                }
                // Mirrors control_device for general.data.scenes, formatting the scene count into
                // the title and opening SceneListFragment on tap.
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_control_scene_count.getStringResWithParams(sceneList.size.toString()),
                    iconURL = ""
                ) {
                    context.getFragmentManager()?.let {
                        val dialog = SceneListFragment.newInstance(sceneList)
                        dialog.show(it, "SceneListFragment")
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "queryHomeScenes" -> {
                // selectNum and homeId come from custom.data; a missing selectNum becomes
                // Int.MAX_VALUE and a missing homeId becomes 0. In the smart_home, scene_assistant
                // and home_assistant paths custom is passed as null, so both defaults always apply
                // there.
                val selectNum = custom?.getJSONObject("data")?.getInteger("selectNum")
                    ?: Int.MAX_VALUE
                val homeId = custom?.getJSONObject("data")?.getLong("homeId") ?: 0L
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_query_home_scenes.getStringRes(),
                    iconURL = ""
                ) {
                    // A tap first runs requireHome with the payload homeId, and only its callback
                    // loads scenes. loadAllSceneList then queries the family service's current
                    // home rather than this homeId.
                    requireHome(context!!, homeId, false) {
                        loadAllSceneList(context, selectNum)
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "queryHomeDevices" -> {
                val selectNum = custom?.getJSONObject("data")?.getInteger("selectNum")
                    ?: Int.MAX_VALUE
                val homeId = custom?.getJSONObject("data")?.getLong("homeId") ?: 0L
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_query_home_devices.getStringRes(),
                    iconURL = ""
                ) {
                    // Same gate as queryHomeScenes; the callback fetches home data and passes
                    // selectNum on as maxCountNum to the device change sheet.
                    requireHome(context!!, homeId, false) {
                        loadDeviceInRoomList(context, selectNum)
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "queryAiSupportDevices" -> {
                val homeId = custom?.getJSONObject("data")?.getLong("homeId") ?: 0L
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_support_devices.getStringRes(),
                    iconURL = ""
                ) {
                    context?.getFragmentManager()?.let {
                        // The support list dialog is built with no arguments and shown under its
                        // class name as the tag.
                        val dialog = SupportAiDevFragment()
                        dialog.show(it, "SupportAiDevFragment")
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "buttons" -> {
                // custom.data.type names the route. getRouteTitleRes maps it to a title string,
                // and an unknown or missing route maps to -1, which drops the message. A route
                // must be known to both getRouteTitleRes and handleRoute; otherwise the button
                // appears but its tap only logs.
                val route = custom?.getJSONObject("data")?.getString("type")
                val titleRes = route?.let { getRouteTitleRes(it) } ?: -1
                L.i("SkillFactory", "buttons route: $route $titleRes")
                if (titleRes == -1) {
                    return null
                }
                val adapter = SingleItemClickAdapter(
                    title = titleRes.getStringRes(),
                    iconURL = ""
                ) {
                    handleRoute(context, route)
                }
                return SkillMessage(eventId, adapter)
            }

            "ai_meeting" -> {
                val linkUrl = custom?.getJSONObject("data")?.getString("linkUrl") ?: ""
                val homeId = custom?.getJSONObject("data")?.getLong("homeId") ?: 0L
                val homeRelate = custom?.getJSONObject("data")?.getBoolean("homeRelate") ?: false
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_meeting.getStringRes(),
                    iconURL = ""
                ) {
                    // isCheckRole = false is passed explicitly; the link opens only from the
                    // callback, after the home or role check has passed.
                    requireHomeOrRole(
                        context!!,
                        homeId,
                        homeRelate,
                        isCheckRole = false
                    ) {
                        UrlRouter.open(context, linkUrl)
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "ai_translate" -> {
                // Same as ai_meeting except for the title resource; the same custom.data keys feed
                // the home or role check and the opened link.
                val linkUrl = custom?.getJSONObject("data")?.getString("linkUrl") ?: ""
                val homeId = custom?.getJSONObject("data")?.getLong("homeId") ?: 0L
                val homeRelate = custom?.getJSONObject("data")?.getBoolean("homeRelate") ?: false
                val adapter = SingleItemClickAdapter(
                    title = com.calverex.smart.ai.aiassistant.R.string.ai_translate.getStringRes(),
                    iconURL = ""
                ) {
                    requireHomeOrRole(
                        context!!,
                        homeId,
                        homeRelate,
                        isCheckRole = false
                    ) {
                        UrlRouter.open(context, linkUrl)
                    }
                }
                return SkillMessage(eventId, adapter)
            }

            "queryDeviceHelp" -> {
                // Unlike the query branches, help devices come from custom.data and go through the
                // help parser. On an empty result, the whole data object is logged to show what
                // failed to parse.
                val devices = custom?.getJSONObject("data")?.getJSONArray("devices")
                val deviceList = devices?.let { JsonUtils.parseDeviceHelpList(it) }
                if (deviceList.isNullOrEmpty()) {
                    L.e("SkillFactory", "Device help data is empty ${custom?.getJSONObject("data")}")
                    return null
                }

                val aiDeviceQuestionAdapter =
                    DeviceHelperItemAdapter(deviceList)

                return SkillMessage(eventId, aiDeviceQuestionAdapter)
            }
        }
        // Reached by any action without a branch, including a null action.
        return null
    }

    private fun buildSmartHomeMessage(
        context: Context?,
        data: DataBean,
        bizId: String,
        eventId: String
    ): SkillMessage? {
        // smart_home, scene_assistant and home_assistant all read the action from general and pass
        // custom as null. So an action that needs custom, such as buttons or ai_meeting, finds no
        // data under these codes: buttons returns null, and the others fall back to defaults.
        val action = data.general?.getString("action")
        return buildMessageForAction(
            context,
            action,
            data.general,
            null,
            bizId,
            eventId
        )
    }

    private fun buildSceneAssistantMessage(
        context: Context?,
        data: DataBean,
        bizId: String,
        eventId: String
    ): SkillMessage? {
        val action = data.general?.getString("action")
        return buildMessageForAction(
            context,
            action,
            data.general,
            null,
            bizId,
            eventId
        )
    }

    private fun buildAppAssistantMessage(
        context: Context?,
        data: DataBean,
        bizId: String,
        eventId: String
    ): SkillMessage? {
        // app_assistant is the only code that reads custom, and it passes general as null.
        // General-based actions such as query_device therefore return null under this code.
        val action = data.custom?.getString("action")
        return buildMessageForAction(
            context,
            action,
            null,
            data.custom,
            bizId,
            eventId
        )
    }

    private fun buildHomeAssistantMessage(
        context: Context?,
        data: DataBean,
        bizId: String,
        eventId: String
    ): SkillMessage? {
        val action = data.general?.getString("action")
        return buildMessageForAction(
            context,
            action,
            data.general,
            null,
            bizId,
            eventId
        )
    }

    /**
     * 获取FragmentManager
     */
    private fun Context?.getFragmentManager(): FragmentManager? {
        // Resolves the context with toActivity and returns the support fragment manager only when
        // the result is an AppCompatActivity. A null context or any other activity type gives
        // null, which every caller treats as "show nothing".
        return (this?.toActivity() as? AppCompatActivity)?.supportFragmentManager
    }

    /**
     * 加载房间内所有设备列表
     */
    private fun loadDeviceInRoomList(context: Context?, maxCountNum: Int) {
        // 显示加载进度
        context?.toActivity()?.let {
            // The loading dialog needs an activity, so none is shown when the context does not
            // resolve to one. Both callbacks still call hideLoading.
            ProgressUtils.showLoading(
                it,
                it.getString(R.string.loading)
            )
        }
        // Home data arrives asynchronously from the repo singleton, and the callbacks use the
        // captured context after the request returns.
        AIRecoMemoryRepo.getInstance().fetchHomeData(object : Business.ResultListener<AiHomeData?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: AiHomeData?,
                apiName: String?
            ) {
                // 使用传入的 context 显示错误提示
                ThingToast.showShortToast(context, bizResponse?.errorMsg)
                // On failure hideLoading runs after the toast; on success it runs before the sheet
                // is shown. The spinner is cleared on both outcomes.
                ProgressUtils.hideLoading()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: AiHomeData?,
                apiName: String?
            ) {
                // 关闭加载进度
                ProgressUtils.hideLoading()
                // A successful response with a null body hides the spinner and shows nothing.
                bizResult?.let { aiHomeData ->
                    showDeviceListChange(context, aiHomeData, maxCountNum)
                }
            }
        })
    }

    /**
    * 显示设备列表变更界面
    *
    * @param context 上下文对象
    * @param aiHomeData 包含设备信息的AI Home数据
    */
    private fun showDeviceListChange(context: Context?, aiHomeData: AiHomeData, maxCountNum: Int) {
        val fragmentManager = context.getFragmentManager()
        if (fragmentManager == null) {
            L.e("SkillFactory", "FragmentManager is null, cannot show DeviceListChangeFragment")
            return
        }

        val tag = "DeviceListChangeFragment"
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        // The fixed tag lets a second tap be ignored while the sheet is visible. A fragment that
        // exists under the tag but is not visible does not block a new one.
        if (existingFragment?.isVisible == true) {
            return
        }
        DeviceListChangeFragment.show(fragmentManager, tag, aiHomeData, maxCountNum)
    }

    /**
     * 加载家庭下所有场景
     */
    private fun loadAllSceneList(context: Context?, maxCountNum: Int) {
        // 显示加载进度
        context?.toActivity()?.let {
            ProgressUtils.showLoading(
                it,
                it.getString(R.string.loading)
            )
        }
        // 获取当前家庭ID，如果没有则返回0
        val homeId = (MicroContext.getService(AbsFamilyService::class.java.name) as? AbsFamilyService)?.currentHomeId
                ?: 0L
        // When the scene service or its base service is unavailable no callback runs, so the
        // loading dialog shown above is hidden here instead.
        val baseService = sceneService?.baseService
        if (baseService == null) {
            ProgressUtils.hideLoading()
            return
        }
        // Scenes are requested for the family service's current home, or home 0 when that service
        // is missing. Each callback hides the spinner before acting.
        baseService.getScenes(homeId, object : IResultCallback<List<NormalScene>> {
            override fun onSuccess(normalSceneList: List<NormalScene>?) {
                ProgressUtils.hideLoading()
                // The list is passed on unfiltered; filtering and the duplicate guard happen in
                // showSceneListChange.
                showSceneListChange(context, maxCountNum, normalSceneList)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                ProgressUtils.hideLoading()
                ThingToast.showShortToast(context, errorMsg)
                L.e("AI_LOG", "getAllSceneList onError: $errorCode $errorMsg")
            }
        })

    }

    /**
    * 显示场景列表变更Fragment
    * 过滤掉 outOfWork 为 1 的场景，并在FragmentManager中显示SceneListChangeFragment
    *
    * @param context 用于获取FragmentManager的上下文
    * @param sceneList 场景列表
    */
    private fun showSceneListChange(
        context: Context?,
        maxCountNum: Int,
        sceneList: List<NormalScene>?
    ) {
        // The checks run in order, fragment manager first and then the list. A failure of either
        // is only logged, with no message to the user.
        val fragmentManager = context.getFragmentManager()
        if (fragmentManager == null) {
            L.e("SkillFactory", "FragmentManager is null, cannot show SceneListChangeFragment")
        } else if (sceneList == null) {
            L.e("SkillFactory", "sceneList is null, cannot show SceneListChangeFragment")
        } else {
            // Example: scenes whose outOfWork values are 1, 0 and 2 keep the 0 and 2 entries. A
            // list that is empty after filtering still opens the sheet.
            val filteredList = sceneList.filter { it.outOfWork != 1 }
            val tag = "SceneListChangeFragment"
            val existingFragment = fragmentManager.findFragmentByTag(tag)
            // Same guard as the device sheet: ignored only while a fragment with this tag is
            // visible.
            if (existingFragment?.isVisible == true) {
                return
            }
            SceneListChangeFragment.newInstance(
                maxCountNum,
                filteredList
            ).show(fragmentManager, tag)
        }
    }

    /**
     * Public lookup for button titles. It returns -1 for any route not listed, which the buttons
     * branch uses to skip the message; its keys must stay in step with handleRoute.
     */
    fun getRouteTitleRes(route: String): Int {
        return when (route) {
            "routeSetting" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_setting // 系统设置
            "routeAddDevice" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_add_device // 添加设备
            "routeUserInfo" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_user_info  // 个人中心
            "routeMessageSetting" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_message_setting // 消息设置
            "routeHomeManage" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_home_manage  // 家庭管理
            "routeRoomManage" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_room_manage  // 房间管理
            "routeAccountSecurity" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_account_security // 账号与安全
            "routeWarnMessage" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_warn_message  // 告警中心
            "routeHomeMessage" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_home_message  // 家庭通知
            "routeProblemTickets" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_problem_tickets // 工单
            "routeNotice" -> com.calverex.smart.ai.aiassistant.R.string.ai_route_notice  // 公告
            else -> -1
        }
    }

    fun handleRoute(context: Context?, route: String?) {
        // The routes here match those in getRouteTitleRes one for one; a null or unknown route
        // only logs. openAddDevice is the only target that takes no context.
        when (route) {
            "routeSetting" -> openUserSetting(context) // 系统设置
            "routeAddDevice" -> openAddDevice() // 添加设备
            "routeUserInfo" -> openPersonalInfo(context)  // 个人信息
            "routeMessageSetting" -> openPushSetting(context) // 推送设置
            "routeHomeManage" -> openFamilyManage(context)   // 家庭管理
            "routeRoomManage" -> openRoomManage(context)   // 房间管理
            "routeAccountSecurity" -> openAccountAndSafety(context)   // 账户与安全
            "routeWarnMessage" -> openMessageCenter(context)  // 告警消息
            "routeHomeMessage" -> openHomeMessageCenter(context) // 家庭通知
            "routeProblemTickets" -> openMiniApp(context) // 小程序 - 问题工单
            "routeNotice" -> openNoticeMessageCenter(context) // 消息中心 - 公告
            else -> L.e("SkillFactory", "handleRouter Unknown route: $route")
        }
    }

    private fun getRelationManager(): IRelationManager? {
        // The first call triggers relationLazy, and later calls reuse its cached value, including
        // a cached null.
        return relationLazy.value
    }

    /**
     * Resolved once, on first use, through the device list service's config. Kotlin's lazy is
     * synchronized by default, so concurrent first calls run this block only once.
     */
    private val relationLazy = lazy {
        (serviceOf(AbsDeviceListService::class))?.deviceListConfig?.relationManager

    }

    /**
     * Unlike relationLazy, this is evaluated once when SkillFactory is first initialised, not on
     * each scene load, so every loadAllSceneList call uses that single value.
     */
    private val sceneService: ISceneService? = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()

    /**
     * 打开系统设置
     * @param context 上下文
     */
    private fun openUserSetting(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thing_user_setting"))

    /**
     * 打开添加设备
     */
    private fun openAddDevice() {
        // Adding a device goes through DeviceController and needs no context.
        DeviceController.gotoAddDevice()
    }

    /**
     * 打开个人信息设置
     * @param context 上下文
     */

    private fun openPersonalInfo(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "personal_info"))
    /**
     * 打开消息中心——告警中心
     * @param context 上下文
     */

    private fun openMessageCenter(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "messageCenter"))

    /**
     * 打开推送设置
     * @param context 上下文
     */
    private fun openPushSetting(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "push_setting"))


    /**
     * 打开家庭管理
     * @param context 上下文
     */
    fun openFamilyManage(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "family_manage"))

    /**
     * 打开房间管理
     * @param context 上下文
     */
    fun openRoomManage(context: Context?) {
        // A null context or a missing relation manager ends the call silently, with no feedback to
        // the user.
        if (context == null) {
            return
        }
        // 获取关系管理器
        val relationManager = getRelationManager()
        if (relationManager == null) {
            return
        }
        // 关系管理器处理完成后回调打开房间管理页
        relationManager.checkRelation(context, {
            // The room page opens only from the checkRelation callback. The homeId extra is the
            // relation service's current home, and it is put into the bundle as null when that
            // service is absent.
            val relationService = serviceOf(AbsRelationService::class)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "room_manage",
                    bundleOf(
                        "homeId" to relationService?.currentHomeId
                    )
                )
            )
        })
    }

    /**
     * 打开账号与安全
     * @param context 上下文
     */

    private fun openAccountAndSafety(context: Context?): Unit =
        UrlRouter.execute(UrlRouter.makeBuilder(context, "account_and_safety"))

    /**
     * 打开家庭通知
     * @param context 上下文
     */

    private fun openHomeMessageCenter(context: Context?): Unit =
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                "messageCenter",
                bundleOf("category" to "1")
            )
        )

    /**
     * 打开消息中心——公告
     * @param context 上下文
     */

    private fun openNoticeMessageCenter(context: Context?): Unit =
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                "messageCenter",
                bundleOf("category" to "2")
            )
        )

    /**
     * 打开小程序——问题工单
     * @param context 上下文
     */
    private fun openMiniApp(context: Context?): Unit =
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                "miniApp",
                bundleOf("uniqueCode" to "entryoxtcp9dwzr3iy")
            )
        )



}
