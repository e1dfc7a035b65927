package com.calverex.smart.home.adv.widget

import android.widget.TextView

/**
 * Told when a tag of a [TextTagLayout] is tapped, with its new selected state.
 */
interface OnTagItemChecked {

    fun onItemClick(view: TextView, position: Int, data: Any?, isSelect: Boolean)
}
