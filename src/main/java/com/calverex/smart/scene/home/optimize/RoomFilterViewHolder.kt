/*
 * Binds one RoomFilterData to a row whose root view is a styled text view. The row is bold with
 * one fill and text colour pair when checked is true, and normal with another pair otherwise. Its
 * label is "group / room" when a group name is present. A click passes through the companion's
 * onItemClick to OnRoomClickListener with the bean's roomId and the row's current adapter
 * position.
 */
package com.calverex.smart.scene.home.optimize

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding
import com.calverex.smart.theme.R

class RoomFilterViewHolder(
    private val binding: RoomChooseItemBinding,
    private val listener: OnRoomClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(sceneType: Int, bean: RoomFilterData) {
        // The listener is set again on every bind so that a recycled row reports this bean's
        // roomId and its current adapter position.
        binding.root.setOnClickListener {
            val current = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or has not been laid
            // out, and such clicks are dropped.
            if (current != RecyclerView.NO_POSITION) onItemClick(this, bean, current, it)
        }
        // A null checked value is styled the same as false.
        if (bean.checked == true) {
            binding.root.apply {
                setTypeface(null, Typeface.BOLD)
                setFillColor(ContextCompat.getColor(context, R.color.Y))
                setTextColor(ContextCompat.getColor(context, R.color.d0))
            }
        } else {
            binding.root.apply {
                setTypeface(null, Typeface.NORMAL)
                setFillColor(ContextCompat.getColor(context, R.color.l))
                setTextColor(ContextCompat.getColor(context, R.color.f))
            }
        }
        // A null or empty group name shows only the room name; group "Floor 1" with room "Kitchen"
        // shows "Floor 1 / Kitchen".
        if (bean.roomGroupName.isNullOrEmpty()) {
            binding.root.text = bean.roomName
        } else {
            binding.root.text = "${bean.roomGroupName} / ${bean.roomName}"
        }
    }

    companion object {
        private fun onItemClick(
            holder: RoomFilterViewHolder,
            bean: RoomFilterData,
            position: Int,
            view: View
        ) {
            // Only roomId and the position reach the listener.
            holder.listener.onRoomClick(bean.roomId, position)
        }
    }
}
