/*
 * Handles a long press on a home device card by reading the first supported option's Location. It
 * then asks the view model to start home editing at that index and distance.
 */
package com.calverex.smart.mix.cy

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.service.ViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.card.Location
import com.calverex.smart.homepage.api.BaseLogicBlock

internal class DeviceLongPressBlock(
    lifecycleOwner: LifecycleOwner,
    private val model: MixHomeAdvViewModel,
    private val viewController: ViewController,
    private val data: HomeCardData
) : BaseLogicBlock(
    lifecycleOwner, "device_card_long_press"
) {

    init {
        setCustomBehavior(false, 1)
    }

    override fun run(bundle: Bundle?) {
        viewController.getSupportedOptions(data)?.let {
            // Null option data gives -1 for both index and distance, while data of any other type
            // fails the cast.
            val location = it[0].data as Location?
            model.editHome(location?.index ?: -1, location?.distance ?: -1)
        }
    }
}
