/*
 * Base for room list rows. It keeps the last bound RoomItemBean and sends clicks and long clicks
 * on the row, with that item, to the view model, then passes the data to the subclass's bindData.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel

abstract class BaseViewHolder<T>(itemView: View, val viewModel: IRoomDevicesViewModel?) :
    RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnLongClickListener {
            item?.run {
                viewModel?.onRoomItemClick(it,this)
            }
            // Returning true consumes the long press.
            true
        }
        itemView.setOnClickListener {
            item?.run {
                viewModel?.onRoomItemLongClick(bindingAdapterPosition,this)
            }
        }
    }

    /**
     * Stays null until setItem runs, so taps before the first bind are ignored.
     */
    private var item: RoomItemBean? = null

    fun setItem(data: RoomItemBean) {
        this@BaseViewHolder.item = data
        @Suppress("UNCHECKED_CAST")
        bindData(data as? T ?: return)
    }

    abstract fun bindData(data: T)
}
