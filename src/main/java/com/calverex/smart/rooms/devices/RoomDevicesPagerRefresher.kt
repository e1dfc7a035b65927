/*
 * Builds the pull-to-refresh container for a room devices pager: a swipe layout wrapping a new
 * RecyclerView that is stored on the pager and bound by it. The spinner follows the view model's
 * refreshing state, a pull reloads data and reports a page-refresh event, and loaded room ids are
 * observed to start the first load.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.home.adv.R
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

internal class RoomDevicesPagerRefresher(
    private val context: Context,
    private val pager: RoomDevicesPager
) : () -> SwipeToLoadLayout {
    override fun invoke() = SwipeToLoadLayout(context).apply {
        pager.viewModel.refreshingState().observe(pager.owner, RoomDevicesPagerRefreshObserver(this@apply))
        RecyclerView(context).let { recyclerView ->
            pager.recyclerView = recyclerView
            setTargetView(recyclerView)
            pager.bindRecyclerView(recyclerView)
            addView(recyclerView)
        }
        setOnRefreshListener {
            onPullRefresh(pager)
        }
        LayoutInflater.from(context).inflate(
            R.layout.layout_dpc_refresh_header_layout,
            this,
            false
        ).let {
            setRefreshHeaderView(it)
        }
        // Registered after the RecyclerView is assigned to the pager, because the room-id observer
        // reads pager.recyclerView.
        pager.viewModel.loadedRoomId().observe(pager.owner, RoomDevicesPagerRoomIdObserver(pager))
    }

    companion object {
        private fun onPullRefresh(pager: RoomDevicesPager) {
            pager.loadData(false, true)
            serviceOf(AbsHomeCommonLogicService::class)?.run {
                val bundle = Bundle()
                bundle.putBoolean("isPullRefresh", true)
                // A pager without a room reports room id 0.
                bundle.putLong("roomId", pager.room?.id ?: 0L)
                executeBlock("room_page_refresh_event", bundle)
            }
        }
    }
}
