/*
 * Forwards "device_card_dp_click" events to the injected dp controller: a SingleDp payload is
 * split into its item bean and dp bean for onDpUpdated, and any other payload is ignored.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.SingleDp
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.homepage.api.BaseLogicBlockEx

class CardDpClickBlock(
    lifecycleOwner: LifecycleOwner,
    private val dpController: IDpController
) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_dp_click") {

    override fun runEx(data: Any?) {
        if (data is SingleDp) {
            dpController.onDpUpdated(data.homeItemUIBean, data.dpUiBean)
        }
    }
}
