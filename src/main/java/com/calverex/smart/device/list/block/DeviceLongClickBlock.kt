package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * A long press on a device card ("device_card_long_press", the item's id under "id") opens the
 * device management hub item ("home_hub_more_device") with that item as its "uiBeanId".
 */
class DeviceLongClickBlock(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "device_card_long_press") {

    override fun run(bundle: Bundle?) {
        val id = bundle?.getString("id") ?: return
        logInfo("DeviceLongClickBlock => long press:$id")
        serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
            "home_hub_more_device",
            Bundle().apply { putString("uiBeanId", id) }
        )
    }
}
