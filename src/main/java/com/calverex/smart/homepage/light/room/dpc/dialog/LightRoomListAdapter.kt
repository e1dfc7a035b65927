/*
 * A RecyclerView adapter that lists room groups, one row per group with a header and a tag layout
 * of room-name chips. setData replaces the adapter's list and triggers a full rebind.
 * onCreateViewHolder always builds a RoomWithTagsViewHolder, and onBindViewHolder fills it from
 * the group at that position. Tapping a chip passes its RoomBean to itemClickListener.
 */
package com.calverex.smart.homepage.light.room.dpc.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.widget.BindProperty
import com.calverex.smart.home.adv.widget.OnTagItemChecked
import com.calverex.smart.home.adv.widget.TextTagLayout
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.home.ui.light.databinding.LightRoomListItemBinding
import com.calverex.smart.rooms.adapter.RoomItemClickListener
import com.calverex.smart.theme.ThingTheme

class LightRoomListAdapter(private val context: Context, val itemClickListener: RoomItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned and mutated only by setData. Each entry has at least one room because setData filters
     * out the rest.
     */
    private val roomGroupBeanList: ArrayList<RoomGroupBean> = arrayListOf()

    // Groups without rooms are left out
    fun setData(data: List<RoomGroupBean>) {
        roomGroupBeanList.clear()
        roomGroupBeanList.addAll(data.filter { it.rooms.isNotEmpty() })
        // Full refresh with no item diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = roomGroupBeanList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomWithTagsViewHolder) {
            val bean = roomGroupBeanList[position]
            holder.titleView.visibility = View.VISIBLE
            // An unnamed group gets a placeholder header only when other groups exist. With three
            // groups, the unnamed one shows the placeholder. With one unnamed group alone, the
            // header is hidden.
            if (bean.roomGroupName.isNullOrEmpty()) {
                if (roomGroupBeanList.size > 1) {
                    holder.titleView.text = context.getString(R.string.room_no_tag_room_name)
                } else {
                    holder.titleView.visibility = View.GONE
                }
            } else {
                holder.titleView.text = bean.roomGroupName
            }
            if (roomGroupBeanList[position].rooms.isNullOrEmpty()) {
                holder.emptyView.visibility = View.VISIBLE
                holder.tagLayout.visibility = View.GONE
                holder.emptyView.text = context.getString(R.string.room_empty_room_subtitle)
            } else {
                holder.emptyView.visibility = View.GONE
                holder.tagLayout.visibility = View.VISIBLE
                // Tags are not selectable here, so clicks act only as navigation. These calls run
                // on every bind because holders are reused for other positions.
                holder.tagLayout.setCheckable(false)
                holder.tagLayout.clearData()
                holder.tagLayout.setTags(roomGroupBeanList[position].rooms, object :
                    BindProperty {
                    // Styles each chip. Data that is not a RoomBean is left unstyled.
                    override fun onCreateBindProperty(view: TextView, data: Any?) {
                        if (data is RoomBean) {
                            view.setTextColor(ThingTheme.B1().n2)
                            view.textSize = 14f
                            view.background = view.context?.getDrawable(com.calverex.smart.light.scene.home.R.drawable.room_tag_background)
                            view.text = data.roomName
                        }
                    }
                })
                holder.tagLayout.setOnItemChecked(object : OnTagItemChecked {
                    override fun onItemClick(view: TextView, position: Int, data: Any?, isSelect: Boolean) {
                        // The cast relies on the tags having been set from this group's RoomBean
                        // list above.
                        itemClickListener.onRoomClick(data as RoomBean)
                    }
                })
            }
        }
    }

    /**
     * The viewType is ignored because the adapter has only one row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LightRoomListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomWithTagsViewHolder(binding)
    }

    class RoomWithTagsViewHolder(view: LightRoomListItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        val titleView: TextView = view.tvTagTitle
        val tagLayout: TextTagLayout = view.mRoomTagLayout
        val emptyView: TextView = view.tvNoRooms
    }
}
