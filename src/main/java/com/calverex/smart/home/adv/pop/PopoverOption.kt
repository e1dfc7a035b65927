/*
 * Mutable data for one popover row: text, size, color, optional icon and view type.
 */
package com.calverex.smart.home.adv.pop

import android.graphics.drawable.Drawable

data class PopoverOption(
    var name: String?,
    var textSize: Float,
    var textColor: Int,
    var icon: Drawable? = null,
    var viewType: Int
)
