/*
 * Shows a horizontally centred row of numbered 14dp badges, where one badge is styled as selected.
 * setCount rebuilds badges numbered 1 to count and selects the first one. setSelected restyles
 * only the previously selected badge and the new one, using the colour and background resources
 * held in the companion object.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.AppResources
import androidx.core.content.ContextCompat
import com.calverex.smart.utils.DensityUtil

class StepIndicator : LinearLayout {
    /**
     * A value of -1 means nothing has been styled as selected yet. The value is not reset by
     * setCount, so after a rebuild it may point at a new badge or past the end.
     */
    private var selectedIndex: Int = -1

    constructor(context: Context?) : super(context) {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setCount(count: Int) {
        removeAllViews()

        // A count of zero or less adds no badges, and the later setSelected(0) then finds no child
        // to style.
        for (index in 1..count) {
            val textView = AppCompatTextView(context).apply {
                this.setTextColor(ContextCompat.getColor(this.context, unselectedTextColor))
                setBackgroundResource(unselectedBackground)
                textSize = 11f
                gravity = Gravity.CENTER
                text = index.toString()
                // Together with turning off font padding, this keeps the number vertically tight
                // inside the small badge.
                setFirstBaselineToTopHeight(0)
                includeFontPadding = false
            }
            val layoutParams = LayoutParams(DensityUtil.dip2px(context, 14f), DensityUtil.dip2px(context, 14f)).apply {
                if (index != 1) {
                    // Every badge after the first is spaced 10dp from the one before it.
                    leftMargin = DensityUtil.dip2px(context, 10f)
                }
            }
            addView(textView, layoutParams)
        }
        setSelected(0)
    }

    fun setSelected(index: Int) {

        if (selectedIndex != -1) {
            // An old index past the current children gives null here, and the type check then
            // skips it.
            val oldView = getChildAt(selectedIndex)
            if (oldView is TextView) {
                oldView.setTextColor(ContextCompat.getColor(oldView.context, unselectedTextColor))
                oldView.setBackgroundResource(unselectedBackground)
            }
        }
        // An out-of-range index styles nothing, but the index is still recorded as selected.
        val textView = getChildAt(index)
        if (textView is TextView) {
            textView.setTextColor(ContextCompat.getColor(textView.context, selectedTextColor))
            textView.setBackgroundResource(selectedBackground)
        }
        selectedIndex = index
    }

    companion object {
        @ColorRes private val selectedTextColor = AppResources.color.white
        @ColorRes private val unselectedTextColor = AppResources.color.config_495054
        @DrawableRes private val selectedBackground = AppResources.drawable.config_shape_number_selected
        @DrawableRes private val unselectedBackground = AppResources.drawable.config_shape_number
    }
}
