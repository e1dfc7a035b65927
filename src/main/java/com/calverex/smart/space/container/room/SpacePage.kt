/*
 * Shows one room's items in a grid inside a pull-to-refresh layout, with a loading view covering
 * the grid while a different room is loading. setRoom stores the room and shows the loading view
 * when the id changes. onSelect adds the refresher, which builds the RecyclerView on first use,
 * then asks the view model to load the room. onListStartUpdate hides the loading view again,
 * keeping it up for at least 500 ms. Span sizes and item offsets both depend on the adapter's item
 * view type, and item visibility is reported to holders once scrolling settles.
 */
package com.calverex.smart.space.container.room

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.home.adv.api.base.BaseRoomPager
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.container.R
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import kotlin.math.max

internal class SpacePage @JvmOverloads constructor(
    context: Context,
    private val pool: RecyclerView.RecycledViewPool,
    private val roomActiveListener: OnRoomActiveListener,
    private val fragment: Fragment?,
    private val spacePageViewModel: ISpaceViewModel?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
) : BaseRoomPager(context), OnListChangeCallback {
    init {
        SpaceLogUtil.d("SpacePage>>>init")
    }

    private val space: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.space)
    }
    private val margin: Int by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.margin)
    }

    /**
     * Integer division, so a margin of 15 gives 7.
     */
    private val halfMargin: Int by lazy {
        margin / 2
    }
    private val dp16 by lazy {
        ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.dp_16).toInt()
    }
    private val dp12 by lazy {
        ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.dp_12).toInt()
    }
    private val dp6 by lazy {
        ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.dp_6).toInt()
    }
    private val dp10 by lazy {
        ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.dp_10).toInt()
    }
    private val dp24 by lazy {
        ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.dp_24).toInt()
    }

    private val spacePageAdapter: SpacePageAdapter by lazy {
        SpacePageAdapter(
            fragment,
            pool,
            activityResultLauncher,
            spacePageViewModel,
            this
        )
    }

    /**
     * Inflating with this page as the root adds sheetLayout as a child the first time the loading
     * view is used. hasRefresherChild depends on that child count.
     */
    private val progress: View by lazy {
        View.inflate(context, R.layout.sheetLayout, this).findViewById(R.id.loadingView)
    }

    /**
     * The recycler, its padding, the refresh listener and the header are only set up when fragment
     * is non-null. Otherwise this is an empty layout and recycler stays null. The refreshing
     * LiveData is observed with the fragment as lifecycle owner.
     */
    private val refresher: SwipeToLoadLayout by lazy {
        SwipeToLoadLayout(context).apply {
            this@SpacePage.fragment?.run {
                (spacePageViewModel as? SpacePageViewModel)?.let {
                    it.refreshing?.observe(this@run) { bl ->
                        setRefreshing(bl)
                    }
                }
                val recycler = RecyclerView(this@apply.context).also {
                    // Kept in a field so showProgress and showContent can toggle its visibility.
                    this@SpacePage.recycler = it
                }
                setTargetView(recycler)

                setupRecycler(recycler)

                // On large screens, this padding plus the dp16 outer edge from the item decoration
                // puts most items `space` away from the page edge.
                val padding = if (largeScreen) {
                    space - dp16
                } else {
                    0
                }
                recycler.setPadding(padding, 0, padding, 0)

                addView(recycler)

                // A pull bypasses the cache (useCache false, batch true) and broadcasts the
                // refresh event. When no room is set, the event carries 0 as roomId.
                setOnRefreshListener {
                    refreshData(false, true)
                    serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                        "room_page_refresh_event",
                        Bundle().apply {
                            putBoolean("isPullRefresh", true)
                            putLong("roomId", room?.id ?: 0L)
                        }
                    )
                }
                setRefreshHeaderView(
                    LayoutInflater.from(this@apply.context).inflate(
                        R.layout.pickerLayout,
                        this@apply,
                        false
                    )
                )
            }
        }
    }
    private var recycler: RecyclerView? = null
    private var room: IRoomUIBean? = null
    /**
     * Set by showProgress and read by hideProgressDelayed to enforce the minimum display time.
     */
    private var progressStartTime = 0L

    private fun setupRecycler(recycler: RecyclerView) {
        recycler.setRecycledViewPool(pool)
        // Column count matches spanSizeMap, where full-width types take 8 or 4 spans.
        recycler.layoutManager = GridLayoutManager(
            recycler.context,
            if (largeScreen) {
                8
            } else {
                4
            }
        )
        setSpanSizeLookup(recycler)
        recycler.adapter = spacePageAdapter
        recycler.addItemDecoration(createItemDecoration())
        // With no item animator, list updates redraw in place without change animations.
        recycler.itemAnimator = null

        recycler.addOnChildAttachStateChangeListener(createAttachStateListener(recycler))
        recycler.addOnScrollListener(createScrollListener())
    }

    private fun createItemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewAdapterPosition = parent.getChildAdapterPosition(view)
            // A position of -1 means the view no longer has an adapter position, so it gets no
            // offsets.
            if (viewAdapterPosition == -1) return

            val layoutManager = parent.layoutManager as? GridLayoutManager
            val spanCount = layoutManager?.spanCount ?: 1
            val lookup = layoutManager?.spanSizeLookup
            val spanSize = lookup?.getSpanSize(viewAdapterPosition) ?: 1
            val spanIndex =
                lookup?.getSpanIndex(viewAdapterPosition, spanCount) ?: 0
            val viewType = parent.adapter?.getItemViewType(viewAdapterPosition) ?: return

            // Top spacing depends on view type. Unlisted types get dp12.
            when (viewType) {
                4352 -> {
                    outRect.top = 0
                }
                4354 -> {
                    outRect.top = if (largeScreen) {
                        margin
                    } else {
                        dp10
                    }
                }
                4505 -> {
                    outRect.top = 0
                }
                4386, 4387, 4389, 4390 -> {
                    outRect.top = if (largeScreen) {
                        margin
                    } else {
                        dp10
                    }
                }
                4388 -> {
                    outRect.top = dp24
                }
                else -> {
                    outRect.top = dp12
                }
            }

            // Horizontal offsets: outer edge for the first/last span, inner gap between spans
            if (viewType != 4354) {
                val edge = when (viewType) {
                    4386 -> dp12
                    4387, 4389 -> dp10
                    else -> dp16
                }
                // On a phone, 2-span 4391 items get dp6 between them: index 0 gets left dp16 and
                // right dp6, and index 2 gets left dp6 and right dp16.
                val inner = if (viewType == 4391) {
                    if (largeScreen) {
                        halfMargin
                    } else {
                        dp6
                    }
                } else if (largeScreen) {
                    max(halfMargin - dp6, 0) / 2
                } else {
                    0
                }
                outRect.left = if (spanIndex == 0) edge else inner
                outRect.right = if (spanIndex + spanSize != spanCount) inner else edge
            } else {
                // Type 4354 always gets symmetric dp16 sides, whatever its span position.
                outRect.left = dp16
                outRect.right = dp16
            }

            // Only the last item gets bottom space, so the list ends with a gap below it.
            if (viewAdapterPosition == state.itemCount - 1) {
                outRect.bottom = if (largeScreen) {
                    margin
                } else {
                    dp12
                }
            }
        }
    }

    private fun createAttachStateListener(recycler: RecyclerView) =
        object : RecyclerView.OnChildAttachStateChangeListener {
            // Attaching does nothing. Visible true is only reported by the scroll listener.
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // A detached holder is told it is no longer visible.
            override fun onChildViewDetachedFromWindow(view: View) {
                val holder = recycler.getChildViewHolder(view)
                if (holder is IItemViewVisibleListener) {
                    holder.onItemViewVisible(false)
                }
            }
        }

    /**
     * Marks that a scroll happened since the last idle state, so visibility is only recomputed
     * after real movement.
     */
    private var scrolled = false

    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        private fun notifyVisibleItems(recyclerView: RecyclerView) {
            // The cast holds because the grid layout manager extends LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            for (position in layoutManager.findFirstVisibleItemPosition()..
                layoutManager.findLastVisibleItemPosition()
            ) {
                recyclerView.findViewHolderForAdapterPosition(position)?.let { holder ->
                    val itemView = holder.itemView
                    val rect = Rect()
                    itemView.getGlobalVisibleRect(rect)
                    // An item counts as visible when more than half of its height is on screen.
                    // For example, a 200 px item needs more than 100 px showing.
                    val visible = rect.height() > itemView.height / 2
                    if (holder is IItemViewVisibleListener) {
                        holder.onItemViewVisible(visible)
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrolled) {
                    notifyVisibleItems(recyclerView)
                    scrolled = false
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolled = true
        }
    }

    private fun showContent() {
        progress.isVisible = false
        recycler?.isVisible = true
    }

    /**
     * Does nothing without a room, or when the view model is not a SpacePageViewModel. The
     * adapter's current list is passed along with the flags.
     */
    private fun refreshData(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.d("SpacePage>>>refresh:${room?.id} useCache:$useCache batch:$batch")
        room?.let {
            (spacePageViewModel as? SpacePageViewModel)?.selectRoom(
                it, useCache, batch,
                spacePageAdapter.list
            )
        }
    }

    private fun showProgress() {
        SpaceLogUtil.d("SpacePage>>>showProgress:${room?.id}")
        recycler?.isVisible = false
        progress.isVisible = true
        progress.bringToFront()
        progressStartTime = SystemClock.elapsedRealtime()
    }

    private fun setSpanSizeLookup(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter must be attached before layout asks for span sizes. Types
                    // missing from spanSizeMap take one span.
                    val itemViewType = recyclerView.adapter!!.getItemViewType(position)
                    return spanSizeMap[itemViewType] ?: 1
                }
            }
    }

    /**
     * Two children are taken to be the loading layout plus the refresher. Otherwise the children
     * are scanned for a SwipeToLoadLayout. This keeps onSelect from adding the refresher twice.
     */
    private fun hasRefresherChild(): Boolean {
        if (this@SpacePage.childCount == 2) {
            return true
        } else {
            for (i in 0 until this@SpacePage.childCount) {
                this@SpacePage.getChildAt(i).let {
                    if (it is SwipeToLoadLayout) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun postHideProgress() {
        // Moves to the UI thread before any view is touched.
        runOnUiThread {
            hideProgressDelayed()
        }
    }

    private fun hideProgressDelayed() {
        SpaceLogUtil.d("SpacePage>>>hideProgress:${room?.id}")
        val currentTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentTime - progressStartTime
        val minDisplayTime = 500L

        // For example, with progress shown at 1000 ms and the update starting at 1200 ms, elapsed
        // is 200, so showContent runs 300 ms later. If progress was never shown the start time is
        // 0, elapsed is large, and content shows at once.
        if (elapsedTime < minDisplayTime) {
            postDelayed({
                showContent()
            }, minDisplayTime - elapsedTime)
        } else {
            showContent()
        }
    }

    internal companion object {
        /**
         * Evaluated once when the class loads, so one screen mode applies to every page.
         */
        val largeScreen = LargeScreen.isLargeScreen()

        // Span size per item view type
        val spanSizeMap: HashMap<Int, Int> = if (largeScreen) {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 8,
                4390 to 8,
                4505 to 8,
                4388 to 8,
                4503 to 2,
                4354 to 8
            )
        } else {
            hashMapOf(
                4386 to 1,
                4389 to 2,
                4387 to 2,
                4391 to 2,
                4400 to 4,
                4390 to 4,
                4505 to 4,
                4388 to 4,
                4503 to 2,
                4354 to 4
            )
        }
    }

    /**
     * The refresher is added on the first selection only, and data is reloaded on every selection.
     */
    override fun onSelect(useCache: Boolean, batch: Boolean) {
        SpaceLogUtil.d("SpacePage>>>onSelect")
        if (!hasRefresherChild()) {
            SpaceLogUtil.d("SpacePage>>>onSelect>>>addView")
            addView(refresher)
        }
        refreshData(useCache, batch)
        SpaceLogUtil.d("SpacePage>>>onSelect>>>refresh>>>roomId:${room?.id} useCache:$useCache batch:$batch")
    }

    override fun setRoom(room: IRoomUIBean) {
        SpaceLogUtil.d("SpacePage setRoom room:${room.id} oldRoom:${this.room?.id}")
        val oldRoom = this.room
        // Progress appears only for the first room or a different id. Passing the same id just
        // replaces the stored bean.
        if (oldRoom == null || oldRoom.id != room.id) {
            SpaceLogUtil.d("SpacePage>>>showProgress")
            showProgress()
        }
        this.room = room
    }

    override fun scrollToPosition(position: Int) {
        // no-op
    }

    override fun isSameRoom(room: IRoomUIBean): Boolean {
        SpaceLogUtil.d("SpacePage>>>isSameRoom>>>room:${room.id} beforeRoom:${this.room?.id}")
        // False when no room has been set.
        return this.room != null && room.id == this.room!!.id
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SpaceLogUtil.d("SpacePage onAttachedToWindow spacePage:$this roomInfo.id:${this.room?.id}")
        // Each attach to a window reports the current room as active, if one is set.
        this.room?.let { roomActiveListener.onRoomActive(it) }
    }

    override fun onListChanged(count: Int) {
        SpaceLogUtil.d("SpacePage>>>onListChanged count:$count")
    }

    /**
     * The start of a list update is what ends the loading state.
     */
    override fun onListStartUpdate() {
        SpaceLogUtil.d("SpacePage>>>onListStartUpdate")
        postHideProgress()
    }
}
