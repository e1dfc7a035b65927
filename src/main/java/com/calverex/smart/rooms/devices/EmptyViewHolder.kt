/*
 * Shows the empty-room placeholder: an add button that is visible or gone per the item's flag,
 * opens the room through the view model, and carries the room name in its label.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomEmptyItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

internal class EmptyViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?) :
    BaseViewHolder<RoomEmptyItemBean>(itemView, viewModel) {

    private val addButton: TextView = itemView.findViewById<TextView>(R.id.tv_add_device)!!

    override fun bindData(data: RoomEmptyItemBean) {
        addButton.visibility = if (data.isShowAddButton) View.VISIBLE else View.GONE
        addButton.setOnClickListener {
            viewModel?.enterRoom(it.context, data.roomId.toLong())
        }
        // The room_edit_button string serves as a format pattern, with the room name as its
        // argument.
        addButton.text = String.format(
            addButton.context.getString(R.string.room_edit_button),
            data.name
        )
    }
}
