/*
 * Shows two room lists in one flat RecyclerView: a header row, the in-room rows, a description
 * row, then the out-room rows. getItemViewType maps each position to a row kind from the two list
 * sizes, and onBindViewHolder uses the same offsets to find the list index. Callers replace both
 * lists at once through setRoomLists or setRoomListsWithName, and each call redraws the whole
 * list. Pressing the touch area of an in-room row starts a drag on mMenuRecyclerView, and the row
 * icons report the bound RoomBean to itemClick.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagManagerMoreRoomDescBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagerRoomNameItemBinding
import com.calverex.smart.family.main.view.databinding.RoomTagManagmentOutRoomItemBinding
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentInRoomItemBinding
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

/**
 * mMenuRecyclerView is used only to start drags of in-room rows; itemClick gets onRoomClick from
 * the remove icon and onRoomEdit from the add icon.
 */
class RoomTagManagementAdapter(
    private val context: Context,
    private val mMenuRecyclerView: SwipeMenuRecyclerView,
    private val itemClick: RoomTagItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    // 拖拽列表
    var inRoomList: ArrayList<RoomBean> = arrayListOf()
        /**
         * Outside code can read this list but can only replace it through the two set methods; the
         * caller's list is stored as is, not copied.
         */
        private set
    // 设置列表
    private var outRoomList: ArrayList<RoomBean> = arrayListOf()
    // 标题中显示的名称
    private var roomName: String = ""
    
    /**
     * UI类型
     */
    enum class RoomTagUIItemType(val itemType: Int) {
        /**
         * These ints are the view types that onCreateViewHolder and onBindViewHolder compare
         * against.
         */
        TYPE_IN_ROOM_NAME_ITEM_TYPE(0),
        TYPE_IN_ROOM_LIST_ITEM_TYPE(1),
        TYPE_DESC_ITEM_TYPE(2),
        TYPE_OUT_ROOM_LIST_ITEM_TYPE(3)
    }
    
    /**
     * 已拖拽列表视图
     */
    class RoomItemViewHolder(itemView: RoomtagManagmentInRoomItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val removeIcon: ImageView = itemView.imvremove // 移除图标
        val touchLayout: RelativeLayout = itemView.rlTouch
        val roomNameView: TextView = itemView.tvRoom
        val devNumView: TextView = itemView.tvDevNum
    }
    
    /**
     * 已拖拽列表-名称视图
     */
    class RoomNameItemViewHolder(itemView: RoomTagManagerRoomNameItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val descView: TextView = itemView.tvDesc
    }
    
    /**
     * 设置列表
     */
    class RoomOutTagItemViewHolder(itemView: RoomTagManagmentOutRoomItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val addIcon: ImageView = itemView.imvAdd // 添加图标
        val roomNameView: TextView = itemView.tvRoom
        val devNumView: TextView = itemView.tvDevNum
    }
    
    /**
     * Description row carries no data, so onBindViewHolder has no branch for it.
     */
    class MoreRoomDescItemViewHolder(itemView: RoomTagManagerMoreRoomDescBinding) : RecyclerView.ViewHolder(itemView.root)
    
    
    override fun getItemCount(): Int {
        /**
         * The extra 2 are the header and description rows, so two empty lists still give a count
         * of 2.
         */
        return inRoomList.size + outRoomList.size + 2
    }
    
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType
            }
            // Example: with 3 in-rooms and 2 out-rooms, position 0 is the header, 1 to 3 are
            // in-rooms, 4 is the description and 5 to 6 are out-rooms, which makes 7 rows.
            position <= inRoomList.size -> {
                RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType
            }
            position == inRoomList.size + 1 -> {
                RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType
            }
            else -> {
                RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType
            }
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType) {
            (holder as RoomNameItemViewHolder).descView.apply {
                // roomName stays empty until setRoomListsWithName is called, so setRoomLists alone
                // formats the header with an empty name.
                this.text = context.getString(R.string.K1, roomName)
            }
        } else if (viewType == RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType) {
            val roomItemViewHolder = holder as RoomItemViewHolder
            // 绑定已拖拽列表
            bindInRoomItem(roomItemViewHolder, inRoomList[position-1])
            // A lone row, the first row, the last row and the middle rows each get their own
            // background resource. The size check comes first, so a single row never takes the
            // first-row or last-row resource.
            if (inRoomList.size == 1) {
                holder.itemView.setBackgroundResource(R.drawable.d)
            } else if (position == 1) {
                holder.itemView.setBackgroundResource(R.drawable.g)
            } else if (position == inRoomList.size) {
                holder.itemView.setBackgroundResource(R.drawable.e)
            } else {
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q)
            }
        } else if (viewType == RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType) {
            // Subtract the in-room rows plus the header and description rows; with 3 in-rooms,
            // position 5 gives index 0. A negative index passes null, and bindOutRoomItem then
            // binds nothing.
            val itemOutRoomIndex = position - inRoomList.size - 2
            val roomItemViewHolder = holder as RoomOutTagItemViewHolder
            // 绑定设置列表
            bindOutRoomItem(roomItemViewHolder, if(itemOutRoomIndex >= 0) outRoomList[itemOutRoomIndex] else null)
            // Same background scheme as the in-room rows, chosen by the index within outRoomList.
            if (outRoomList.size == 1) {
                holder.itemView.setBackgroundResource(R.drawable.d)
            } else if (itemOutRoomIndex == 0) {
                holder.itemView.setBackgroundResource(R.drawable.g)
            } else if (itemOutRoomIndex == outRoomList.size - 1) {
                holder.itemView.setBackgroundResource(R.drawable.e)
            } else {
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RoomTagUIItemType.TYPE_IN_ROOM_NAME_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagerRoomNameItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                RoomNameItemViewHolder(binding)
            }
            RoomTagUIItemType.TYPE_IN_ROOM_LIST_ITEM_TYPE.itemType -> {
                val binding = RoomtagManagmentInRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                RoomItemViewHolder(binding)
            }
            RoomTagUIItemType.TYPE_DESC_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagerMoreRoomDescBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                MoreRoomDescItemViewHolder(binding)
            }
            RoomTagUIItemType.TYPE_OUT_ROOM_LIST_ITEM_TYPE.itemType -> {
                val binding = RoomTagManagmentOutRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                RoomOutTagItemViewHolder(binding)
            }
            else -> {
                // An unknown view type falls back to the in-room row layout.
                val binding = RoomtagManagmentInRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                RoomItemViewHolder(binding)
            }
        }
    }
    
    /**
     * 绑定设置列表
     */
    private fun bindOutRoomItem(roomItemViewHolder: RoomOutTagItemViewHolder, roomBean: RoomBean?) {
        roomBean?.let {
            roomItemViewHolder.roomNameView.text = roomBean.roomName
            // Formats the count string resource with devSize.
            var devNumText = context.getString(R.string.a1, roomBean.devSize)
            // If the formatted count is empty, only tagName is shown. Otherwise a non-empty
            // tagName is joined to the count with "|", for example tagName + "|" + count.
            roomItemViewHolder.devNumView.text = if (TextUtils.isEmpty(devNumText)) {
                roomBean.tagName
            } else {
                if (!TextUtils.isEmpty(roomBean.tagName)) {
                    roomBean.tagName + "|" + devNumText
                } else {
                    devNumText
                }
            }
            // Visibility is set in both branches because recycled holders keep whatever state the
            // last bind left.
            if (TextUtils.isEmpty(roomItemViewHolder.devNumView.text)) {
                roomItemViewHolder.devNumView.visibility = View.GONE
            } else {
                roomItemViewHolder.devNumView.visibility = View.VISIBLE
            }
            // The listener is set again on every bind so a recycled row reports its current
            // RoomBean.
            roomItemViewHolder.addIcon.setOnClickListener { view ->
                itemClick.onRoomEdit(roomBean)
            }
        }
    }
    
    /**
     * 绑定已拖拽列表
     */
    private fun bindInRoomItem(roomItemViewHolder: RoomItemViewHolder, roomBean: RoomBean) {
        roomItemViewHolder.roomNameView.text = roomBean.roomName
        val devNumText = context.getString(R.string.a1, roomBean.devSize)
        // In-room rows show only the count and never tagName. An empty count hides the view but
        // leaves its old text in place.
        if (TextUtils.isEmpty(devNumText)) {
            roomItemViewHolder.devNumView.visibility = View.GONE
        } else {
            roomItemViewHolder.devNumView.text = devNumText
            roomItemViewHolder.devNumView.visibility = View.VISIBLE
        }
        
        // The remove icon reports through onRoomClick, not through a separate remove callback.
        roomItemViewHolder.removeIcon.setOnClickListener { view ->
            itemClick.onRoomClick(roomBean)
        }
        
        // 按下触摸区域时开始拖拽
        roomItemViewHolder.touchLayout.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN){
                // A drag starts as soon as the finger goes down on the touch area, with no long
                // press needed.
                mMenuRecyclerView.startDrag(roomItemViewHolder)
            }
            // Returning false leaves the touch event unconsumed, so other handlers on the row
            // still receive it.
            false
        }
    }
    
    /**
     * 刷新列表
     */
    fun setRoomLists(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>) {
        this.inRoomList = inRoom
        this.outRoomList = outRoom
        // A full refresh is used because a change in the in-room count moves the description row
        // and every out-room row.
        notifyDataSetChanged()
    }
    
    /**
     * 刷新列表
     */
    fun setRoomListsWithName(inRoom: ArrayList<RoomBean>, outRoom: ArrayList<RoomBean>, name: String) {
        this.inRoomList = inRoom
        this.outRoomList = outRoom
        // Only this setter changes roomName, which the header row displays.
        this.roomName = name
        notifyDataSetChanged()
    }
    
}
