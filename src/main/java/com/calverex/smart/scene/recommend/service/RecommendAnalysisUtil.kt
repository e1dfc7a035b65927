/*
 * Builds parameter maps from a RecommendScene and sends them through AnalysisUtil.trackEvent under
 * fixed event ids. One private builder gives the scene fields shared by most events, and the other
 * gives campaign fields. Each public method picks a builder and then appends its own keys, such as
 * sort, position or service_status. Every call builds a fresh map, so keys appended for one event
 * never reach another.
 */
package com.calverex.smart.scene.recommend.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.extensions.isAiScene
import com.calverex.smart.scene.recommend.extensions.isEnergySaveScene
import java.util.Locale

/**
 * 推荐场景埋点分析工具类
 */
object RecommendAnalysisUtil {

    /**
     * 通用埋点参数构建
     */
    private fun buildBaseParams(recommendScene: RecommendScene, source: String): MutableMap<String, String> {
        // scene_id falls back to the numeric id, so a scene with a null recommendId and id 42
        // gives "42". scene_type is "1" only for manual scenes and "2" for all others. lang is the
        // default locale's language code, such as "en".
        return mutableMapOf(
            "scene_id" to (recommendScene.recommendId ?: recommendScene.id.toString()),
            "scene_type" to if (recommendScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) "1" else "2",
            "recommend_index" to recommendScene.recomCoefficient.toString(),
            "lang" to Locale.getDefault().language,
            "owner_id" to recommendScene.ownerId,
            "source" to source,
            "hot_count" to recommendScene.hotCount
        )
    }

    /**
     * UTM 相关埋点参数构建
     */
    private fun buildUtmParams(recommendScene: RecommendScene, source: String, rtId: String?): MutableMap<String, String?> {
        // Unlike the base map, the values here may be null. policy_id and policy_name stay in the
        // map with null values for scenes that are not energy-saving.
        return mutableMapOf(
            "utm_source" to "app",
            "utm_medium" to "scenes",
            "template_id" to recommendScene.recommendId,
            "policy_id" to if (recommendScene.isEnergySaveScene) recommendScene.recommendId else null,
            "policy_name" to if (recommendScene.isEnergySaveScene) recommendScene.name else null,
            "scene_hot" to recommendScene.hotCount,
            "recommend_source" to when {
                // Checked first, so a scene that is both AI and energy-saving reports "ai".
                recommendScene.isAiScene -> "ai"
                recommendScene.isEnergySaveScene -> "energy_save"
                else -> null
            },
            "source" to source
        ).apply {
            // Added only when present, so the key is absent rather than null.
            if (rtId != null) put("utm_rtid", rtId)
        }
    }

    /**
     * 服务状态埋点
     * 事件: thing_DhnqmMk809gragBl9YfoSvu0xiU9THkE
     */
    fun trackSourceServiceStatus(
        recommendScene: RecommendScene,
        source: String,
        serviceStatus: String
    ) {
        // The base params plus service_status.
        AnalysisUtil.trackEvent(
            "thing_DhnqmMk809gragBl9YfoSvu0xiU9THkE",
            buildBaseParams(recommendScene, source).apply {
                put("service_status", serviceStatus)
            }
        )
    }

    /**
     * 智能排序埋点
     * 事件: thing_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0
     */
    fun trackSmartSort(recommendScene: RecommendScene, sort: Int = 1) {
        // sort defaults to 1, which is sent as "1".
        AnalysisUtil.trackEvent(
            "thing_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0",
            buildBaseParams(recommendScene, "smart").apply {
                put("sort", sort.toString())
            }
        )
    }

    /**
     * 位置排序埋点
     * 事件: thing_289qhuijq3aow7gacczc18yqnh55akoe
     */
    fun trackPosition(recommendScene: RecommendScene, sort: Int, source: String?) {
        // A null source is reported as "smart". No rtId is passed, so utm_rtid is never set here.
        AnalysisUtil.trackEvent(
            "thing_289qhuijq3aow7gacczc18yqnh55akoe",
            buildUtmParams(recommendScene, source ?: "smart", null).apply {
                // Goes under the key position, on top of the campaign fields.
                put("position", sort.toString())
            }
        )
    }

