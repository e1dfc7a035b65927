/*
 * Sets a row's text from a RoomBelongData, picking the first case that matches: "group / room"
 * when a group name is present, a string resource when the room name is empty or the id is 0, and
 * otherwise the room name.
 */
package com.calverex.smart.scene.home.optimize

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.RoomGroupItemBinding

class RoomViewHolder(
    private val binding: RoomGroupItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean : RoomBelongData, position: Int) {
        binding.text.text = when {
            !bean.roomGroupName.isNullOrEmpty() -> {
                "${bean.roomGroupName} / ${bean.roomName}"
            }
            // Checked only after the group test, so a room with id 0 but a group name still shows
            // "group / room".
            bean.roomName.isEmpty() || bean.roomId == 0L -> {
                itemView.context.getString(
                    R.string.p
                )
            }
            else -> {
                bean.roomName
            }
        }
    }
}
