/*
 * Draws a thin colored line under each attached item of a RecyclerView, inset from both sides by
 * the same padding.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.theme.R

class SimpleDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val drawable = ColorDrawable(ContextCompat.getColor(context, R.color.L))
    private val dividerHeight = context.resources.getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.dimen.a)
    private val padding = context.resources.getDimensionPixelSize(R.dimen.q)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (child in parent.children) {
            val left = padding
            // Each line starts at the child's bottom and runs from padding to the parent width
            // minus padding, so with width 1080 and padding 48 it covers x 48 to 1032. Item
            // offsets are not changed, so the items are not spaced apart to make room for it.
            val top = child.bottom
            val right = parent.width - padding
            val bottom = top + dividerHeight
            drawable.bounds = Rect(left, top, right, bottom)
            drawable.draw(c)
        }
    }
}
