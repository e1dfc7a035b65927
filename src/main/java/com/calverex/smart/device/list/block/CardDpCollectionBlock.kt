/*
 * Forwards "device_card_show_dp_controller" events to the injected dp controller, handing a
 * HomeItemUIBean payload to onStatusRefresh, while null or other payload types are dropped without
 * error.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

class CardDpCollectionBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_show_dp_controller") {

    override fun runEx(data: Any?) {
        if (data is HomeItemUIBean) {
            dpController.onStatusRefresh(data)
        }
    }
}
