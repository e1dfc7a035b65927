/*
 * Shows a flat list that mixes level headers and room entries, picking each row's view type from
 * the bean's type. A level row shows only the name. A room row hosts a nested three-column grid
 * whose RoomAdapter gets that bean's roomBeans and the shared room-select listener. setItems
 * replaces the contents in place and redraws the whole list.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.R
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.view.IRoomSelectListener

class LevelAndRoomAdapter(
    private val context: Context,
    private var levelOrRooms: ArrayList<LevelOrRoomBean>,
    private val roomSelectListener: IRoomSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = levelOrRooms.size

    /**
     * Any type other than LEVEL is shown as a room row.
     */
    override fun getItemViewType(position: Int): Int {
        val type = levelOrRooms[position].type
        if (type == LevelOrRoomBean.LEVEL) return LevelOrRoomBean.LEVEL
        return LevelOrRoomBean.ROOM
    }

    /**
     * This mutates the list passed to the constructor. Passing that same list here clears it
     * before addAll, so the adapter ends up empty.
     */
    fun setItems(selectList: ArrayList<LevelOrRoomBean>) {
        levelOrRooms.clear()
        levelOrRooms.addAll(selectList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = levelOrRooms[position]
        if (holder is LevelViewHolder) {
            holder.levelName.text = item.name
        } else if (holder is RoomViewHolder) {
            // Every bind builds a new layout manager and RoomAdapter, so a recycled grid is
            // rebuilt each time it scrolls into view.
            val layoutManager = GridLayoutManager(context, 3)
            val rooms = item.roomBeans
            val roomAdapter = RoomAdapter(context, rooms, roomSelectListener)
            holder.roomGrid.layoutManager = layoutManager
            holder.roomGrid.adapter = roomAdapter
        }
    }

    /**
     * Inflating with parent and false applies the layout's params without attaching the view,
     * because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == LevelOrRoomBean.LEVEL) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.i, parent, false)
            holder = LevelViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.h, parent, false)
            holder = RoomViewHolder(view)
        }
        return holder

    }
}
