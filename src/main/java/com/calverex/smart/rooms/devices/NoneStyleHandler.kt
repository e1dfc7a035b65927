/*
 * Room style handler named NONE whose attach and bind hooks do nothing, leaving the RecyclerView
 * and its adapter observer untouched.
 */
package com.calverex.smart.rooms.devices

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

internal class NoneStyleHandler : IRoomStyleHandler {
    override fun name(): String = "NONE"

    override fun attachToRecyclerView(recyclerView: RecyclerView) {

    }

    /**
     * The observer is neither registered nor notified here.
     */
    override fun bindRoom(
        recyclerView: RecyclerView,
        room: IRoomUIBean,
        observer: RecyclerView.AdapterDataObserver
    ) {

    }
}
