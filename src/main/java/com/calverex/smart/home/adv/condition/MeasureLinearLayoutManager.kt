/*
 * Caps the height that a vertical linear layout manager reports when measured, so a RecyclerView
 * using it stops growing past a set limit.
 */
package com.calverex.smart.home.adv.condition

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager whose measured height is capped at maxHeight (0 means no cap)
 */
internal class MeasureLinearLayoutManager(val context: Context?, val maxHeight: Int = 0) : LinearLayoutManager(context) {

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        if (maxHeight == 0) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            // For example, maxHeight 600 with heightSize 900 reports 600, while heightSize 400
            // reports 400 unchanged; the width always passes through.
            super.setMeasuredDimension(
                widthSize, if (heightSize >= maxHeight) maxHeight else heightSize
            )
        }
    }
}
