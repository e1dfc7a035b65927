/*
 * Flattens a list of room groups into one list of group header rows and room rows, and shows it in
 * a RecyclerView with an optional footer at the end. setRoomGroupList rebuilds roomManagerUIItems
 * and triggers a full redraw. getItemCount, getItemViewType and onBindViewHolder then all index
 * that same list, and treat the position equal to its size as the footer. Each row's rounded
 * background is picked by comparing its view type with the next row's. Clicks on tags, rooms and
 * footer buttons go to the RoomManagementItemClickListener given at construction.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomlistFooterViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomtagViewItemBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter.RoomManagerUIItemType.ROOM_FOOTER_ITEM_TYPE
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter.RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE
import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter.RoomManagerUIItemType.ROOM_ITEM_TYPE
import com.calverex.smart.family.utils.RoomUtils
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomListManagementAdapter(private val context: Context,
                                private val itemClickListener: RoomManagementItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the last list passed to setRoomGroupList; its size decides whether a group without a
     * name shows a default title.
     */
    private var roomGroups: List<RoomGroupBean> = mutableListOf()
    /**
     * Rows in display order, cleared and rebuilt in full by each setRoomGroupList call and not
     * changed anywhere else.
     */
    private val roomManagerUIItems: ArrayList<RoomManagerUIItemBean> = arrayListOf()
    private var wholeHouseProMode: Boolean

    init {
        // Read once at construction; if the service is absent or returns false, the add-tag footer
        // button stays hidden for the adapter's lifetime.
        wholeHouseProMode =
            (MicroContext.getServiceManager().getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?)?.isWholeHouseProMode() == true
    }

    fun setRoomGroupList(data: List<RoomGroupBean>) {
        roomGroups = data
        roomManagerUIItems.clear()
        "   size: ${data.size} "
        // True only when the data is exactly one group whose id is 0; then no header row is
        // emitted and every room row is drawn bold, so one group {id 0, 3 rooms} yields 3 bold
        // room rows and nothing else.
        var singleRoom = roomGroups?.size == 1 && roomGroups?.get(0)?.roomGroupId == 0L
        roomGroups?.forEach {
            val groupRooms = it.rooms
            val roomSize = groupRooms?.size ?: 0
            "   size: ${roomSize} tag :${it.roomGroupName}"
            // A group with zero rooms and a blank name adds no rows at all.
            if (roomSize != 0 || it.roomGroupName.orEmpty().isNotEmpty()) { // 标签有子节点或者有名称
                if (!singleRoom) {
                    val itemRoomTag = RoomManagerUIItemBean(ROOM_GROUP_ITEM_TYPE)
                    itemRoomTag.roomGroupId = it.roomGroupId
                    itemRoomTag.groupName = it.roomGroupName.orEmpty()
                    // The header's roomCount later chooses between the no-rooms label and the
                    // divider line.
                    itemRoomTag.roomCount = roomSize
                    itemRoomTag.highlighted = false //默认不加粗
                    roomManagerUIItems.add(itemRoomTag)
                }
                //添加房间
                if (roomSize > 0) {
                    groupRooms?.let { rooms ->
                        rooms.forEach { room ->
                            val uiRoom = RoomManagerUIItemBean(ROOM_ITEM_TYPE)
                            // Each room row copies its group's id, name and room count.
                            uiRoom.roomGroupId = it.roomGroupId
                            uiRoom.groupName = it.roomGroupName.orEmpty()
                            uiRoom.roomCount = roomSize
                            uiRoom.roomName = room.roomName.orEmpty()
                            uiRoom.roomId = room.roomId
                            uiRoom.devSize = room.devSize
                            uiRoom.highlighted = singleRoom
                            roomManagerUIItems.add(uiRoom)
                        }
                    }
                }
            }
        }
        // A full refresh is needed because every row may have changed position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The footer slot exists only when RoomUtils.isFamilyRoomEnabled returns true, so 4 rows
        // give a count of 5 or 4.
        return if (RoomUtils.isFamilyRoomEnabled(context)) roomManagerUIItems.size + 1 else roomManagerUIItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last row is the footer; the rest of the adapter depends on
        // this same rule.
        return if (position == roomManagerUIItems.size) {
            ROOM_FOOTER_ITEM_TYPE.itemType
        } else roomManagerUIItems[position].type.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == roomManagerUIItems.size) {
            bindFooterViewHolder(holder as RoomManagmentFooterViewHolder)
        } else {
            val itemData = roomManagerUIItems[position]
            // Only tag and room rows get a computed background; the footer keeps its layout's own.
            setItemBackground(holder, position)
            if (getItemViewType(position) == ROOM_GROUP_ITEM_TYPE.itemType) {
                bindTagViewHolder(
                    holder as RoomTagViewHolder,
                    itemData
                )
            } else if (getItemViewType(position) == ROOM_ITEM_TYPE.itemType) {
                bindRoomViewHolder(
                    holder as RoomViewHolder,
                    itemData
                )
            }
        }
    }

    /**
     * Any view type other than the group and room types gets a footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ROOM_GROUP_ITEM_TYPE.itemType) {
            val binding = RoomlistRoomtagViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            RoomTagViewHolder(binding)
        } else if (viewType == ROOM_ITEM_TYPE.itemType) {
            val binding = RoomlistRoomViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
            RoomViewHolder(
                binding
            )
        } else {
            val binding = RoomlistFooterViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
            RoomManagmentFooterViewHolder(
                binding
            )
        }
    }

    /**
     * itemType holds the integer that RecyclerView receives as the view type.
     */
    enum class RoomManagerUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0), ROOM_ITEM_TYPE(1), ROOM_FOOTER_ITEM_TYPE(2)
    }

    class RoomManagerUIItemBean(itemType: RoomManagerUIItemType) {
        var type: RoomManagerUIItemType = itemType
            private set
         var roomGroupId: Long = 0L // 标签id
         var roomCount = 0 // 房间数量
         var roomId: Long = 0L //房间id
        var devSize = 0 //房间关联设备个数
         var groupName: String = "" // 标签名称
         var roomName: String = "" // 房间名称
         /**
          * Defaults to bold, but setRoomGroupList sets it explicitly on every row it creates.
          */
         var highlighted = true // 房间名是否加粗
    }

    private fun bindFooterViewHolder(holder: RoomManagmentFooterViewHolder) {
        // Listeners are set again on each bind, so a recycled footer always calls the current
        // listener.
        holder.addRoomView.setOnClickListener { itemClickListener.onAddRoomClick() }
        holder.addRoomTagView.setOnClickListener { itemClickListener.onAddRoomTagClick() }
        if (wholeHouseProMode) {
            holder.addRoomTagView.visibility = View.VISIBLE
        } else {
            holder.addRoomTagView.visibility = View.GONE
        }
    }

    private fun bindTagViewHolder(
        holder: RoomTagViewHolder,
        itemData: RoomManagerUIItemBean
    ) {
        // An unnamed group shows the default title only when more than one group exists; as the
        // only group it shows no title.
        if (itemData.groupName.isEmpty()) {
            if (roomGroups.size > 1) {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = context.getString(R.string.room_tag_default_name)
            } else {
                holder.titleView.visibility = View.GONE
            }
        } else {
            holder.titleView.text = itemData.groupName
            holder.titleView.visibility = View.VISIBLE
        }

        // A header with roomCount 0 shows the no-rooms text; INVISIBLE keeps the divider's space
        // so the row height stays the same.
        if (itemData.roomCount > 0) {
            holder.noRoomsView.visibility = View.GONE
            holder.lineView.visibility = View.VISIBLE
        } else {
            holder.noRoomsView.visibility = View.VISIBLE
            holder.lineView.visibility = View.INVISIBLE
        }

        // Unnamed groups cannot be edited; the listener is cleared because a recycled holder may
        // still carry one from a named tag.
        if (itemData.groupName.isEmpty()) {
            holder.editView.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
        } else {
            holder.editView.visibility = View.VISIBLE
            holder.itemView.setOnClickListener { itemClickListener.onRoomTagClick(itemData.roomGroupId, itemData.groupName, it) }
        }

    }

    class RoomTagViewHolder(binding: RoomlistRoomtagViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView
        val editView: ImageView
        val noRoomsView: TextView
        val lineView: View

        init {
            titleView = binding.tvTagTitle
            editView = binding.imvEdit
            noRoomsView = binding.tvNoRooms
            lineView = binding.line
        }
    }

    private fun bindRoomViewHolder(
        holder: RoomViewHolder,
        itemData: RoomManagerUIItemBean
    ) {
        // A null typeface restores the default, so a holder reused after a bold row does not stay
        // bold.
        if (itemData.highlighted) holder.nameView.typeface = Typeface.defaultFromStyle(Typeface.BOLD) else holder.nameView.typeface = null
        holder.nameView.text = itemData.roomName
        val service = getService(AbsCustomRoomManagementService::class)
        // The service is looked up on every bind; device counts show unless it exists and returns
        // false, and a devSize of 0 blanks the text either way.
        var showDevice = service?.showDeviceInRoomManager() ?: true
        holder.devNumView.text = if (showDevice && itemData.devSize != 0) context.getString(R.string.room_device_count, itemData.devSize) else ""
        holder.itemView.setOnClickListener { itemClickListener.onRoomClick(itemData.roomId) }
    }

    /**
     * Gives consecutive rows under a header one shared card shape: a header followed by a room
     * gets top, a room followed by a non-room gets bottom, and a header with no room after it gets
     * single. Everything else gets middle, so rows [tag, room, room, tag] get top, middle, bottom,
     * single, because the position after the last row reads as the footer type.
     */
    private fun setItemBackground(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (position == 0) {
                if ((getItemViewType(position + 1)) != ROOM_ITEM_TYPE.itemType) {
                    holder.itemView.setBackgroundResource(R.drawable.room_item_bg_single)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.room_item_bg_top)
                }
            } else {
                if (getItemViewType(position) == ROOM_GROUP_ITEM_TYPE.itemType && (getItemViewType(
                        position + 1
                    )) == ROOM_ITEM_TYPE.itemType
                ) {
                    holder.itemView.setBackgroundResource(R.drawable.room_item_bg_top)
                } else if (getItemViewType(position) == ROOM_ITEM_TYPE.itemType && (getItemViewType(
                        position + 1
                    )) != ROOM_ITEM_TYPE.itemType
                ) {
                    holder.itemView.setBackgroundResource(R.drawable.room_item_bg_bottom)
                } else if (getItemViewType(position) == ROOM_GROUP_ITEM_TYPE.itemType && (getItemViewType(
                        position + 1
                    )) != ROOM_ITEM_TYPE.itemType
                ) {
                    holder.itemView.setBackgroundResource(R.drawable.room_item_bg_single)
                } else {
                    // The middle rows use a plain color resource, not a shaped drawable.
                    holder.itemView.setBackgroundResource(R.color.room_item_bg_middle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caches the two footer buttons so binding does not look them up again.
     */
    class RoomManagmentFooterViewHolder(binding: RoomlistFooterViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val addRoomView: TextView
        val addRoomTagView: TextView

        init {
            addRoomView = binding.tvAddRoom
            addRoomTagView = binding.tvAddRoomtag
        }
    }

    class RoomViewHolder(binding: RoomlistRoomViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView
        val devNumView: TextView

        init {
            nameView = binding.tvRoomName
            devNumView = binding.tvDevNum
        }
    }
}
