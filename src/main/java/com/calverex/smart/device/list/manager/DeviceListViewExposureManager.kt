package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.util.StatUtil

/**
 * Reports what the user does with the device list's cards (an item's event, a recommended scene's click).
 */
class DeviceListViewExposureManager private constructor() {

    fun onItemEvent(id: String, event: String, extra: String) {
        StatUtil.eventWithParams(EVENT_ITEM, mapOf("id" to id, "event" to event, "extra" to extra))
    }

    fun onSceneClick(item: HomeItemUIBean) {
        onItemEvent(item.id, "scene_click", item.sceneRecommendUIBean?.sceneId ?: "")
    }

    companion object {
        private const val EVENT_ITEM = "device_list_item_event"
        private val shared by lazy { DeviceListViewExposureManager() }

        @JvmStatic
        fun getInstance(): DeviceListViewExposureManager = shared
    }
}
