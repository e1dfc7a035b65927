/*
 * Lists a room tag's rooms as draggable rows. The init block wraps each RoomBean in a DragRoomItem
 * and adds it to the base adapter. Binding shows the room name and device count, hides the row
 * while its item is marked invisible, reports deletions to the listener and starts a drag through
 * dragHelper on long press.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomtagManagmentRoomItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.BaseItemAdapter
import com.calverex.smart.family.roomwithtag.iview.drag.BaseViewHolder
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService

/**
 *
 * @desc   : 文字跟随拖动的adapter
 *
 * */
class DragRoomTextAdapter(
    private val context: Context,
    private var dragHelper: ItemDragHelper?,
    private val roomTagId: Long,
    private val data: List<RoomBean>,
    private val listener: RoomWithTagSortListener
) : BaseItemAdapter() {

    init {

        data.forEach {
            addItem(
                DragRoomItem(
                    it.roomName.orEmpty(),
                    it.roomId,
                    it.devSize
                )
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =  RoomtagManagmentRoomItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RoomDragItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        if (holder is RoomDragItemViewHolder) {

            val itemData = getItem(position) as DragRoomItem

            holder.itemData = itemData

            //拖动过程中赋值,被拖动的item设置不可见
            if (itemData.visibe == View.INVISIBLE) {
                // Visibility is set in both branches because a recycled holder may still carry the
                // other visibility from an earlier row.
                holder.itemView.visibility = View.INVISIBLE
            } else {
                holder.itemView.visibility = View.VISIBLE
            }

            //房间名称
            holder.tvRoom.text = itemData.roomName

            //设备数量
            val showDev = getService(AbsCustomRoomManagementService::class)?.showDeviceInRoomManager() ?: true
            // The count is blank when the room management service says to hide devices or the room
            // has none. When no service is available, the count is shown.
            holder.tvDevNum.text = if (!showDev || itemData.roomDevNum == 0) "" else context.getString(R.string.a1, itemData.roomDevNum)

            //点击删除
            holder.imvremove.setOnClickListener {
                // Passes the position captured at bind time together with the room's details.
                listener.onRoomDelete(roomTagId,position,itemData.roomId,itemData.roomName,itemData.roomDevNum)
            }

            //长按触发拖动
            holder.rlTouch.setOnLongClickListener {
                // Nothing happens when dragHelper is null. Returning true consumes the long press,
                // so a normal click does not also fire.
                dragHelper?.startDrag(holder)
                true
            }

        }

    }

}
