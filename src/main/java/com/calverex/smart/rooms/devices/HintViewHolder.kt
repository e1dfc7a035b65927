/*
 * Shows a room hint row: the hint text, plus an arrow that points up while the item is open and
 * down while it is closed.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomHintItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

internal class HintViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?) :
    BaseViewHolder<RoomHintItemBean>(itemView, viewModel) {

    private val hintView: TextView = itemView.findViewById<TextView>(R.id.hint)!!
    private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!

    /**
     * Both branches set the icon, so a recycled view never keeps the previous item's arrow.
     */
    override fun bindData(data: RoomHintItemBean) {
        hintView.text = data.hint
        if (data.isOpen) {
            iconView.setImageResource(R.drawable.ics_home_adv_arrow_up_new)
        } else {
            iconView.setImageResource(R.drawable.ics_home_adv_arrow_down_new)
        }
    }
}
