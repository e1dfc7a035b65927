/*
 * Draws a colored bar of fixed height under each visible option row of a RecyclerView, leaving out
 * the bar under the last adapter item.
 */
package com.calverex.smart.widget.common.popover

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uicommoncomponents.R

class OptionDivider(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val divider = ColorDrawable(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.L))

    private val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.a)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        // The left edge is read once per draw from the first drawn row's view with id V and reused
        // for every later row; the !! throws if a row lacks that view.
        var dividerStartLeft = -1
        parent.children.forEach { itemView ->
            val position = parent.getChildAdapterPosition(itemView)
            // Because forEach is inline, the return in the else branch leaves onDraw itself, so
            // the first child that is the last item or has no adapter position ends drawing.
            // Example: rows at positions 0 to 4 get bars under 0 to 3.
            if (position != RecyclerView.NO_POSITION && position != adapter.itemCount - 1) {
                if (dividerStartLeft == -1) {
                    itemView.findViewById<View>(R.id.V)!!.left.apply {
                        dividerStartLeft = this
                    }
                }
                val top = itemView.bottom
                val right = parent.width - parent.paddingEnd
                val bottom = top + dividerHeight
                divider.bounds = Rect(dividerStartLeft, top, right, bottom)
                divider.draw(c)
            } else {
                return
            }
        }
    }
}
