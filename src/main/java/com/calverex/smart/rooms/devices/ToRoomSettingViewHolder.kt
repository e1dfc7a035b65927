/*
 * Binds a room-name row whose edit button shows a label formatted with the room name. On click, it
 * asks the view model to enter that room, using the button's context and the room id as a Long.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import android.widget.TextView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomNameItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

internal class ToRoomSettingViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?): BaseViewHolder<RoomNameItemBean>(itemView, viewModel) {

    private val editButton:TextView = itemView.findViewById<TextView>(R.id.edit)!!

    override fun bindData(data: RoomNameItemBean) {
        editButton.run {
            text = String.format(context.getString(R.string.room_edit_button), data.name)
            // The listener is reset on every bind, so a recycled holder opens the room of its
            // current data.
            setOnClickListener { onEditClicked(this@ToRoomSettingViewHolder, data, it) }
        }
    }

    private companion object {
        private fun onEditClicked(holder: ToRoomSettingViewHolder, data: RoomNameItemBean, view: View) {
            holder.viewModel?.enterRoom(holder.editButton.context, data.roomId.toLong())
        }
    }
}
