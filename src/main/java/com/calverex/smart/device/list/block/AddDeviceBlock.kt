/*
 * Handles the block registered as "home_go_to_add_device": each run records one analytics event,
 * then passes the click to the add-device handler of the device list controller found through the
 * device list service.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.scene.business.util.AnalysisUtil as StatUtil
import com.calverex.smart.homepage.api.BaseLogicBlock

class AddDeviceBlock(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_go_to_add_device") {

    override fun run(data: Bundle?) {
        StatUtil.trackEvent("thing_dtk1xb28rbwfdu7w9x84iz35n3l34211")
        val service = serviceOf(AbsDeviceListService::class)
        // If the service, its config or the controller is missing, the safe calls skip the click
        // silently, after the event has already been recorded.
        service?.deviceListConfig?.deviceListController?.onAddDeviceClick()
    }

}
