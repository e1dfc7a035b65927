/*
 * Handles the block registered as "home_go_to_add_scene": a run records a plain event and a
 * parameterized event, then passes the click to the add-scene handler of the device list
 * controller.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.scene.business.util.AnalysisUtil as StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

class AddSceneBlock(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_go_to_add_scene") {

    override fun run(data: Bundle?) {
        StatUtil.trackEvent("thing_sksmj5qwgnjwyg3pq8hb1qecfew2bu02")
        val service = serviceOf(AbsDeviceListService::class)
        StatUtil.trackEventWithParams(
            "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
            mapOf(
                "tab_from" to "3",
                "homeId" to (service?.deviceListConfig?.relationManager?.getCurrentHomeId() ?: 0L).toString(),
                "position" to "topButton"
            )
        )
        // The service is looked up a second time here, and a null result skips the click, while
        // both events have still been sent.
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.deviceListController?.onAddSceneClick()
    }

}
