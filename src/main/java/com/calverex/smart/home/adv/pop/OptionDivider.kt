/*
 * Draws a divider in a single theme color below each visible RecyclerView row except the adapter's
 * last item. It spans from the left edge of the row's option text to the list's right padding. The
 * color and height come from theme resources at construction.
 */
package com.calverex.smart.home.adv.pop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.R

class OptionDivider(context: Context) : RecyclerView.ItemDecoration() {

    private var drawable: ColorDrawable =
        ColorDrawable(ContextCompat.getColor(context, R.color.L))
    private val dividerHeight = context.resources
        .getDimensionPixelSize(com.calverex.smart.uicommoncomponents.R.dimen.a)

    /**
     * The left edge is taken once from the first visible row's tv_option and reused for every row.
     * forEach is inline, so return leaves onDraw itself: a child with no adapter position, or the
     * last item, ends drawing for all children after it.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        var left = -1
        parent.children.forEach {
            val position = parent.getChildAdapterPosition(it)
            if (position == RecyclerView.NO_POSITION || position == adapter.itemCount - 1) {
                return
            }
            if (left == -1) {
                // The !! throws a NullPointerException if a row has no tv_option view.
                left = it.findViewById<View>(com.calverex.smart.home.adv.R.id.tv_option)!!.left
            }
            val top = it.bottom
            val right = parent.width - parent.paddingEnd
            val bottom = top + dividerHeight
            val bounds = Rect(left, top, right, bottom)
            drawable.bounds = bounds
            drawable.draw(c)
        }
    }
}
