/*
 * Shows room groups in a RecyclerView, one row per group, and lists each group's rooms as tag
 * chips under a title. setRoomGroups replaces the shared group list and refreshes every row.
 * onBindViewHolder reads that list by position, sets the title and fills the TextTagLayout from
 * the group's rooms. A tap on a chip is passed on as its RoomBean to the RoomItemClickListener
 * given at construction.
 */
package com.calverex.smart.rooms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.databinding.RoomlistWithTagsUiItemBinding
import com.calverex.smart.home.adv.widget.BindProperty
import com.calverex.smart.home.adv.widget.OnTagItemChecked
import com.calverex.smart.home.adv.widget.TextTagLayout
import com.calverex.smart.theme.ThingTheme

/**
 * 所有房间列表（分组-房间）
 */
class RoomWithTagsAdapter(
    private val context: Context,
    val itemClick: RoomItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * Holds only groups that have at least one room, in the order they were given; setRoomGroups
     * is the only thing that changes it.
     */
    private val roomGroupBeanList = ArrayList<RoomGroupBean>()

    /**
     * Replaces the list instead of merging, so calling it twice with the same data does not add
     * duplicate rows. Passing an empty list clears the view.
     */
    fun setRoomGroups(data: List<RoomGroupBean>) {
        roomGroupBeanList.clear()
        roomGroupBeanList.addAll(data.filter { it.rooms.isNotEmpty() })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = roomGroupBeanList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RoomlistWithTagsUiItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RoomWithTagsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomWithTagsViewHolder) {
            // Views are recycled, so the title is made visible again here in case an earlier bind
            // hid it.
            val bean = roomGroupBeanList[position]
            holder.titleView.visibility = View.VISIBLE
            // For a group with no name, the title depends on how many groups there are. With the
            // groups [Kitchen, unnamed], the unnamed row shows the fallback string. With only
            // [unnamed], the title is hidden.
            if (bean.roomGroupName.isNullOrEmpty()) {
                if (roomGroupBeanList.size > 1) {
                    holder.titleView.text = context.getString(R.string.room_no_tag_room_name)
                } else {
                    holder.titleView.visibility = View.GONE
                }
            } else {
                holder.titleView.text = bean.roomGroupName
            }

            val rooms = roomGroupBeanList[position].rooms
            if (rooms.isNullOrEmpty()) {
                holder.noRoomsView.visibility = View.VISIBLE
                holder.tagLayout.visibility = View.GONE
                holder.noRoomsView.text = context.getString(R.string.room_empty_room_subtitle)
            } else {
                holder.noRoomsView.visibility = View.GONE
                holder.tagLayout.visibility = View.VISIBLE
                // The layout is reset before this group's rooms are added, because the holder may
                // have shown another group before.
                holder.tagLayout.isCheckable = false
                holder.tagLayout.clearData()
                holder.tagLayout.setTags(
                    roomGroupBeanList[position].rooms,
                    object : BindProperty {
                        // Styles each chip and shows the room name. Data that is not a RoomBean
                        // leaves the chip unstyled.
                        override fun onCreateBindProperty(view: TextView, data: Any?) {
                            if (data is RoomBean) {
                                view.setTextColor(ThingTheme.B1().n2)
                                view.textSize = 14f
                                view.background =
                                    view.context?.getDrawable(R.drawable.homeadv_room_tag_item_bg)
                                view.text = data.roomName
                            }
                        }
                    }
                )
                holder.tagLayout.onItemChecked = object : OnTagItemChecked {
                    override fun onItemClick(
                        view: TextView,
                        position: Int,
                        data: Any?,
                        isSelect: Boolean
                    ) {
                        // Passes the tapped chip's room to the caller. The isSelect flag is
                        // ignored.
                        itemClick.onRoomClick(data as RoomBean)
                    }
                }
            }
        }
    }

    /**
     * Keeps the three views that onBindViewHolder changes.
     */
    class RoomWithTagsViewHolder(view: RoomlistWithTagsUiItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        val titleView: TextView = view.tvTagTitle
        val tagLayout: TextTagLayout = view.mRoomTagLayout
        val noRoomsView: TextView = view.tvNoRooms
    }
}
