/*
 * Lists RoomEntry items as toggleable labels and reports each toggle to an IRoomSelectListener.
 * Each entry's isCheck flag is the selection state: binding draws a checked entry with bold text
 * and the checked colour and background, and a tap flips the flag, redraws the label the same way
 * and calls onRoomSelected or onRoomDeselected with the roomId. The rooms list is shared with the
 * caller, so flags changed here are visible to it.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.view.IRoomSelectListener
import com.calverex.smart.theme.R

class RoomAdapter(private val context: Context,
                  private val rooms: ArrayList<RoomEntry>,
                  private val selectListener : IRoomSelectListener
) : RecyclerView.Adapter<RoomHolder>() {
    override fun getItemCount(): Int {
        return rooms.size
    }

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val entry = rooms[position]
        holder.roomName.text = entry.name
        // The paint is taken once at bind and reused by the click handler; a null paint only skips
        // the bold change.
        val paint: Paint? = holder.roomName.paint
        paint?.setFakeBoldText(entry.isCheck)
        if (entry.isCheck){
            holder.roomName.setTextColor(context.resources.getColor(R.color.Y))
            holder.roomName.setBackgroundResource(com.calverex.smart.group.R.drawable.m)
        } else {
            holder.roomName.setTextColor(context.resources.getColor(R.color.O))
            holder.roomName.setBackgroundResource(com.calverex.smart.group.R.drawable.l)
        }
        // The tap restyles the view directly instead of rebinding, so each branch must match the
        // styles the bind code above picks for that isCheck value.
        holder.roomName.setOnClickListener {
            if (entry.isCheck){
                holder.roomName.setTextColor(context.resources.getColor(R.color.O))
                holder.roomName.setBackgroundResource(com.calverex.smart.group.R.drawable.l)
                entry.isCheck = false
                paint?.setFakeBoldText(false)
                selectListener.onRoomDeselected(entry.roomId)
            } else {
                holder.roomName.setTextColor(context.resources.getColor(R.color.Y))
                holder.roomName.setBackgroundResource(com.calverex.smart.group.R.drawable.m)
                entry.isCheck = true
                paint?.setFakeBoldText(true)
                selectListener.onRoomSelected(entry.roomId)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoomHolder {
        return RoomHolder(LayoutInflater.from(context).inflate(com.calverex.smart.group.R.layout.j, parent, false))
    }
}
