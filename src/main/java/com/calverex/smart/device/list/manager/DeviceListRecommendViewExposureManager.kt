package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.util.StatUtil

/**
 * Reports a click on a card's recommended scene, with the session id that the scene's creation shares.
 */
class DeviceListRecommendViewExposureManager private constructor() {

    fun onRecommendClick(item: HomeItemUIBean, sessionId: String) {
        StatUtil.eventWithParams(
            EVENT_RECOMMEND_CLICK,
            mapOf("id" to item.id, "recommendId" to (item.sceneRecommendUIBean?.sceneId ?: ""), "sessionId" to sessionId)
        )
    }

    companion object {
        private const val EVENT_RECOMMEND_CLICK = "device_list_recommend_click"
        private val shared by lazy { DeviceListRecommendViewExposureManager() }

        @JvmStatic
        fun getInstance(): DeviceListRecommendViewExposureManager = shared
    }
}
