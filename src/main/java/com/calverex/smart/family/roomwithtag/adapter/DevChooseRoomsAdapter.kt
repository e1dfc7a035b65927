/*
 * Shows rooms grouped under optional header rows and tracks which room ids are ticked.
 * bindRoomGroups flattens the groups into header and room rows and seeds selectedRoomIds. Each
 * row's numeric type decides which layout onCreateViewHolder inflates and which holder
 * onBindViewHolder casts to. Taps on a room change selectedRoomIds, either as a single choice or
 * as a toggle set, and then refresh the rows whose check state can change.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.DevRoomChooseItemBinding
import com.calverex.smart.family.main.view.databinding.DevRoomChooseTitleItemBinding
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

/**
 * 房间选择适配器
 *
 * */
class DevChooseRoomsAdapter(

    private val context: Context,

    private val isSingleSelect: Boolean,

    private val mustChoose: Boolean,

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The numeric itemType is the RecyclerView view type that onCreateViewHolder and
     * onBindViewHolder compare against to pick the holder class.
     */
    enum class RoomChooseUIItemType(val itemType: Int) {

        ROOM_GROUP_ITEM_TYPE(0),

        ROOM_ITEM_TYPE(1);
    }

    class RoomChooseTitleViewHolder(itemView: DevRoomChooseTitleItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val tvTitle: TextView = itemView.titleView

    }


    class RoomChooseViewHolder(itemView: DevRoomChooseItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val nameView: TextView = itemView.nameView

        val checkBox: CheckBoxWithAnim = itemView.checkBox

    }

    /**
     * One flat row: header rows fill the group fields and room rows fill the room fields.
     */
    class RoomChooseUIItem(itemType: RoomChooseUIItemType) {

        val type = itemType

        var roomGroupId: Long = 0

        var roomGroupName: String? = ""

        var roomId: Long = 0

        var roomName: String? = ""

    }

    private val items = ArrayList<RoomChooseUIItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = items[position]
        val viewType = getItemViewType(position)
        if (viewType == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            bindTitleViewHolder(holder as RoomChooseTitleViewHolder, itemData)
        } else {
            bindRoomViewHolder(holder as RoomChooseViewHolder, itemData, position)
        }
    }

    private fun bindTitleViewHolder(
        roomChooseTitleViewHolder: RoomChooseTitleViewHolder, itemData: RoomChooseUIItem
    ) {

        // An empty name hides the title instead of leaving a blank header in place.
        if (itemData.roomGroupName != "") {
            roomChooseTitleViewHolder.tvTitle.text = itemData.roomGroupName
            roomChooseTitleViewHolder.tvTitle.visibility = View.VISIBLE
        } else {
            roomChooseTitleViewHolder.tvTitle.visibility = View.GONE
        }

    }

    private fun bindRoomViewHolder(
        roomChooseViewHolder: RoomChooseViewHolder, itemData: RoomChooseUIItem, position: Int
    ) {

        roomChooseViewHolder.nameView.text = itemData.roomName

        // The check state comes from selectedRoomIds, not from the view, because recycled holders
        // keep the state of their previous row.
        val isSelect = selectedRoomIds.contains(itemData.roomId)

        // The state is assigned only when it differs, so a view that already shows the right state
        // is left alone.
        if (isSelect != roomChooseViewHolder.checkBox.isChecked) {
            roomChooseViewHolder.checkBox.isChecked = isSelect
        }

        // Row taps go through the check box, so both paths run the same selection logic below.
        roomChooseViewHolder.itemView.setOnClickListener {
            //触发checkBox的点击事件
            roomChooseViewHolder.checkBox.performClick()
        }


        roomChooseViewHolder.checkBox.setOnClickListener {
            // Single choice clears the list first, so at most this room stays selected. Tapping
            // the room that is already selected deselects it, unless mustChoose adds it back.
            if (isSingleSelect) {

                val isRoomSelect = selectedRoomIds.contains(itemData.roomId)
                selectedRoomIds.clear()

                if (mustChoose || !isRoomSelect) {
                    selectedRoomIds.add(itemData.roomId)
                }
                // The whole list is refreshed because the previously selected room may sit on any
                // row.
                notifyDataSetChanged()
            } else {

                if (selectedRoomIds.contains(itemData.roomId)) {
                    selectedRoomIds.remove(itemData.roomId)
                } else {
                    selectedRoomIds.add(itemData.roomId)
                }
                // A toggle changes only this room, so refreshing this one row is enough.
                notifyItemChanged(position)
            }
        }

    }

    val selectedRoomIds = ArrayList<Long>()

    /**
     * 绑定数据
     *
     * */
    fun bindRoomGroups(roomGroups: List<RoomGroupBean>, defaultRoomIds: List<Long>?) {

        val filterRoomGroups = roomGroups.filter {
            it.rooms != null && it.rooms.isNotEmpty()
        }

        // Only groups that have rooms are counted.
        val hasSeveralRoomGroup = filterRoomGroups.size > 1

        roomGroups.forEach {

            if (it.rooms == null || it.rooms.isEmpty()) {
                //分组下的房间如果为空,忽略
            } else {
                val group = RoomChooseUIItem(RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE).apply {
                    roomGroupId = it.roomGroupId
                    // A positive group id uses the group's own name. Otherwise a string resource
                    // is used when several non-empty groups exist, and the title is empty if not.
                    // Example: non-empty groups with ids 0 and 5 give group 0 the resource title,
                    // while a lone group 0 gets no header row.
                    roomGroupName = if (it.roomGroupId > 0) {
                        it.roomGroupName
                    } else if (hasSeveralRoomGroup) {
                        context.getString(R.string.A1)
                    } else {
                        ""
                    }
                }

                // Headers with an empty title are not added, so their rooms appear directly in the
                // list.
                if (group.roomGroupName != "") {
                    items.add(group)
                }

                it.rooms?.forEach { roomItem ->
                    items.add(RoomChooseUIItem(RoomChooseUIItemType.ROOM_ITEM_TYPE).apply {
                        this.roomName = roomItem.roomName

                        this.roomId = roomItem.roomId
                    })
                }
            }
        }

        // Default ids are added to the current selection; null or empty adds nothing.
        if (!defaultRoomIds.isNullOrEmpty()) {
            selectedRoomIds.addAll(defaultRoomIds)
        }

        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {

            val binding = DevRoomChooseTitleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return RoomChooseTitleViewHolder(binding)
        } else {

            val binding = DevRoomChooseItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

            return RoomChooseViewHolder(binding)
        }

    }

}
