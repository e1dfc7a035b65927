/*
 * Logic block for a long press on a device card. When run, it takes the first option the
 * controller supports for the card and asks the model to edit the home at that option's location.
 */
package com.calverex.smart.home.adv

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.card.Location
import com.calverex.smart.homepage.api.BaseLogicBlock

internal class DeviceLongPressBlock(lifecycleOwner: LifecycleOwner, private val model: HomeAdvViewModel, private val viewController: ViewController, private val data: HomeCardData) : BaseLogicBlock(lifecycleOwner, "device_card_long_press") {

    init {
        setCustomBehavior(false,1)
    }

    override fun run(param: Bundle?) {
        viewController.getSupportedOptions(data)?.let {
            // Expects a non-empty list, because it[0] throws on an empty one.
            val option = it[0]
            val index = (option.data as Location?)?.index
            val distance =(option.data as Location?)?.distance
            // When the option data or its fields are null, -1 is passed for that value.
            model.editHome(index ?: -1, distance ?: -1)
        }
    }

}
