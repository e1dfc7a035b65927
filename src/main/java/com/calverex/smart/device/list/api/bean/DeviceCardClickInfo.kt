package com.calverex.smart.device.list.api.bean

import android.view.View
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * A click on a device card, handed to the home's logic blocks: the card's layout, its item, and
 * the icon that was tapped, if the click was on one.
 */
class DeviceCardClickInfo @JvmOverloads constructor(
    parentLayout: View,
    val bean: HomeItemUIBean,
    val iconView: View? = null
) {
    val view: View = parentLayout
}
