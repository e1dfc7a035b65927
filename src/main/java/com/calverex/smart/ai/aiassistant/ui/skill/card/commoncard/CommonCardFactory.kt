/*
 * Turns a JSON card payload into a RecyclerView adapter for the assistant's skill cards and wires
 * each card's tap to a scene, home or room action. createCard parses the payload into
 * CommonCardBean and picks a branch by cardStyle. For link-driven styles, it builds a card only
 * when the link string matches. Click handlers mostly pass through requireHome or
 * requireRoleInHome first. Then they go through the lazily resolved relation manager's
 * checkRelation before routing by URL. The relation manager and the current home id are looked up
 * from service registries, at first use and at call time respectively.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.adapter.CreateSceneSingleItemClickAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.SingleItemClickAdapter
import com.calverex.smart.ai.aiassistant.ui.extension.getStringRes
import com.calverex.smart.ai.aiassistant.ui.extension.requireHome
import com.calverex.smart.ai.aiassistant.ui.extension.requireRoleInHome
import com.calverex.smart.ai.aiassistant.ui.skill.SkillFactory
import com.calverex.smart.ai.aiassistant.ui.skill.bean.CommonCardBean
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.HorizClickCard
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.MemoCard
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.SceneInstanceCard
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.TodosCardFactory
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card.UpgradeCard
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.dashboard.utils.DashboardCardClickHelper
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.light.scene.plug.utils.MapEntranceHelper

object CommonCardFactory {
    /**
     * Resolved on first access and then cached. If the device-list service is missing at that
     * moment, the null result stays for the object's lifetime, and every checkRelation-gated
     * action then does nothing.
     */
    private val relationLazy = lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.relationManager
    }

    private val familyServiceLazy = lazy {
        MicroServiceManager.b().a(AbsFamilyService::class.java.name) as AbsFamilyService?
    }

    @JvmStatic
    fun createCard(context: Context?, custom: JSONObject?): RecyclerView.Adapter<*>? {
        if (custom == null) return null
        val bean = JSON.parseObject(custom.toString(), CommonCardBean::class.java) ?: return null
        if (TextUtils.isEmpty(bean.data?.cardStyle)) return null
        if (bean.data?.cardStyle == CardStyle.COMMON_STYLE_1.style) {
            return HorizClickCard.createAdapter(bean.data?.cardData)
        } else if (bean.data?.cardStyle == CardStyle.AI_MEMO.style) {
            return MemoCard.createAdapter(bean.data?.cardData)
        } else if (bean.data?.cardStyle == CardStyle.SCENE_CREATE.style) {
            val link = bean.data?.cardData?.getString("link")
            // homeId is a nullable Long read from the card data and passed to requireHome as is.
            val homeId = bean.data?.cardData?.getLong("homeId")
            val iconUrl: String = bean.data?.cardData?.getString("iconUrl") ?: ""
            // Only this exact link value produces the card; any other value leaves the branch and
            // drops to the UpgradeCard fallback at the end.
            if (link == "routeSceneCreate") {
                return CreateSceneSingleItemClickAdapter(R.string.N.getStringRes(), iconUrl) {
                    requireHome(context!!, homeId, true) {
                        handleSceneCreate(context)
                    }
                }
            }
        } else if (bean.data?.cardStyle == CardStyle.SCENE_MANAGER.style) {
            val link = bean.data?.cardData?.getString("link")
            val homeId = bean.data?.cardData?.getLong("homeId")
            val sceneId: String? = bean.data?.cardData?.getString("sceneId")
            // A missing type arrives as null here; handleSceneManage later sends it as 0.
            val type: Int? = bean.data?.cardData?.getInteger("type")
            if (link == "routeSceneManage") {
                return SingleItemClickAdapter(R.string.O.getStringRes(), "") {
                    requireHome(context!!, homeId, true) {
                        handleSceneManage(context, type, sceneId)
                    }
                }
            }
        } else if (bean.data?.cardStyle == CardStyle.HOME_MANAGER.style) {
            val link = bean.data?.cardData?.getString("link")
            if (link == "routeHomeManage") {
                return SingleItemClickAdapter(R.string.G.getStringRes(), "") {
                    // Unlike the other link cards, this one opens family management without a home
                    // or role check.
                    SkillFactory.openFamilyManage(context)
                }
            }
        } else if (bean.data?.cardStyle == CardStyle.ROOM_MANAGER.style) {
            val link = bean.data?.cardData?.getString("link")
            val homeId = bean.data?.cardData?.getLong("homeId")
            if (link == "routeRoomManage") {
                return SingleItemClickAdapter(R.string.M.getStringRes(), "") {
                    // Room management is gated on the user's role in the given home rather than on
                    // requireHome.
                    requireRoleInHome(context!!, homeId) {
                        SkillFactory.openRoomManage(context)
                    }
                }
            }
        } else if (bean.data?.cardStyle == CardStyle.HOME_LOCATION_SETTING.style) {
            val link = bean.data?.cardData?.getString("link")
            val homeId = bean.data?.cardData?.getLong("homeId")
            if (link == "routeHomeLocationSettings") {
                return SingleItemClickAdapter(R.string.Y.getStringRes(), "") {
                    requireHome(context!!, homeId, true) {
                        handleHomeLocationSettings(context)
                    }
                }
            }
        } else if (bean.data?.cardStyle == CardStyle.AI_SCENE_INSTANCE.style) {
            // Scene-instance cards take two callbacks, one that opens the scene and one that runs
            // it. Each checks the home carried by the tapped item's data rather than a card-level
            // homeId.
            return SceneInstanceCard.getCardAdapter(
                bean.data?.cardData,
                { v, data ->
                    requireHome(context!!, data.homeId, true) {
                        openScene(context, data.sceneId, data.type)
                    }
                },
                { v, data ->
                    requireHome(context!!, data.homeId, true) {
                        executeScene(context, data.sceneId, data.type)
                    }
                }
            )
        } else if (bean.data?.cardStyle == CardStyle.TODOS.style) {
            return TodosCardFactory.createAdapter(bean.data?.cardData)
        }
        // Reached both for unknown styles and for known link styles whose link did not match.
        return UpgradeCard.createAdapter()
    }

    private val relationManager: IRelationManager?
        get() = relationLazy.value

    /**
     * The type argument is not consulted; a null scene id or context skips the run without
     * feedback.
     */
    private fun executeScene(context: Context?, sceneId: String?, type: Int?) {
        if (sceneId == null || context == null) {
            return
        }
        DeviceController.runScene(sceneId, context)
    }

    private fun handleHomeLocationSettings(context: Context?) {
        // When the map service is available, the location page opens for the current home from
        // getHomeId, not the homeId carried on the card; otherwise the dashboard helper handles
        // the click.
        if (MapEntranceHelper.isMapServiceAvailable()) {
            if (context == null) {
                return
            }
            relationManager?.checkRelation(context) {
                openFamilyLocation(context, getHomeId())
            }
        } else {
            if (context == null) {
                return
            }
            DashboardCardClickHelper(context).handleCardClick()
        }
    }

    /**
     * 处理场景创建
     */
    private fun handleSceneCreate(context: Context?) {
        if (context == null) {
            return
        }
        // If no relation manager was resolved, the ?. call skips scene creation entirely.
        relationManager?.checkRelation(context) {
            UrlRouter.execute(UrlBuilder(context, "thing_add_scene"))
        }
    }

    private fun openScene(context: Context?, sceneId: String?, type: Int?) {
        if (sceneId == null || context == null) {
            return
        }
        DeviceController.goScene(context, sceneId)
    }

    /**
     * 处理场景管理
     */
    private fun handleSceneManage(context: Context?, type: Int?, sceneId: String?) {
        if (context == null) {
            return
        }
        relationManager?.checkRelation(context) {
            // 场景管理逻辑
            val bundle = Bundle().apply {
                // A missing type is sent as 0, so the target always receives an int; a null
                // sceneId is stored as a null string extra.
                putInt("extra_normal_type", type ?: 0)
                putString("extra_selected_scene_id", sceneId)
            }
            val builder = UrlBuilder(context, "scene_manage")
            builder.b(bundle)
            UrlRouter.execute(builder)
        }
    }

    private fun openFamilyLocation(context: Context?, homeId: Long) {
        // The home's stored name and coordinates are read synchronously; when the SDK has no bean
        // for this id, the page is not opened.
        val homeBean = ThingHomeSdk.newHomeInstance(homeId).homeBean
        if (homeBean == null) {
            return
        }

        val bundle = Bundle()
        bundle.putString("familyName", homeBean.name)
        bundle.putLong("homeId", homeId)
        bundle.putBoolean("is_family_location", true)
        bundle.putDouble("lat", homeBean.lat)
        // The bean's lon field is sent under the key lng, so readers of this bundle must use that
        // key.
        bundle.putDouble("lng", homeBean.lon)

        val builder = UrlBuilder(context!!, "family_location_setting")
        builder.b(bundle)
        UrlRouter.execute(builder)
    }

    /**
     * 获取当前homeId
     */
    fun getHomeId(): Long {
        // Falls back to 0L when the family service is not registered or returns null, so callers
        // such as openFamilyLocation then look up home 0.
        return (MicroContext.a(AbsFamilyService::class.java.name) as AbsFamilyService?)?.r2()
            ?: 0L
    }
}
