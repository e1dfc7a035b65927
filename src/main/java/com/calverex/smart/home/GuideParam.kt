package com.calverex.smart.home

import android.view.View

/**
 * What a menu item's guide shows: the layout [layoutId] next to [anchor], moved by the offsets,
 * while [shouldShow] holds. [guideId] names the guide, [index] is the item's place in the menu.
 */
class GuideParam(
    val guideId: String,
    val anchor: View,
    val index: Int,
    val layoutId: Int,
    val anchorOffsetX: Int = 0,
    val anchorOffsetY: Int = 0,
    val shouldShow: () -> Boolean = { true },
)
