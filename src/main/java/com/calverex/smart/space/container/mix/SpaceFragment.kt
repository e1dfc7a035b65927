/*
 * Shows one room's space layout as a grid list with 8 columns on large screens and 4 otherwise.
 * Once a view exists, initData builds the SpaceViewModel from the "roomId" argument, reads the
 * activity-scoped MixRoomPagesViewModel and creates the adapter. setupRecyclerView then wires that
 * adapter into the grid with span sizes, spacing and visibility listeners, so it must run after
 * initData. Every load goes through viewModel.bindLayoutList with the adapter's async list,
 * triggered by view creation, by room-change and refresh signals from the activity model, and by
 * matching space MQTT messages.
 */
package com.calverex.smart.space.container.mix

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.basic.split.LargeScreen
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.space.container.databinding.FragmentSpaceBinding
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import kotlin.math.max

/**
 * Also serves as the adapter's list callback; both callbacks here only log.
 */
class SpaceFragment : Fragment(), OnListChangeCallback {

    companion object {

        /**
         * Read once when the companion is initialized, so every instance keeps the size class from
         * that moment for its column count and spacing.
         */
        private val isLargeScreen = LargeScreen.isLargeScreen()

        // item view type -> span size
        private val spanSizeMap =
            if (isLargeScreen) {
                // Against the 4-column table, every 4-span type becomes 8 so it still fills a row,
                // while 1- and 2-span types keep their widths and so fit twice as many per row.
                // For example, type 4389 takes half a row on a phone but a quarter on a large
                // screen. Types not listed get 1 span from the lookup.
                hashMapOf(
                    4386 to 1,
                    4389 to 2,
                    4387 to 2,
                    4391 to 2,
                    4400 to 8,
                    4390 to 8,
                    4505 to 8,
                    69888 to 8,
                    4388 to 8,
                    4503 to 2,
                    4354 to 8
                )
            } else {
                // On the 4-column grid the 4-span types fill a whole row, 2-span types sit two per
                // row and type 4386 sits four per row.
                hashMapOf(
                    4386 to 1,
                    4389 to 2,
                    4387 to 2,
                    4391 to 2,
                    4400 to 4,
                    4390 to 4,
                    4505 to 4,
                    69888 to 4,
                    4388 to 4,
                    4503 to 2,
                    4354 to 4
                )
            }

        /**
         * initData reads the id back with getLong, and falls back to -1 only when the whole
         * arguments bundle is null.
         */
        fun newInstance(roomId: Long): SpaceFragment {
            return SpaceFragment().apply {
                arguments = Bundle().apply {
                    putLong("roomId", roomId)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroy; setupRecyclerView returns early while it is
     * null.
     */
    private var binding: FragmentSpaceBinding? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created in initData with the activity-result launcher, the view model and this fragment as
     * list callback. Every bindLayoutList call passes its async list.
     */
    private var adapter: SpaceAdapter? = null
    /**
     * Rebuilt each time initData runs; its roomId is what isCurrentRoom compares against the
     * activity model.
     */
    private var viewModel: SpaceViewModel? = null
    private var roomViewModel: MixRoomPagesViewModel? = null

    /**
     * Used only on large screens, where the list's side padding is spaceSize minus spacing16.
     */
    private val spaceSize by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.r)
    }

    /**
     * On large screens this is the top offset of several item types and the bottom gap of the last
     * item; halfMargin feeds the horizontal spacing.
     */
    private val margin by lazy {
        getResourceDimen(com.calverex.smart.theme.R.dimen.q)
    }

    private val halfMargin by lazy { margin / 2 }

    /**
     * These lazies call requireActivity, so each must first be read while the fragment is
     * attached; they are first read in setupRecyclerView and in decoration callbacks.
     */
    private val spacing16 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.o).toInt() }

