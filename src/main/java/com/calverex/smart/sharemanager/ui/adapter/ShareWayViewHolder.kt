/*
 * Binds one share option to its row: a theme-dependent background, the label and icon from
 * resource ids, an optional theme tint on the icon, and a click handler that reports the item's
 * ShareType to the listener.
 */
package com.calverex.smart.sharemanager.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.ColorUtil

class ShareWayViewHolder(itemView: View,private val listener: ShareItemClickListener) : RecyclerView.ViewHolder(itemView) {
    private val ivLogo: SimpleDraweeView = itemView.findViewById(R.id.b)
    private val tvName: TextView = itemView.findViewById(R.id.c)
    private val background: ImageView = itemView.findViewById(R.id.a)

    fun bindData(@Suppress("UNUSED_PARAMETER") context: Context, itemBean: ShareItemBean) {
        //更新底色
        val bgColor = if (ThingTheme.isDarkColor(ThingTheme.b1)) {
            ColorUtil.withAlpha(Color.WHITE, 0.1f)
        } else {
            ColorUtil.withAlpha(Color.BLACK, 0.05f)
        }
        val colorStateList = ColorStateList.valueOf(bgColor)
        background.backgroundTintList = colorStateList

        tvName.setText(itemBean.stringId)
        val drawable = ContextCompat.getDrawable(itemView.context, itemBean.drawableId)
        ivLogo.background = drawable

        // A recycled holder may carry a theme tint, so it is cleared for non-themed items.
        if (itemBean.isFollowByTheme) {
            ivLogo.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,R.color.a))
        } else {
            ivLogo.backgroundTintList = null
        }

        // The listener is replaced on every bind, so a recycled holder reports the type of the
        // bean it currently shows, not an earlier one.
        itemView.setOnClickListener {
            listener.onShareItemClick(itemBean.type)
        }
    }
}
