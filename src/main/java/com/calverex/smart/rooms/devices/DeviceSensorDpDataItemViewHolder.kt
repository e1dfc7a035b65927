/*
 * Shows one sensor reading card, an icon and a status text, sized so four fit across a row. Click
 * and long click go to the lambdas passed in, the width is set after a post, and bind only
 * refreshes the texts, the icon color and the status auto-size.
 */
package com.calverex.smart.rooms.devices

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

class DeviceSensorDpDataItemViewHolder(
    itemView: View,
    parentViewWidth: Int,
    private val normalClickListener: (view: View) -> Unit,
    private val normalLongClickListener: (view: View) -> Boolean,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! makes construction fail at once if the layout lacks iconView or contentView.
     */
    private val iconView = itemView.findViewById<TextView>(R.id.iconView)!!
    private val contentView = itemView.findViewById<TextView>(R.id.contentView)!!

    init {
        val dimensionPixelSize =
            itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.h)
        val cardMargin =
            itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.o)
        itemView.setOnClickListener { normalClickListener(it) }
        itemView.setOnLongClickListener { normalLongClickListener(it) }
        // As in the function card, the dimen o value is passed as itemMargin and the dimen h value
        // as cardMargin.
        itemView.post {
            updateCardWidth(cardMargin, parentViewWidth, this, dimensionPixelSize)
        }
        iconView.typeface = getIconTypeface()
    }

    private fun updateCardWidth(
        itemMargin: Int,
        parentViewWidth: Int,
        holder: RecyclerView.ViewHolder,
        cardMargin: Int
    ) {
        val cardWidth = if (ThingPadUtil.isPad()) {
            // Pads subtract itemMargin twice, so with equal dimensions these cards come out
            // narrower than function cards by itemMargin / 4.
            getPadCardWidth() - itemMargin * 2
        } else parentViewWidth

        // With cardWidth 1000 and cardMargin 20 the width is (1000 - 60) / 4 = 235 pixels, and the
        // right margin set next supplies the gap.
        holder.itemView.layoutParams.width = (cardWidth - 3 * cardMargin) / 4
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            cardMargin,
            0
        )
        holder.itemView.requestLayout()
    }

    fun bind(
        bean: HomeDeviceFunctionDataBean?,
        editMode: Boolean,
    ) {
        // With a null icon the text is cleared, so a recycled view does not show a stale icon.
        iconView.text = bean?.icon?.let { iconHtml(it) } ?: ""
        // The icon color changes only when the bean gives one.
        bean?.iconColor?.let { iconView.setTextColor(it) }
        contentView.text = bean?.status ?: ""

        // Auto-size is applied from API 26 (O), where TextView supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            contentView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    }
}
