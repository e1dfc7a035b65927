package com.calverex.smart.scene.home.optimize.filter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType

/**
 * Gap between the chips of a horizontal filter row: each item but the last keeps the theme's P2
 * spacing at its end.
 */
class HorizontalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P2))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.right = spacing
        }
    }
}
