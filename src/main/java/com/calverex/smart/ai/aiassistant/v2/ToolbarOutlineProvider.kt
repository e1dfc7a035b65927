package com.calverex.smart.ai.aiassistant.v2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar

internal class ToolbarOutlineProvider(
    private val toolbar: ThingCommonToolbar
) : ViewOutlineProvider() {

    // The outline extends below the view so only the top corners are rounded
    override fun getOutline(view: View, outline: Outline) {
        val radius = toolbar.resources.getDimension(R.dimen.toolbar_corner_radius)
        // With radius 12.5 and height 56, the bottom edge is truncated to 68, which lies past the
        // view's bottom edge.
        outline.setRoundRect(0, 0, view.width, (radius + view.height).toInt(), radius)
    }
}
