/*
 * Fills a row's AdaptiveItemView from a ClickTxtBean. The title and subtitle are set bold at the
 * theme title size, the arrow is shown or hidden, and the min-subtitle view's margins are rebuilt
 * to match.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.base.utils.SizeUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uispecs.component.AdaptiveItemView

class ClickTxtViewHolder(itemView: View) : AbsBaseViewHolder<ClickTxtBean>(itemView) {

    private val adaptiveView: AdaptiveItemView = itemView.findViewById(R.id.aiv)

    fun bindData(data: ClickTxtBean) {
        super.onBind(data)

        // These three TextViews come from inside the AdaptiveItemView layout and are looked up
        // again on every bind rather than cached.
        val titleTV = adaptiveView.findViewById<TextView>(com.calverex.smart.uispecs.R.id.uispecs_item_view_rl_title)
        val subTV = adaptiveView.findViewById<TextView>(com.calverex.smart.uispecs.R.id.uispecs_item_view_rl_sub)
        val idEt = adaptiveView.findViewById<TextView>(com.calverex.smart.uispecs.R.id.uispecs_item_view_rl_min_subtitle)

        subTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        titleTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Both text views get the same dimension, passed as a raw pixel size.
        subTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(com.calverex.smart.theme.R.dimen.text_size_title).toFloat())
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(com.calverex.smart.theme.R.dimen.text_size_title).toFloat())
        adaptiveView.setTitle(data.title)

        adaptiveView.setSubtitle(data.subtitle)

        // leave more room on the right while the arrow is shown
        val marginEnd: Int
        if (data.isShowArrow) {
            adaptiveView.showArrow()
            marginEnd = SizeUtils.dp2px(31f)
        } else {
            adaptiveView.hideArrow()
            marginEnd = SizeUtils.dp2px(16f)
        }
        // The cast requires the min-subtitle view to sit in a RelativeLayout, and any other parent
        // params throw ClassCastException. Left, top and bottom margins are copied from the
        // AdaptiveItemView's own margins, or 0 when its params carry none, so only the right edge
        // depends on the arrow.
        val layoutParamLeft = idEt.layoutParams as RelativeLayout.LayoutParams
        val leftMargin = (adaptiveView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (adaptiveView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val bottomMargin = (adaptiveView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // For example, with the arrow shown and item view margins of 12, 4, 0, 4 px, this becomes
        // setMargins(12, 4, dp2px(31f), 4). marginEnd fills the right slot, not the
        // layout-direction-aware end margin.
        layoutParamLeft.setMargins(leftMargin, topMargin, marginEnd, bottomMargin)
        idEt.layoutParams = layoutParamLeft
    }
}
