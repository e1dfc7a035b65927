package com.calverex.smart.home.adv.widget

import android.widget.TextView

/**
 * Binds one tag of a [TextTagLayout]: how the tag's view shows its data when it is made, and
 * how it shows being selected or not.
 */
interface BindProperty {

    fun onCreateBindProperty(view: TextView, data: Any?)

    fun onUpdateBindProperty(view: TextView, data: Any?, isSelect: Boolean) {}
}
