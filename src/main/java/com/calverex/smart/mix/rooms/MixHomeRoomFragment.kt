/*
 * Shows the devices of one room as a page of a mixed home screen, with the room described by a
 * serialized MixRoomTabBean in the fragment arguments. onViewCreated reads the arguments, builds a
 * per-fragment MixRoomDevicesViewModel, takes the activity-scoped home and room-pages view models,
 * and then sets up a RecyclerView whose layout manager depends on screen size and device list
 * style. Later reloads come from the home refreshing LiveData, from changes of the current room
 * id, or from the public refresh methods, and they only run while this fragment's room is the
 * current one. Holders implementing IItemViewVisibleListener learn whether they are visible after
 * the first exposure load and after scrolling settles, and they are told false when their view
 * detaches.
 */
package com.calverex.smart.mix.rooms

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.api.service.DeviceListStyle
import com.calverex.smart.home.adv.databinding.FragmentMixHomeRoomBinding
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.mix.home.MixHomeViewModel
import com.calverex.smart.mix.home.MixHomeViewModelFactory
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.rooms.devices.RoomDeviceAdapter
import com.calverex.smart.rooms.devices.RoomDevicesItemDecoration
import com.calverex.smart.rooms.devices.RoomStaggeredDevicesItemDecoration
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.theme.ThingTheme

class MixHomeRoomFragment : Fragment(), OnListChangeCallback {

    /**
     * Set in onCreateView and read by setupRecyclerView to reach the list view.
     */
    private var binding: FragmentMixHomeRoomBinding? = null

    /**
     * Created directly in initData rather than through a ViewModelProvider, so each onViewCreated
     * builds a new one bound to this fragment; the adapter reads its data from it.
     */
    private var roomDevicesViewModel: MixRoomDevicesViewModel? = null

    /**
     * Shared by every fragment of the same activity; its refreshing LiveData triggers a batch
     * reload here.
     */
    private var homeViewModel: MixHomeViewModel? = null

    /**
     * Activity-scoped; currentRoomIdObserver holds the room that is selected across all room pages
     * and is compared against this page's room.
     */
    private var roomPagesViewModel: MixRoomPagesViewModel? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: RoomDeviceAdapter? = null

    /**
     * Keeps onResume logging to the first resume of this instance.
     */
    private var resumeLogged = false

    /**
     * Read again from the arguments in onViewCreated; only its id and name are used, for logging.
     */
    private var roomTabBean: MixRoomTabBean? = null

