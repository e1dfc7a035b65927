package com.calverex.smart.device.list.api.ui

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean

/**
 * Lays out the items of a room (a list, a grid, or none) in the room's RecyclerView.
 */
interface IRoomStyleHandler {

    fun name(): String

    fun attachToRecyclerView(recyclerView: RecyclerView)

    fun bindRoom(recyclerView: RecyclerView, room: IRoomUIBean, observer: RecyclerView.AdapterDataObserver)
}