    /**
     * 推送通知类型埋点
     * 事件: thing_t1518bq2dgsfrgh7qgnocm1snggmgcus
     */
    fun trackPushNotification(pushType: PushType) {
        // Only PUSH_TYPE_MOBILE maps to phone_notify_serve; every other push type is reported as
        // sms_notification. No scene params are attached.
        AnalysisUtil.trackEvent(
            "thing_t1518bq2dgsfrgh7qgnocm1snggmgcus",
            mapOf("valueAddedService" to if (pushType == PushType.PUSH_TYPE_MOBILE) "phone_notify_serve" else "sms_notification")
        )
    }

    /**
     * 推送通知类型埋点
     * 事件: thing_5jq0gxh6b1wimevu3wvfvh89mcoo8v0s
     */
    fun trackPushNotificationAlt(pushType: PushType) {
        // Same mapping as trackPushNotification, sent under a different event id.
        AnalysisUtil.trackEvent(
            "thing_5jq0gxh6b1wimevu3wvfvh89mcoo8v0s",
            mapOf("valueAddedService" to if (pushType == PushType.PUSH_TYPE_MOBILE) "phone_notify_serve" else "sms_notification")
        )
    }

    /**
     * 模板排序埋点
     * 事件: thing_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37
     */
    fun trackTemplateSort(recommendScene: RecommendScene, sort: Int) {
        // The source is fixed to "template".
        AnalysisUtil.trackEvent(
            "thing_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37",
            buildBaseParams(recommendScene, "template").apply {
                put("sort", sort.toString())
            }
        )
    }

    /**
     * Home Dialog 排序埋点
     * 事件: thing_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD
     */
    fun trackHomeDialogSort(recommendScene: RecommendScene, sort: Int = 1) {
        // The source is fixed to "home_dialog".
        AnalysisUtil.trackEvent(
            "thing_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD",
            buildBaseParams(recommendScene, "home_dialog").apply {
                put("sort", sort.toString())
                // Sent as an empty string, so the key is always present.
                put("position", "")
            }
        )
    }

    /**
     * 服务状态埋点
     * 事件: thing_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4
     */
    fun trackRecommendServiceStatus(
        recommendScene: RecommendScene,
        source: String,
        serviceStatus: String
    ) {
        // Same parameters as trackSourceServiceStatus, under a different event id.
        AnalysisUtil.trackEvent(
            "thing_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4",
            buildBaseParams(recommendScene, source).apply {
                put("service_status", serviceStatus)
            }
        )
    }

    /**
     * 直接添加埋点
     * 事件: thing_9r03mpo59o8xiiq33kwb8yevqjl4y8m0
     */
    fun trackDirectAdd(umtRtId: String?, recommendSource: String) {
        // Exact, case-sensitive match: "warning" becomes "alarm", "linkage" becomes "normal", and
        // any other value is sent as an empty string.
        AnalysisUtil.trackEvent(
            "thing_9r03mpo59o8xiiq33kwb8yevqjl4y8m0",
            mutableMapOf(
                "recommend_source" to when (recommendSource) {
                    "warning" -> "alarm"
                    "linkage" -> "normal"
                    else -> ""
                },
                "is_direct_add" to "1"
            ).apply {
                // The key is left out when umtRtId is null.
                if (umtRtId != null) put("utm_rtid", umtRtId)
            }
        )
    }

    /**
     * 服务状态埋点
     * 事件: thing_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8
     */
    fun trackServiceStatusEvent(
        recommendScene: RecommendScene,
        source: String,
        serviceStatus: String
    ) {
        // Same parameters as trackSourceServiceStatus, under a different event id.
        AnalysisUtil.trackEvent(
            "thing_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8",
            buildBaseParams(recommendScene, source).apply {
                put("service_status", serviceStatus)
            }
        )
    }

    /**
     * Home Dialog 排序埋点 (String 参数版本)
     * 事件: thing_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU
     */
    fun trackHomeDialogSortValue(recommendScene: RecommendScene, sort: String = "1") {
        // The sort string is sent as given; it defaults to "1".
        AnalysisUtil.trackEvent(
            "thing_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU",
            buildBaseParams(recommendScene, "home_dialog").apply {
                put("sort", sort)
                // An empty position keeps the key present, as in trackHomeDialogSort.
                put("position", "")
            }
        )
    }

