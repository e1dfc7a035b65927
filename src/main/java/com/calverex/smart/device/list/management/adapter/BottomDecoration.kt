package com.calverex.smart.device.list.management.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row list's spacing: the page's side margin, and the inner spacing below each row. */
class BottomDecoration(private val outerSpacing: Int, private val innerSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(outerSpacing, if (first) innerSpacing else 0, outerSpacing, innerSpacing)
    }
}
