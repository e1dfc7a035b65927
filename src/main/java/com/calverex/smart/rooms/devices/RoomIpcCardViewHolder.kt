/*
 * Hosts a nested RecyclerView with a vertical linear layout. Each bind installs a new
 * RoomIpcCardContentAdapter for the bean. Visibility callbacks go to the current adapter, which
 * forwards them to its inner holder. If the layout has no ipcContent view, binding does nothing.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomIpcCardItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.space.api.listener.IItemViewVisibleListener

internal class RoomIpcCardViewHolder(
    itemView: View,
    viewModel: IRoomDevicesViewModel?
): BaseViewHolder<RoomIpcCardItemBean>(itemView, viewModel), IItemViewVisibleListener {

    private val recyclerView: RecyclerView?

    override fun onItemViewVisible(visible: Boolean) {
        // Visibility changes before the first bind are dropped.
        val adapter = adapter ?: return
        adapter.notifyVisible(visible)
    }

    private var adapter: RoomIpcCardContentAdapter? = null

    init {
        recyclerView = itemView
            .findViewById<RecyclerView>(R.id.ipcContent)
            ?.apply {
                layoutManager = LinearLayoutManager(itemView.context)
            }
    }

    override fun bindData(data: RoomIpcCardItemBean) {
        val recyclerView = recyclerView ?: return
        // Building a new adapter on each bind also recreates its lazy controller and model.
        adapter = RoomIpcCardContentAdapter(
            context = itemView.context,
            data = data
        ).apply {
            recyclerView.adapter = this
        }
    }
}