    companion object {
        /**
         * The keys "roomTabBean" and "scrollToDevice" must match the ones read in initData and
         * onViewCreated; the bean is passed with putSerializable.
         */
        fun newInstance(roomTabBean: MixRoomTabBean, scrollToDevice: Boolean = false): MixHomeRoomFragment {
            val fragment = MixHomeRoomFragment()
            val args = Bundle()
            args.putSerializable("roomTabBean", roomTabBean)
            args.putBoolean("scrollToDevice", scrollToDevice)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved on the first getWholeHouseService call; callers treat a null service as GRID style.
     */
    private val mWholeHouseService by lazy {
        serviceOf(AbsWholeHouseService::class)
    }

    private val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }

    /**
     * Tells each laid-out holder whether more than half of its item view is visible on screen.
     */
    private fun checkItemVisibility(recyclerView: RecyclerView){
        // With no layout manager attached this returns at once, and a layout manager of any other
        // type matches neither branch.
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is StaggeredGridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val firstPositions = IntArray(spanCount)
            val lastPositions = IntArray(spanCount)
            // The staggered layout manager fills one first and one last visible position per span
            // into the arrays sized by spanCount.
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            layoutManager.findLastVisibleItemPositions(lastPositions)
            // Covers every span, from the smallest first position to the largest last, e.g.
            // firstPositions [3, 4] and lastPositions [9, 10] give 3..10.
            val range = (firstPositions.minOrNull() ?: 0)..(lastPositions.maxOrNull() ?: 0)
            for (i in range) {
                // Positions whose holder is not laid out are skipped.
                val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                val itemView = holder.itemView
                val rect = Rect()
                itemView.getGlobalVisibleRect(rect)
                // More than half must show: for an item 200 px tall, a 120 px visible rect gives
                // true, while exactly 100 px gives false.
                val isVisible2 = rect.height() > itemView.height / 2
                (holder as? IItemViewVisibleListener)?.onItemViewVisible(isVisible2)
            }
        } else if (layoutManager is GridLayoutManager) {
            // GridLayoutManager reports a single first and last position for the whole grid, so
            // one loop covers every column.
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            for (i in firstPosition..lastPosition) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                val itemView = holder.itemView
                val rect = Rect()
                itemView.getGlobalVisibleRect(rect)
                val isVisible2 = rect.height() > itemView.height / 2
                (holder as? IItemViewVisibleListener)?.onItemViewVisible(isVisible2)
            }
        }
    }

    private fun initData() {
        val bundle = requireArguments()
        val roomTabBean = bundle.getSerializable("roomTabBean") as? MixRoomTabBean
        // A missing or wrongly typed bean gives room id -1L.
        val roomId = roomTabBean?.roomId ?: -1L
        val scrollToDevice = bundle.getBoolean("scrollToDevice", false)

        roomDevicesViewModel = MixRoomDevicesViewModel(this, roomId, scrollToDevice)
        // The factory builds the shared model from the activity, so all room pages observe the
        // same instance.
        homeViewModel = ViewModelProvider(requireActivity(), MixHomeViewModelFactory(requireActivity()))
            .get(MixHomeViewModel::class.java)

        roomPagesViewModel = ViewModelProvider(requireActivity())
            .get(MixRoomPagesViewModel::class.java)
        // The observers are tied to viewLifecycleOwner and go away with the view; only a true
        // value triggers a reload that skips the cache and is marked as a batch.
        homeViewModel?.refreshing?.observe(viewLifecycleOwner) {
            logHomeMix("MixHomeRoomFragment initData observe refreshing: $it. roomId: ${roomDevicesViewModel?.selectedRoomId}")
            if (it) {
                refreshDevices(false, true)
            }
        }
        // On every room switch the cache is used unless needsRefresh is true, e.g. needsRefresh
        // false gives refreshDevices(true); refreshDevices does nothing for a room that is not
        // current. Page appearance is tracked only when the view exists and this room is the
        // current one.
        roomPagesViewModel?.currentRoomIdObserver?.observe(viewLifecycleOwner) {
            logHomeMix("MixHomeRoomFragment initData observe currentRoomId: $it roomId: ${roomDevicesViewModel?.selectedRoomId}")
            refreshDevices(roomDevicesViewModel?.needsRefresh == false)
            if (view != null && isCurrentRoomSelected())
                trackPageAppear(false)
        }
        // The check is posted so that it runs after the newly loaded items have been laid out.
        roomDevicesViewModel?.exposureFirstLoad?.observe(viewLifecycleOwner) {
            if (it && isCurrentRoomSelected()){
                logHomeMix("MixHomeRoomFragment initData observe checkItemVisibility roomId: ${roomDevicesViewModel?.selectedRoomId}")
                recyclerView?.let {
                    it.post {
                        checkItemVisibility(it)
                    }
                }
            }
        }

        // Built after the view models so it gets the room devices model; this fragment is the
        // list-change callback, whose methods are empty.
        adapter = RoomDeviceAdapter(
            roomDevicesViewModel, true, true, LayoutInflater.from(context), this
        )

    }

    /**
     * With spanCount 4: view type 2 takes 1 cell, view type 1 takes 1 in GRID style and 4
     * otherwise, and any other type (or a null adapter) takes 4. The style is read on every call,
     * so a style change takes effect on the next layout.
     */
    private fun createSpanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter?.getItemViewType(position)
                // View type 2, and view type 1 in grid style, take a single cell; everything else fills the row
                return when(itemViewType) {
                    2 -> {
                        1
                    }
                    1 -> {
                        val roomDeviceStyle = getWholeHouseService()
                            ?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
                        if (roomDeviceStyle == DeviceListStyle.GRID) {
                            1
                        } else {
                            spanCount
                        }
                    }
                    else -> {
                        spanCount
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView = binding?.recyclerView
        // The P3 and P4 theme dimensions are converted to pixels and feed both the span count and
        // the side padding.
        val padding =
            ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3"))
        val padding2 =
            ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
        recyclerView?.apply {

            translationY = -getResourceDimen(R.dimen.I).toFloat()
            // The span count comes from the first entry of the screen size together with the two
            // paddings.
            val spanCount = GridUtil.getSpanCount(
                this@MixHomeRoomFragment.context,
                LargeScreen.isLargeScreen(),
                null,
                LargeScreen.instance.getScreenSize()[0], padding, padding2)
            val roomDeviceStyle = getWholeHouseService()?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
            // A large screen in LIST style gets two staggered columns, and every other case gets a
            // grid with the lookup; reCheckLayoutManager repeats this choice, so the two must stay
            // in sync.
            if (LargeScreen.isLargeScreen() && roomDeviceStyle == DeviceListStyle.LIST) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                layoutManager = GridLayoutManager(this@MixHomeRoomFragment.context, spanCount).apply {
                    spanSizeLookup = createSpanSizeLookup(spanCount)
                }
            }

            // Each side gets the difference between the two paddings, truncated, e.g. 16 px and 12
            // px give 4 px.
            val offset = (padding2 - padding).toInt()
            setPadding(offset, 0, offset, 0)

            this.adapter = this@MixHomeRoomFragment.adapter

            // The decoration follows the same condition as the layout manager, so its spacing
            // matches the layout.
            if (LargeScreen.isLargeScreen() && roomDeviceStyle == DeviceListStyle.LIST) {
                addItemDecoration(RoomStaggeredDevicesItemDecoration())
            } else {
                addItemDecoration(RoomDevicesItemDecoration())
            }

            itemAnimator = null

            // Items inserted at position 0 scroll the list back to the top so that the new first
            // items can be seen.
            this@MixHomeRoomFragment.adapter?.registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        if (positionStart == 0) {
                            recyclerView?.scrollToPosition(0)
                        }
                    }
                })

            recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
                override fun onChildViewAttachedToWindow(view: View) {

                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    // The holder is taken from the view itself, so it is found even when the
                    // detached child no longer has an adapter position.
                    val holder = recyclerView?.getChildViewHolder(view)
                    (holder as? IItemViewVisibleListener)?.onItemViewVisible(false)
                }

            })
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Records that a real scroll happened, so a touch that ends idle without moving
                // does not trigger a visibility check.
                private var scrolled = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                        checkItemVisibility(recyclerView)
                        scrolled = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrolled = true
                }

            })
        }
    }

    /**
     * List-change notifications from the adapter are ignored here.
     */
    override fun onListChanged(listSize: Int) {}

    override fun onListStartUpdate() {}

    /**
     * 是否是当前房间
     * 只有是当前房间选中的时候才响应房间间相关通知
     */
    private fun isCurrentRoomSelected() : Boolean {
        // Kotlin's == treats two nulls as equal, so this is also true when neither side has a
        // value.
        return roomPagesViewModel?.currentRoomIdObserver?.value == roomDevicesViewModel?.selectedRoomId
    }

    /**
     * firstAppear is true only from onViewCreated; with no tracking service this does nothing.
     */
    private fun trackPageAppear(firstAppear: Boolean) {
        serviceOf(AutoPageTrackService::class)?.onFragmentAppear(this, firstAppear)
    }

    fun reCheckLayoutManager() {
        // Small screens always use a grid, so only large screens can need a swap.
        if (!LargeScreen.isLargeScreen()) {
            return
        }

        val roomDeviceStyle = getWholeHouseService()?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
        // The layout managers are encoded as 1 for staggered, 0 for grid and -1 for none; e.g.
        // LIST style with a GridLayoutManager gives shouldBe 1 and now 0, so the layout is
        // rebuilt. With no RecyclerView, now is -1 and the elvis return exits.
        val shouldBe = if(roomDeviceStyle == DeviceListStyle.LIST) 1 else 0
        val now= when (recyclerView?.layoutManager) {
            is StaggeredGridLayoutManager -> 1
            is GridLayoutManager -> 0
            else -> -1
        }
        val recyclerView = if (now == shouldBe) {
            logHome("RoomDevicesPager => reCheckLayoutManager: no need to recheck layoutManager, current:$now, should:$shouldBe")
            return
        } else {
            recyclerView
        }?: return

        // Every old decoration is removed before the one matching the new layout manager is added,
        // so their offsets do not stack.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        val padding =
            ThingThemeUtil.dp2px(recyclerView.context, ThingTheme.getDimen("P3"))
        val endPadding =
            ThingThemeUtil.dp2px(recyclerView.context, ThingTheme.getDimen("P4"))
        val spanCount = GridUtil.getSpanCount(
            recyclerView.context,
            LargeScreen.isLargeScreen(),
            null,
            LargeScreen.instance.getScreenSize()[0], padding, endPadding)
        // The style is read again and decides both the layout manager and the decoration below.
        val currentStyle = getWholeHouseService()?.getRoomDeviceStyle() ?: DeviceListStyle.GRID
        if (LargeScreen.isLargeScreen() && currentStyle == DeviceListStyle.LIST) {
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else {
            recyclerView.layoutManager = GridLayoutManager(
                recyclerView
                    .context, spanCount
            ).apply {
                spanSizeLookup = createSpanSizeLookup(spanCount)
            }
        }

        if (LargeScreen.isLargeScreen() && currentStyle == DeviceListStyle.LIST) {
            recyclerView.addItemDecoration(RoomStaggeredDevicesItemDecoration())
        } else {
            recyclerView.addItemDecoration(RoomDevicesItemDecoration())
        }
        // Rebinding every item lets the holders lay out again under the new manager and spans.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun refreshDevices(
        useCache: Boolean,
        batch: Boolean = false
    ) {
        // Does nothing before onCreateView or after onDestroyView, when there is no view.
        if(null == view) {
            return
        }
        if (isCurrentRoomSelected()) {
            roomDevicesViewModel?.loadRoomData(
                fromCache = useCache, fromUserAction = batch, isFirstLoad = false,
                list = adapter?.list)

            // Only a load that skips the cache clears needsRefresh, so the next room switch may
            // use the cache.
            if(!useCache) {
                roomDevicesViewModel?.needsRefresh = false
            }
        }
    }

    /**
     * A cached reload runs first, and then the layout manager is checked against the current
     * style.
     */
    fun refreshDevicesAndLayout() {
        refreshDevices(true)
        reCheckLayoutManager()
    }

    fun getWholeHouseService(): AbsWholeHouseService? {
        return mWholeHouseService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logHomeMix("MixHomeRoomFragment onCreate")
        // Registers this fragment with the space home card service when one is available.
        serviceOf(AbsSpaceHomeCardService::class)?.attachFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the binding is kept for setupRecyclerView.
        val binding = FragmentMixHomeRoomBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logHomeMix("MixHomeRoomFragment onDestroy")
        // The adapter is detached from the RecyclerView before the references are dropped.
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
        binding = null
        roomDevicesViewModel = null
        roomTabBean = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logHomeMix("MixHomeRoomFragment onDestroyView:${this.hashCode()} roomId: ${roomTabBean?.id} roomName: ${roomTabBean?.name}")
    }

    override fun onResume() {
        super.onResume()
        if (resumeLogged) return
        logHomeMix("MixHomeRoomFragment onResume")
        resumeLogged = true
    }

    /**
     * The order matters: initData creates the view models, observers and adapter,
     * setupRecyclerView attaches that adapter, and only then does the first load run without the
     * cache, with isFirstLoad true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        roomTabBean = requireArguments().getSerializable("roomTabBean") as? MixRoomTabBean
        logHomeMix("MixHomeRoomFragment onViewCreated:${this.hashCode()} roomId: ${roomTabBean?.id} roomName: ${roomTabBean?.name}")
        initData()
        setupRecyclerView()
        roomDevicesViewModel?.loadRoomData(
            fromCache = false, fromUserAction = false, isFirstLoad = true,
            list = adapter?.list
        )
        trackPageAppear(true)
    }
}
