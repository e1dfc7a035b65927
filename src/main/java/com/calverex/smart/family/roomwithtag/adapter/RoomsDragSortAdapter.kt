/*
 * Shows room groups as a reorderable list. Each group with a positive id becomes a tag row, and a
 * single footer row for the untagged group always comes last. Each row holds a nested list whose
 * DragRoomTextAdapter is cached per group id. update fills the rows and the per-group room lists
 * until the order has been changed. Moving a tag to the top, finishing a drag, or deleting a room
 * each ends in reportOrder, which reads the current order back out and hands it to the listener.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.databinding.RoomSortWithNoTagItemBinding
import com.calverex.smart.family.main.view.databinding.RoomSortWithTagItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.iview.drag.OnItemDragListener

class RoomsDragSortAdapter(
    private val context: Context,
    private val mMenuRecyclerView: RecyclerView,
    private val listener: RoomWithTagSortListener
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; update always appends the footer item last, and the row click handler
     * only ever moves rows to index 0.
     */
    private val dataItemList = ArrayList<RoomTagUIItem>()
    /**
     * Rooms per group, keyed by the group id as a string; read when a group has no adapter yet and
     * kept in step by deleteRoom.
     */
    private val roomItemMap = LinkedHashMap<String, MutableList<RoomBean>>()
    /**
     * Nested adapters cached per group id, so rebinding a row reuses the same adapter and keeps
     * the in-list order the user dragged; cleared by update.
     */
    private val roomAdapterMap = LinkedHashMap<String, DragRoomTextAdapter>()
    private var dragHelper: ItemDragHelper? = null
    /**
     * Becomes true on the first move, order report or deletion and is never reset in this class.
     */
    private var sortChanged = false
    private var hasMultipleGroups = false

    enum class RoomSortUIItemType(val itemType: Int) {
        TYPE_ROOM_IN_TAGS_ITEM_TYPE(0),
        TEXT_NO_TAGS_ITEM_TYPE(1)
    }

    class RoomNoTagFooterViewHolder(itemView: RoomSortWithNoTagItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val noTagText: TextView = itemView.tvNoTag
        val roomList: RecyclerView = itemView.mRcvList
    }

    class RoomWithTagItemViewHolder(itemView: RoomSortWithTagItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val touchLayout: RelativeLayout = itemView.rlTouch
        val roomTagText: TextView = itemView.tvRoomTag
        val roomList: RecyclerView = itemView.mRcvList
    }

    /**
     * One outer row. For the footer, roomGroupId stays 0 and groupName stays empty when no
     * incoming group has an id of zero or less.
     */
    class RoomTagUIItem(
        itemType: RoomSortUIItemType,
    ) {
        val itemType2: RoomSortUIItemType
        var groupName:String=""
        var roomGroupId:Long =0L
        var roomCount:Int=0

        init {
            this.itemType2 = itemType
        }

    }

    /**
     * Each DragRoomTextAdapter receives dragHelper when it is created, so this must run before
     * rows are bound for the nested lists to get the helper. When a drag finishes, the new order
     * is reported.
     */
    fun setDragHelper(drag: ItemDragHelper) {
        dragHelper = drag
        drag.setOnItemDragListener(object : OnItemDragListener() {
            override fun onDragFinish(
                recyclerView: RecyclerView?,
                itemRecyclerPos: Int,
                itemPos: Int
            ) {
                super.onDragFinish(recyclerView, itemRecyclerPos, itemPos)
                reportOrder()
            }

        })
    }

    override fun getItemCount(): Int {
        return dataItemList.size
    }

    /**
     * onCreateViewHolder treats any type other than the tag row's 0 as the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return dataItemList[position].itemType2.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType  =   getItemViewType(position)
        if (viewType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType) {
            val viewHolder: RoomWithTagItemViewHolder = holder as RoomWithTagItemViewHolder
            val item: RoomTagUIItem = dataItemList.get(position)
            bindTagItem(viewHolder, item, position)

        } else if (viewType == RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE.itemType) {
            val footerViewHolder: RoomNoTagFooterViewHolder = holder as RoomNoTagFooterViewHolder
            val data: RoomTagUIItem = dataItemList.get(position)
            bindNoTagFooter(footerViewHolder, data)

        }
    }

    private fun bindNoTagFooter(
        footerViewHolder: RoomNoTagFooterViewHolder,
        data: RoomTagUIItem
    ) {
        // With only one group in the last update, the no-tag label is hidden.
        footerViewHolder.noTagText.visibility = if (hasMultipleGroups) View.VISIBLE else View.GONE
        footerViewHolder.roomList.layoutManager = LinearLayoutManager(context)
        val roomGroupId = data.roomGroupId.toString()
        // The first bind of this group creates its adapter from roomItemMap, falling back to an
        // empty list, for example for id 0 when no untagged group arrived.
        if (roomAdapterMap.containsKey(roomGroupId) == false) {
            val list = roomItemMap[roomGroupId] ?: mutableListOf<RoomBean>()
            roomAdapterMap.put(roomGroupId, DragRoomTextAdapter(context, dragHelper, data.roomGroupId, list,listener))
            footerViewHolder.roomList.adapter = roomAdapterMap[roomGroupId]
        } else {
            footerViewHolder.roomList.adapter = roomAdapterMap[roomGroupId]
        }
    }

    private fun bindTagItem(
        viewHolder: RoomWithTagItemViewHolder,
        item: RoomTagUIItem,
        position: Int
    ) {
        viewHolder.roomTagText.text = item.groupName
        // The first row is already at the top, so its move-to-top control is hidden. The position
        // captured by the click handler stays current because moveItem rebinds every row.
        if (position == 0) {
            viewHolder.touchLayout.visibility = View.INVISIBLE
        } else {
            viewHolder.touchLayout.visibility = View.VISIBLE
            viewHolder.touchLayout.setOnClickListener(View.OnClickListener {
                moveItem(position, 0)
                reportOrder()
            })
        }
        viewHolder.roomList.layoutManager = LinearLayoutManager(context)
        val roomGroupId = item.roomGroupId.toString()
        // Unlike the footer, there is no fallback list here: if roomItemMap has no entry for the
        // id, the nested list gets no adapter and nothing is cached.
        if (roomAdapterMap.containsKey(roomGroupId) == false) {
            viewHolder.roomList.adapter =
                roomItemMap[roomGroupId]?.let { DragRoomTextAdapter(context, dragHelper, item.roomGroupId, it,listener) }?.also {
                    roomAdapterMap[roomGroupId] = it
                }
        } else {
            viewHolder.roomList.adapter = roomAdapterMap[roomGroupId]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType) {
            val roomBinding = RoomSortWithTagItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomWithTagItemViewHolder(roomBinding)
        } else {
            val roomBinding = RoomSortWithNoTagItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomNoTagFooterViewHolder(roomBinding)
        }
    }

    /**
     * Rebinds every row instead of notifying a single move, so each row's captured position and
     * the hidden control on row 0 are refreshed. Example: rows [A, B, C] with moveItem(2, 0)
     * become [C, A, B].
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        sortChanged = true
        val item: RoomTagUIItem = dataItemList.removeAt(fromPosition)
        dataItemList.add(toPosition, item)
        notifyDataSetChanged()
    }

    fun update(data: List<RoomGroupBean>) {
        // once the user has reordered, incoming data no longer replaces the list
        if (sortChanged) {
            return;
        }
        // Clearing the adapter cache means nested adapters are rebuilt on the next bind from the
        // new room lists.
        dataItemList.clear()
        roomItemMap.clear()
        roomAdapterMap.clear()
        val noTagData = RoomTagUIItem(RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE)

        hasMultipleGroups = data.size > 1
        // Every group with id <= 0 feeds the one footer item. If several arrive, the last one's
        // name, id and count win, though each still gets its own room list entry.
        data.forEach { bean ->
            if (bean.roomGroupId <= 0) {
                noTagData.groupName = bean.roomGroupName.orEmpty()
                noTagData.roomGroupId = bean.roomGroupId
                noTagData.roomCount = bean.rooms?.size ?: 0
            } else {
                val one =
                    RoomTagUIItem(RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE)
                one.groupName = bean.roomGroupName.orEmpty()
                one.roomGroupId = bean.roomGroupId
                one.roomCount = bean.rooms?.size ?: 0
                dataItemList.add(one)
            }
            val roomGroupId = bean.roomGroupId.toString()
            roomItemMap[roomGroupId] = bean.rooms?.toMutableList() ?: mutableListOf<RoomBean>()

        }
        // Added after the loop so the footer is always the last row, whatever order the groups
        // arrived in.
        dataItemList.add(noTagData)
        notifyDataSetChanged()
    }

    /**
     * Builds the report from the rows' current sequence. Example: rows [tag 5, tag 3, footer 0]
     * yield the group list ["5", "3"] and a map keyed "5", "3", "0" in that order. The footer id
     * is left out of the group list, but its rooms are still reported.
     */
    private fun reportOrder(){
        sortChanged = true
        val groupOrder = LinkedHashMap<String, MutableList<String>>()
        val roomGroupList = ArrayList<String>()
        dataItemList.forEach {
            val roomGroupId = it.roomGroupId.toString()
            if(it.roomGroupId>0){
                roomGroupList.add(roomGroupId)
            }
            val roomIdList = arrayListOf<String>()
            // A bound group's adapter list reflects drags within it, so it is preferred. Only
            // groups never bound fall back to the list stored by update.
            if(roomAdapterMap[roomGroupId]!=null){
                roomAdapterMap[roomGroupId]?.dataList?.forEach data@{ adapterData ->
                    if (adapterData is DragRoomItem) {
                        roomIdList.add(adapterData.roomId.toString())
                    }

                }
            }else{
                roomItemMap[roomGroupId]?.forEach data@{ adapterData ->
                    if (adapterData is RoomBean) {
                        roomIdList.add(adapterData.roomId.toString())
                    }

                }
            }
            groupOrder[roomGroupId] = roomIdList
        }
        listener.onSortChanged(roomGroupList,groupOrder)
    }

    /**
     * Checks every row's group for the room and removes it from both the cached adapter list and
     * roomItemMap, so a later fallback read in reportOrder agrees. The closing reportOrder also
     * sets sortChanged, so updates after a deletion are ignored.
     */
    fun deleteRoom(roomId: Long ){
        dataItemList.forEach {
            val roomGroupId = it.roomGroupId.toString()
            if(roomAdapterMap[roomGroupId]!=null){
                roomAdapterMap[roomGroupId]?.dataList?.apply {
                    this.find {data->
                        (data as DragRoomItem).roomId==roomId
                    }?.let { found ->
                                remove(found)
                                roomAdapterMap[roomGroupId]?.notifyDataSetChanged()
                            }
                }
                roomItemMap[roomGroupId]?.apply {
                    remove(find {data->
                        data.roomId==roomId
                    })

                }
                // The outer list is rebound once for each row visited, not only for the group that
                // held the room.
                this.notifyDataSetChanged()
            }else{
                roomItemMap[roomGroupId]?.apply {
                    remove(find {data->
                        data.roomId==roomId
                    })

                }
                this.notifyDataSetChanged()
            }

        }
        reportOrder()
    }
}
