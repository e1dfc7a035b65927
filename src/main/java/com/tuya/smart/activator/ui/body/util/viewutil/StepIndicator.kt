/*
 * Shows a centred row of numbered badges, one per step, and highlights one of them. setCount
 * rebuilds the badges and selects the first. setSelected moves the highlight by first restoring
 * the previously recorded badge to the default look, then styling the new one.
 */
package com.tuya.smart.activator.ui.body.util.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.tuya.smart.activator.ui.body.R
import unnamed.ColorRes6
import unnamed.dp
import unnamed.setTextColorRes

class StepIndicator(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Stays -1 until the first setSelected call; after that it holds the last index passed in,
     * even if no badge exists there.
     */
    private var selectedIndex = -1

    init {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setCount(count: Int) {
        removeAllViews()
        (1..count).forEach {
            val view = AppCompatTextView(context)
            view.setTextColorRes(defaultTextColor)
            view.setBackgroundResource(defaultBackground)
            view.textSize = 11f
            view.gravity = Gravity.CENTER
            view.text = it.toString()
            view.setFirstBaselineToTopHeight(0)
            view.includeFontPadding = false
            // Each badge is a 14 dp square; only badges after the first get a 10 dp gap before
            // them.
            val lp = LayoutParams(14.dp(context), 14.dp(context))
            if (it != 1) {
                lp.leftMargin = 10.dp(context)
            }
            addView(view, lp)
        }
        // Resets the highlight to badge 0; with count 0 there is no badge, yet selectedIndex still
        // becomes 0.
        setSelected(0)
    }

    fun setSelected(index: Int) {
        if (selectedIndex != -1) {
            (getChildAt(selectedIndex) as? TextView)?.let {
                it.setTextColorRes(defaultTextColor)
                it.setBackgroundResource(defaultBackground)
            }
        }
        (getChildAt(index) as? TextView)?.let {
            it.setTextColorRes(selectedTextColor)
            it.setBackgroundResource(selectedBackground)
        }
        this.selectedIndex = index
    }

    /**
     * Colour and drawable resource ids for the two badge looks, shared by setCount and
     * setSelected.
     */
    companion object {
        @ColorRes
        val selectedTextColor = ColorRes6.white

        @ColorRes
        val defaultTextColor = ColorRes6.config_495054

        @DrawableRes
        val selectedBackground = R.drawable.config_shape_number_selected

        @DrawableRes
        val defaultBackground = R.drawable.config_shape_number
    }
}
