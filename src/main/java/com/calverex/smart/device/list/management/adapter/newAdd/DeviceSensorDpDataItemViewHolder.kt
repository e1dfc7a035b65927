/*
 * Holds one item cell of the home page's data-point function area, which shows an icon glyph and a
 * status text. Its width is a quarter of the available width, applied after construction.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.device.list.management.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/**
 * 首页 - 从DP点功能区-view-holder
 *
 */
class DeviceSensorDpDataItemViewHolder(
    itemView: View,
    parentViewWidth: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView

    private val iconView: TextView = itemView.findViewById(R.id.tv_icon)
    private val statusView: TextView = itemView.findViewById<TextView>(R.id.tv_status)

    init {
        // The width is applied in a posted task on the UI thread rather than directly in init, and
        // layoutParams must be non-null by the time it runs.
        itemView.post {
            applyItemWidth(parentViewWidth, this)
        }
        iconView.typeface = getIconFont()
    }

    private fun applyItemWidth(width: Int, holder: DeviceSensorDpDataItemViewHolder) {
        // On a pad the base width is calcItemWidth for two columns; otherwise it is the width
        // passed in from the parent page.
        val itemWidth = if(ThingPadUtil.isPad()){
            calcItemWidth()
        }else {
            width
        }
        // Four cells share the base width; for example, a base of 1000 px gives 250 px per cell.
        holder.rootView.layoutParams.width = itemWidth / 4
        holder.rootView.requestLayout()
    }

    fun bind(bean: HomeDeviceFunctionDataBean?, editMode: Boolean) {
        // A missing bean or icon clears the glyph, because a recycled holder must not keep the
        // previous item's icon.
        iconView.text = bean?.icon?.let { toIconText(it) } ?: ""
        // The colour changes only when the bean supplies one, so a recycled holder keeps its last
        // colour otherwise.
        bean?.iconColor?.let {
            iconView.setTextColor(it)
        }
        statusView.text = bean?.status ?: ""
        // Auto-size is enabled from API 26, and is set again on every bind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            statusView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
    }
}