    private val spacing12 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.h).toInt() }

    private val spacing6 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.S).toInt() }

    private val spacing10 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.d).toInt() }

    private val spacing24 by lazy { ThingTheme.getDimen(requireActivity(), R.dimen.w).toInt() }

    /**
     * Resolved once on first use; if no service is found, observeSpaceMqtt launches but collects
     * nothing.
     */
    private val spaceService: AbsSpaceService? by lazy {
        serviceOf<AbsSpaceService>()
    }

    /**
     * Hands the result to the one-shot callback held in ActivityUtil, then clears it so a later
     * result cannot invoke the same callback again.
     */
    private fun handleActivityResult(result: ActivityResult) {
        ActivityUtil.resultCallback?.invoke(result)
        ActivityUtil.resultCallback = null
    }

    /**
     * The layout manager is set first because attachSpanSizeLookup casts it to GridLayoutManager,
     * and the adapter is set before any layout pass because the lookup dereferences it with !!.
     */
    private fun setupRecyclerView() {
        val recyclerView = binding?.listView ?: return

        this.recyclerView = recyclerView

        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, if (isLargeScreen) 8 else 4)
        recyclerView.apply {
            attachSpanSizeLookup(recyclerView)
            addItemDecoration(createItemDecoration())
            adapter = this@SpaceFragment.adapter
            itemAnimator = null
            addOnChildAttachStateChangeListener(createChildAttachStateListener(recyclerView))
            addOnScrollListener(createScrollListener())
            val padding = if (isLargeScreen) spaceSize - spacing16 else 0
            setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * True when the activity's current room id equals this page's roomId; it is also true when
     * both sides are null.
     */
    private fun isCurrentRoom() =
        roomViewModel?.currentRoomIdObserver?.value == viewModel?.roomId

    /**
     * Gives each item a top gap chosen by view type. Items touching a grid edge get an edge gap on
     * that side and a smaller gap toward neighbours. Only the last item gets a bottom gap.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val layoutManager = parent.layoutManager
                // Without a GridLayoutManager every item is treated as one span in column 0 of a
                // single column.
                val spanCount = (if (layoutManager is GridLayoutManager) layoutManager else null)?.spanCount ?: 1
                val spanSizeLookup = (if (layoutManager is GridLayoutManager) layoutManager else null)?.spanSizeLookup
                val spanSize = spanSizeLookup?.getSpanSize(position) ?: 1
                val spanIndex = spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
                // With no adapter the method returns before setting any offsets.
                val itemViewType = parent.adapter?.getItemViewType(position) ?: return

                when (itemViewType) {
                    4352 -> {
                        outRect.top = 0
                    }

                    4354 -> {
                        outRect.top = if (isLargeScreen) margin else spacing10
                    }

                    4505 -> {
                        outRect.top = 0
                    }

                    4386,
                    4387,
                    4389,
                    4390 -> {
                        outRect.top = if (isLargeScreen) margin else spacing10
                    }

                    4388 -> {
                        outRect.top = spacing24
                    }

                    else -> {
                        outRect.top = spacing12
                    }
                }

                // Type 4354 gets spacing16 on both sides whatever its column.
                if (itemViewType == 4354) {
                    outRect.left = spacing16
                    outRect.right = spacing16
                } else {
                    val edgeSpacing = when (itemViewType) {
                        4386 -> spacing12

                        4387,
                        4389 -> spacing10

                        else -> spacing16
                    }

                    // Only type 4391 has a real gap between neighbours. For example, on a large
                    // screen with margin 24 and spacing6 6, halfMargin is 12: type 4391 gets 12
                    // per side and other types get max(12 - 6, 0) / 2 = 3. On a phone, 4391 gets
                    // spacing6 and the others 0.
                    val itemSpacing = when (itemViewType) {
                        4391 -> {
                            if (isLargeScreen) halfMargin else spacing6
                        }

                        else -> {
                            if (isLargeScreen)
                                max(halfMargin - spacing6, 0) / 2
                            else 0
                        }
                    }

                    // For example, a span-2 item of type 4389 on the 4-column grid: at spanIndex 0
                    // it gets left spacing10 and right 0, since 0 + 2 ≠ 4; at spanIndex 2 it gets
                    // left 0 and right spacing10, since 2 + 2 = 4. A 4-span item gets the edge gap
                    // on both sides.
                    outRect.left = if (spanIndex == 0) {
                        edgeSpacing
                    } else {
                        itemSpacing
                    }
                    outRect.right = if ((spanIndex + spanSize) == spanCount) {
                        edgeSpacing
                    } else {
                        itemSpacing
                    }
                }

                // itemCount is taken from the layout state, so the bottom gap follows the last
                // item as the list changes.
                if (position == (state.itemCount - 1)) {
                    outRect.bottom = if (isLargeScreen) margin else spacing12
                }
            }

        }
    }

    private fun createChildAttachStateListener(
        recyclerView: RecyclerView
    ): RecyclerView.OnChildAttachStateChangeListener {
        // Attaching reports nothing; items are marked visible only by the scroll listener when
        // scrolling settles.
        return object : RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {

            }

            /**
             * A detached child can no longer be seen, so its holder is told it is hidden. The
             * holder is taken from the view itself, so it is found even without an adapter position.
             */
            override fun onChildViewDetachedFromWindow(view: View) {
                val holder = recyclerView.getChildViewHolder(view)
                if (holder is IItemViewVisibleListener) {
                    holder.onItemViewVisible(false)
                }
            }

        }
    }

    /**
     * Set by every onScrolled call and cleared once the list goes idle, so visibility is rechecked
     * only after the list actually moved, not after a drag that stayed in place.
     */
    private var scrolling = false

    private fun createScrollListener():RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            /**
             * The cast works because GridLayoutManager extends LinearLayoutManager. An item counts
             * as visible when more than half its height is on screen; for example, a 200 px item
             * with 120 px showing gives 120 > 100, so it is visible.
             */
            private fun notifyVisibleItems(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                for (i in first..last) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(i)
                    if (holder != null) {
                        val itemView = holder.itemView
                        val rect = Rect()
                        itemView.getGlobalVisibleRect(rect)
                        val visible = rect.height() > itemView.height / 2

                        if (holder is IItemViewVisibleListener) {
                            holder.onItemViewVisible(visible)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                    notifyVisibleItems(recyclerView)
                    scrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolling = true
            }

        }
    }

    /**
     * Runs from onViewCreated, so viewLifecycleOwner exists and the observers stop when the view
     * is destroyed. roomViewModel is shared through the activity, while viewModel is new for each
     * view.
     */
    private fun initData() {
        viewModel = SpaceViewModel(
            this,
            arguments?.getLong("roomId") ?: -1,
            SpaceRepository.getInstance(SpaceBusiness())
        )
        roomViewModel =
            ViewModelProvider(requireActivity())[MixRoomPagesViewModel::class.java]
        roomViewModel?.apply {
            currentRoomIdObserver?.observe(viewLifecycleOwner) { roomId ->
                SpaceLogUtil.i("SpaceFragment initData observe roomId: $roomId")
                // Uses the cache only when needRefresh is false; when it is true, or viewModel is
                // null, the load is fresh.
                refresh(viewModel?.needRefresh == false)
                if (view != null && isAdded) {
                    if (isCurrentRoom()) {
                        reportPageAppear(false)
                    }
                }
            }
        }
        roomViewModel?.apply {
            // A true refreshing value forces a non-cache batch load; false is ignored.
            refreshing?.observe(viewLifecycleOwner) { refreshing ->
                SpaceLogUtil.i("SpaceFragment initData observe refreshing: $refreshing")
                if (refreshing) {
                    refresh(false, true)
                }
            }
        }
        val result =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(result)
            }
        adapter = SpaceAdapter(this, result, viewModel, this)

        observeSpaceMqtt()
    }

    /**
     * Loads nothing while the fragment has no view, and loads only when this page is the current
     * room, so hidden pages ignore the shared signals.
     */
    fun refresh(useCache: Boolean, batch: Boolean = false) {
        if (!isAdded || view == null) {
            SpaceLogUtil.d("SpaceFragment>>>refresh: view == null, return")
            return
        }
        SpaceLogUtil.d("SpaceFragment>>>refresh, useCache: $useCache, roomId: ${viewModel?.roomId} batch:$batch")

        if (isCurrentRoom()) {
            viewModel?.bindLayoutList(useCache, batch, false, adapter?.getAsyncList())
            // Only a non-cache load clears needRefresh, so after a cache load the next room switch
            // still triggers a fresh load.
            if (!useCache) {
                viewModel?.needRefresh = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpaceLogUtil.i("SpaceFragment>>>onCreate")
        // If the home card service is present, it gets a reference to this fragment as soon as the
        // fragment is created.
        serviceOf<AbsSpaceHomeCardService>()?.attachFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        SpaceLogUtil.i("SpaceFragment>>>onCreateView")
        // Inflated without a parent; the binding is kept for setupRecyclerView.
        return FragmentSpaceBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    /**
     * Drops the list, adapter, binding and view model; refresh and the MQTT handler check isAdded
     * and view before using them.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpaceLogUtil.i("SpaceFragment>>>onDestroy")
        this.recyclerView?.adapter = null
        this.recyclerView = null
        this.adapter = null
        binding = null
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SpaceLogUtil.i("SpaceFragment>>>onDestroyView")
    }

    override fun onListChanged(count: Int) {
        SpaceLogUtil.i("SpaceFragment>>>onListChanged")
    }

    override fun onListStartUpdate() {
        SpaceLogUtil.i("SpaceFragment>>>onListStartUpdate")
    }

    /**
     * The order matters: initData creates the adapter that setupRecyclerView attaches, and only
     * then is the first load requested and the first appearance reported.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpaceLogUtil.i("SpaceFragment>>>onViewCreated")
        initData()
        setupRecyclerView()
        viewModel?.bindLayoutList(false, false, true, adapter?.getAsyncList())
        reportPageAppear(firstAppear = true)
    }

    private fun reportPageAppear(firstAppear: Boolean) {
        serviceOf<AutoPageTrackService>()?.onFragmentAppear(this, firstAppear)
    }

    /**
     * Span width comes from spanSizeMap by view type. For example, type 4400 takes 4 spans on a
     * phone, and an unlisted type such as 4352 takes 1.
     */
    private fun attachSpanSizeLookup(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    val viewType = recyclerView.adapter!!.getItemViewType(position)
                    return spanSizeMap[viewType] ?: 1
                }

            }
    }

    private fun observeSpaceMqtt() {
        // Collection is tied to the view lifecycle and starts again with each new view. Each
        // message still checks that the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            spaceService?.registerSpaceMqttListener()
                ?.catch {
                    SpaceLogUtil.i("SpaceFragment registerSpaceMqttListener error :$it ")
                }?.collect { mqttMessage ->
                    SpaceLogUtil.i("SpaceFragment>>>receive space mqtt message: familyId:${mqttMessage.familyId} spaceId:${mqttMessage.spaceId}")
                    if (isAdded && view != null) {
                        val familyService = serviceOf<AbsFamilyService>()
                        // With no family service or no current home the id is 0 and the message is
                        // dropped.
                        val homeId = familyService?.currentHomeId ?: 0L
                        if (homeId == 0L) return@collect
                        val roleType = familyService?.getRoleType(homeId)
                        // refresh only for the current home, role type 1 and this page's space
                        if ((mqttMessage.familyId == homeId) && (roleType != null && roleType == 1) &&
                            mqttMessage.spaceId == viewModel?.spacePanelId
                        ) {
                            SpaceLogUtil.i("SpaceFragment receive space mqtt message. startRefresh homeId:$homeId spaceId:${mqttMessage.spaceId}")
                            // This load does not go through refresh, so it runs without the
                            // isCurrentRoom check and reloads this page even when another room is
                            // shown.
                            viewModel?.bindLayoutList(
                                false,
                                false,
                                false,
                                adapter?.getAsyncList()
                            )
                        }
                    } else {
                        SpaceLogUtil.d("SpaceFragment>>>receive space mqtt message, view == null, return")
                    }
                }
        }
    }

}
