/*
 * Shows one sensor reading cell (icon and status text) in a four-column grid. The constructor
 * installs the click and long-press callbacks once and, in a posted callback, sizes the cell; bind
 * only refreshes text and colors.
 */
package com.calverex.smart.home.adv.card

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
    val itemView: View,
    parentViewWidth: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    private val iconView = itemView.findViewById<TextView>(R.id.iconView)
    private val contentView = itemView.findViewById<TextView>(R.id.contentView)


    init {
        val marginH = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.h)
        val marginO = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.o)
        itemView.setOnClickListener { normalClickListener.invoke(it) }
        itemView.setOnLongClickListener { normalLongClickListener.invoke(it) }
        itemView.post {
            // On a pad the card width less two marginO is used; then four cells and three marginH
            // gaps share it, so 900 px with marginH 30 px gives (900 - 90) / 4 = 202 px after
            // integer division.
            val availableWidth = if (ThingPadUtil.isPad()) getPadCardWidth() - 2 * marginO else parentViewWidth
            itemView.layoutParams.width = (availableWidth - 3 * marginH) / 4
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, marginH, 0)
            itemView.requestLayout()
        }
        iconView!!.typeface = iconFont
    }

    fun bind(
        bean: HomeDeviceFunctionDataBean?,
        editMode: Boolean
    ) {
        // The icon text is cleared when the bean has no icon, so a recycled view does not keep
        // the previous icon.
        iconView!!.text = bean?.icon?.let { getSensorIcon(it) } ?: ""
        bean?.let {
            iconView!!.setTextColor(it.iconColor)
        }
        // A missing status shows as empty text instead of a recycled cell's old value.
        contentView!!.text = bean?.status ?: ""
        // Uniform auto-sizing needs API 26 (O); older versions keep the fixed text size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            contentView!!.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    }
}
