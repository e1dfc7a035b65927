/*
 * Draws a delete icon centred on the top-left corner of each visible card, except cards whose
 * style is 99. fillClickArea builds the same rectangle, so a touch on the drawn icon can be
 * matched to its card.
 */
package com.calverex.smart.home.adv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.ui.getCardStyleByType

class DeleteItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val drawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ics_card_delete)
    }
    fun fillClickArea(tmp: Rect, view: View): Unit {
        // Needs the drawable to load; !! throws if it is null. E.g. a 48x48 icon on a view at
        // (100,200) gives the rectangle 76,176,124,224.
        tmp.left = view.left - drawable!!.intrinsicWidth / 2
        tmp.top = view.top - drawable!!.intrinsicHeight / 2
        tmp.right = tmp.left + drawable!!.intrinsicWidth
        tmp.bottom = tmp.top + drawable!!.intrinsicHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With a null adapter, type stays null and the icon is drawn on every child.
        val adapter = parent.adapter as HomeAdvAdapter?
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)
            val position = viewHolder.bindingAdapterPosition
            val type = adapter?.getItemViewType(position)?.getCardStyleByType()
            if (type != null && type == 99) {
                continue
            }
            drawable?.let {
                val left = child.left - it.intrinsicWidth / 2
                val top = child.top - it.intrinsicHeight / 2
                it.setBounds(left, top, left + it.intrinsicWidth, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
    }
}
