/*
 * Describes one popup menu row: its title, title color and click action.
 */
package com.calverex.smart.home.adv.widget

import android.view.View
import androidx.annotation.ColorInt

interface IItemMenu {
    fun getTitle(): String
    @ColorInt
    fun getTitleTintColor(): Int

    fun getClickListener(): View.OnClickListener
}
