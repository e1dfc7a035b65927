/*
 * Forwards "device_card_switch_on_click" events to the injected dp controller: a HomeItemUIBean
 * payload goes to onSwitchOpen, and null or any other payload is ignored without error.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

class CardSwitchOnClickBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_switch_on_click") {

    override fun runEx(data: Any?) {
        if (data is HomeItemUIBean) {
            dpController.onSwitchOpen(data)
        }
    }
}
