/*
 * Holds one function tile of a device card: an icon-font glyph, a title and a status, each
 * recolored only when the data bean gives a color. The tile's width is fixed after construction to
 * a quarter of the card width.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.management.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

/**
 * viewholder 1 dp
 */
class DeviceFunctionDpDataItemViewHolder(
    itemView: View,
    parentViewWidth: Int,
    private val controller: IDeviceListController?,
    private val normalLongClickListener: (View) -> Boolean
) :
    RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView

    private val iconView: TextView = itemView.findViewById(R.id.icon)
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val statusView: TextView = itemView.findViewById(R.id.tvStatus)

    init {
        itemView.setOnLongClickListener { normalLongClickListener(it) }
        iconView.typeface = getIconFont()


        // Posted so it runs after the view is attached; on a pad the width comes from
        // calcItemWidth, otherwise the constructor's width is used, e.g. 1000 gives 250 per tile.
        itemView.post {
            val parentCardWidth = if (ThingPadUtil.isPad()) {
                calcItemWidth()
            } else {
                parentViewWidth
            }
            rootView.layoutParams.width = parentCardWidth / 4
            rootView.requestLayout()
        }
    }

    fun bind(data: HomeDeviceFunctionDataBean?, isEdit: Boolean) {
        // The icon text goes through Html.fromHtml, so HTML entities in it show as characters.
        iconView.text = Html.fromHtml(data?.icon.toString())
        data?.iconColor?.let { iconView.setTextColor(it) }
        titleView.text = data?.title
        data?.titleColor?.let { titleView.setTextColor(it) }
        statusView.text = data?.status
        data?.statusColor?.let { statusView.setTextColor(it) }
    }
}