    /**
     * 直接添加埋点
     * 事件: thing_4znjxjdbhcg3sup2opey59liq612t0iy
     */
    fun trackDirectAddWarning(umtRtId: String?, recommendSource: String) {
        // Same mapping as trackDirectAdd, under a different event id.
        AnalysisUtil.trackEvent(
            "thing_4znjxjdbhcg3sup2opey59liq612t0iy",
            mutableMapOf(
                "recommend_source" to when (recommendSource) {
                    "warning" -> "alarm"
                    "linkage" -> "normal"
                    else -> ""
                },
                "is_direct_add" to "1"
            ).apply {
                if (umtRtId != null) put("utm_rtid", umtRtId)
            }
        )
    }

    /**
     * 告警场景直接添加埋点
     * 事件: thing_71iafk5yhyn5ihbk36erlp86oxarbory
     */
    fun trackAlarmDirectAdd(umtRtId: String?) {
        // recommend_source is always "alarm" here, whatever the scene.
        AnalysisUtil.trackEvent(
            "thing_71iafk5yhyn5ihbk36erlp86oxarbory",
            mutableMapOf(
                "recommend_source" to "alarm",
                "is_direct_add" to "1"
            ).apply {
                if (umtRtId != null) put("utm_rtid", umtRtId)
            }
        )
    }

    /**
     * 通用埋点 valueMap 发送
     * 用于直接发送 Map<String, String> 格式的埋点数据
     * 事件: thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y
     */
    fun trackValueMap(valueMap: Map<String, String>) {
        // Sends the caller's map unchanged; no base or campaign params are added.
        AnalysisUtil.trackEvent("thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y", valueMap)
    }

    /**
     * 智能排序空位置埋点
     * 事件: thing_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S
     */
    fun trackSmartSortEmptyPosition(recommendScene: RecommendScene, sort: Int) {
        // The source is fixed to "smart".
        AnalysisUtil.trackEvent(
            "thing_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S",
            buildBaseParams(recommendScene, "smart").apply {
                put("sort", sort.toString())
                // Sent as an empty string, so the key is always present.
                put("position", "")
            }
        )
    }

    /**
     * 智能排序 UTM 版埋点（含 rtId 参数）
     * 事件: thing_tze1np3otfmvglgekm6ez9c4o7wnwg7p
     */
    fun trackSmartSortWithRtId(recommendScene: RecommendScene, sort: Int, rtId: String?) {
        // Uses the campaign builder, so utm_rtid is included only when rtId is not null.
        AnalysisUtil.trackEvent(
            "thing_tze1np3otfmvglgekm6ez9c4o7wnwg7p",
            buildUtmParams(recommendScene, "smart", rtId).apply {
                // The sort value goes under position, not sort; for example, sort 3 sends position
                // "3".
                put("position", sort.toString())
            }
        )
    }

    /**
     * 服务状态埋点
     * 事件: thing_b6brgkwk99vbyidy7obvhofrdqbvq4v9
     */
    fun trackServiceStatusReport(
        recommendScene: RecommendScene,
        source: String,
        serviceStatus: String
    ) {
        // Same parameters as trackSourceServiceStatus, under a different event id.
        AnalysisUtil.trackEvent(
            "thing_b6brgkwk99vbyidy7obvhofrdqbvq4v9",
            buildBaseParams(recommendScene, source).apply {
                put("service_status", serviceStatus)
            }
        )
    }

    /**
     * 模板排序空位置埋点
     * 事件: thing_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D
     */
    fun trackTemplateSortEmptyPosition(recommendScene: RecommendScene, sort: Int = 1) {
        // The source is fixed to "template"; sort defaults to 1.
        AnalysisUtil.trackEvent(
            "thing_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D",
            buildBaseParams(recommendScene, "template").apply {
                put("sort", sort.toString())
                // Sent as an empty string, so the key is always present.
                put("position", "")
            }
        )
    }

}
