/*
 * Ties one room to a grid of cards. setRoom records the room and, when the room id changes, hides
 * the list behind the progress view. onSelect attaches the refresher once and asks the view model
 * for the room's cards. onListStartUpdate, part of the list-change callback this pager implements
 * and hands to its adapter, swaps the progress view back for the list. Attaching to a window
 * reports the current room to the active-room listener.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.theme.ThingTheme

/**
 * One room's page of the rooms devices pager: the room's cards (devices, scenes, hints) in a grid
 * under a pull-to-refresh, loaded through the page's view model when the page is selected; a
 * loading view shows from a room change until the list starts to update.
 */
internal class RoomDevicesPager(
    context: Context,
    private val pool: RecyclerView.RecycledViewPool,
    private val roomActiveListener: OnRoomActiveListener,
    val viewModel: RoomDevicesViewModel,
    val owner: LifecycleOwner,
    asTab: Boolean
) : BaseRoomPager(context), OnListChangeCallback {

    /**
     * Set from outside; the visibility toggles and scrolling do nothing while it is null.
     */
    var recyclerView: RecyclerView? = null
    var room: IRoomUIBean? = null
        private set

    /**
     * Created on first use, with this pager as the adapter's list-change callback.
     */
    private val adapter: RoomDeviceAdapter by lazy {
        RoomDeviceAdapter(viewModel, asTab, false, LayoutInflater.from(context), this)
    }
    /**
     * Each helper is invoked once to build its view; the progress view may be null, and its
     * toggles then do nothing.
     */
    private val progress: View? by lazy { RoomDevicesPagerProgress(context, this)() }
    private val refresher by lazy { RoomDevicesPagerRefresher(context, this)() }

    /**
     * Type 2 cards take one span. Type 1 cards take one span in grid style, which is also used
     * when the service is missing, and the whole row in list style. Any other type spans the row;
     * e.g. with 4 spans in list style, a type 1 card fills all 4.
     */
    private fun spanSizeLookup(spanCount: Int) = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
            2 -> 1
            1 -> if ((serviceOf<AbsWholeHouseService>()?.getRoomDeviceStyle() ?: DeviceListStyle.GRID) == DeviceListStyle.GRID) 1 else spanCount
            else -> spanCount
        }
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        val padding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3"))
        val endPadding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
        // The span count is derived from the screen width and the two theme paddings.
        val spanCount = GridUtil.getSpanCount(
            context, LargeScreen.isLargeScreen(), null, LargeScreen.instance.getScreenSize()[0], padding, endPadding
        )
        // Sharing the pool lets card views be reused across room pages.
        recyclerView.setRecycledViewPool(pool)
        recyclerView.layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = spanSizeLookup(spanCount)
        }
        // Side padding is the P4 minus P3 difference, e.g. 16 px and 12 px give 4 px on each side.
        val offset = (endPadding - padding).toInt()
        recyclerView.setPadding(offset, 0, offset, 0)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RoomDevicesItemDecoration())
        // With no item animator, full rebinds of the list do not animate.
        recyclerView.itemAnimator = null
    }

    /** The room's cards, from the cache when [cache], as part of a whole home's load when [batch]. */
    fun loadData(cache: Boolean, batch: Boolean) {
        // Does nothing until setRoom has run; the adapter's current list goes to the view model
        // along with the flags.
        room?.let { viewModel.loadRoom(it, cache, batch, adapter.list) }
    }

    /** The room's first load has landed: the cards in view are reported shown. */
    fun onFirstLoad(recyclerView: RecyclerView) {
        // Only children that are laid out right now are told they are visible; holders that are
        // not IItemViewVisibleListener are skipped.
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
            (holder as? IItemViewVisibleListener)?.onItemViewVisible(true)
        }
    }

    override fun onSelect(useCache: Boolean, batch: Boolean) {
        // The refresher is added on the first select only; later selects just reload.
        if (refresher.parent == null) {
            addView(refresher)
        }
        loadData(useCache, batch)
    }

    override fun setRoom(room: IRoomUIBean) {
        // Only a different room id shows the loading state, so rebinding the same room keeps its
        // cards on screen. The first room, when the stored room is null, counts as different.
        if (this.room?.id != room.id) {
            recyclerView?.isVisible = false
            progress?.isVisible = true
        }
        this.room = room
    }

    override fun isSameRoom(room: IRoomUIBean): Boolean = this.room != null && this.room!!.id == room.id

    override fun scrollToPosition(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before any setRoom, attaching reports nothing.
        room?.let { roomActiveListener.onRoomActive(it) }
    }

    override fun onListChanged(currentItems: Int) {
    }

    override fun onListStartUpdate() {
        // Posted to the view's message queue, so the swap runs on the main thread after the
        // current update call has returned.
        post {
            progress?.isVisible = false
            recyclerView?.isVisible = true
        }
    }
}
