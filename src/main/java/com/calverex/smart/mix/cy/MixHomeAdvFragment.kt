/*
 * The fragment shows the home card list in a RecyclerView: onCreate builds the view model and
 * registers with the home services, then onViewCreated sets up the list and starts loading.
 * initRecyclerView picks a layout manager for pad or phone, sets padding and listeners, and
 * attaches HomeAdvAdapter. Holders that implement IItemViewVisibleListener are told whether they
 * are visible when a scroll settles and when the first-load exposure LiveData reports true, and
 * are told they are hidden when they detach. Scroll state also pauses and resumes the Fresco image
 * pipeline. The public scroll methods post their work to the root view.
 */
package com.calverex.smart.mix.cy

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.IGridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleStaggeredLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.pad.OffsetLinearSmoothScroller
import androidx.recyclerview.widget.pad.PadStaggeredGridLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.RecyclerHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.dispatchScrollEvent
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.home.adv.HomeAdvAdapter
import com.calverex.smart.home.adv.HomeModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logDHomeMix
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.home.adv.api.mix.MixRoomPagesViewModel
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import kotlin.math.max

open class MixHomeAdvFragment : Fragment() {

    /**
     * Set in onCreate; initRecyclerView and both observers read it, so none of them may run before
     * onCreate.
     */
    private lateinit var viewModel: MixHomeAdvViewModel

    /**
     * Scoped to the activity, so other fragments of that activity share it; it is created on first
     * use, which needs the fragment to be attached, or requireActivity throws.
     */
    private val roomPagesViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MixRoomPagesViewModel::class.java)
    }

    /**
     * Set in initRecyclerView and cleared in onDestroy; every helper uses a safe call, so they all
     * do nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Running total of vertical scroll, updated only when initChangeHeadFamilyListener installs
     * its listener; for example, scrolling down 300 px and up 100 px leaves 200, which
     * startAnimation then scrolls back.
     */
    private var scrollOffset = 0
    /**
     * Raised by every onScrolled call, programmatic scrolls included, and lowered once the
     * idle-state visibility check has run.
     */
    private var scrolledByUser = false

    /**
     * Subclasses return true to put the adapter in edit mode, skip the scroll-offset listener,
     * forward phone scroll events and make scrollByPositionPoint a no-op.
     */
    open fun editMode(): Boolean {
        return false
    }

    fun forceRequestLayout() {
        recyclerView?.let {
            RecyclerHelper.forceRequestLayout(it)
        }
    }

    open fun getLayout(): Int {
        return R.layout.fragment_mix_home_adv
    }

    /**
     * Runs from onCreate, before any view exists, so it only registers with services and blocks.
     */
    open fun initHome() {
        serviceOf<AbsSpaceHomeCardService>()?.registerHomeFragment(this@MixHomeAdvFragment)
        serviceOf<AbsHomeAdvCardService>()?.onHomeFragmentCreated(this)


        serviceOf<AbsHomeCommonLogicService>()?.run {

            // Each value posted to this block adds a card; the value itself is ignored.
            observeBlock<Int>("home_go_to_add_diyhome_card", this@MixHomeAdvFragment) { value ->
                onAddDiyHomeCard(this@MixHomeAdvFragment, value)
            }

            registerLogicBlock(object : BaseLogicBlockEx(
                this@MixHomeAdvFragment,
                "device_card_group_icon_click"
            ) {
                override fun priority(): Int {
                    return 1
                }

                // Custom behavior is reset to false first and set to true only when the click has
                // an icon view or came from an IHomeDeviceCard. For a plain ViewGroup, each direct
                // child that is an IHomeDeviceCard gets the same event sent again, carrying that
                // child.
                override fun runEx(params: Any?) {
                    setCustomBehavior(false, 1)
                    (params as? DeviceCardClickInfo)?.let { cardClickInfo ->
                        if (cardClickInfo.iconView != null || cardClickInfo.view is IHomeDeviceCard) {
                            setCustomBehavior(true, 1)
                        } else if (cardClickInfo.view is ViewGroup) {
                            val parent = cardClickInfo.view as ViewGroup
                            if (parent.childCount > 0) {
                                for (j in 0 until parent.childCount) {
                                    val childAt = parent.getChildAt(j)
                                    if (childAt is IHomeDeviceCard) {
                                        postDeviceHint(
                                            childAt,
                                            cardClickInfo.bean
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    open fun initRecyclerView(view: RecyclerView) {
        recyclerView = view
        // With no item animator, adapter updates are drawn without change animations.
        view.itemAnimator = null
        recyclerView?.setItemViewCacheSize(8)
        val intent = requireActivity().intent
        // Pad and phone read the same extras with different defaults: pad treats missing values as
        // 0 and scrolls later itself, while phone passes -1 and Int.MAX_VALUE into
        // SimpleStaggeredLayoutManager.
        if (ThingPadUtil.isPad()) {
            val layoutManager =
                PadStaggeredGridLayoutManager()
            recyclerView?.layoutManager = layoutManager
            val index = intent?.getIntExtra("index", 0) ?: 0
            val distance = intent?.getIntExtra("distance", 0) ?: 0
            logHomeMix("MixHomeAdvFragment initRecyclerView index:$index distance:$distance")
            // Posted 100 ms later, so the adapter set further down in this method is attached
            // before the smooth scroll starts.
            recyclerView?.postDelayed({
                smoothScrollStaggeredTo(this@MixHomeAdvFragment, distance, index)
            }, 100)

        } else {
            val index = intent?.getIntExtra("index", -1) ?: -1
            val distance = intent?.getIntExtra("distance", Int.MAX_VALUE) ?: Int.MAX_VALUE
            logHomeMix("MixHomeAdvFragment initRecyclerView index:$index distance:$distance")
            recyclerView?.layoutManager = SimpleStaggeredLayoutManager(
                requireContext(),
                index,
                distance
            )
        }
        // Page margin minus half the card spacing, so the outer cards line up with the page margin
        val margin =
            getResourceDimen(com.calverex.smart.theme.R.dimen.page_horizontal_margin) - getResourceDimen(if (ThingPadUtil.isPad()) com.calverex.smart.base.R.dimen.pad_card_spacing else com.calverex.smart.base.R.dimen.card_spacing) / 2
        // Only horizontal padding is set; top and bottom are 0.
        recyclerView?.setPadding(
            margin, 0, margin, 0
        )

        recyclerView?.addOnChildAttachStateChangeListener(createChildAttachListener(view))
        recyclerView?.addOnScrollListener(createScrollListener())
        recyclerView?.adapter =
            HomeAdvAdapter(requireContext(), viewModel.homeList, viewModel, editMode()).apply {
                setHasStableIds(true)
            }
        if (!editMode()) {
            initChangeHeadFamilyListener(view)
        }
    }

    private fun smoothScrollStaggeredTo(
        fragment: MixHomeAdvFragment,
        distance: Int,
        index: Int
    ) {
        // Does nothing without a context. Both values are clamped at 0, so an index of -1 scrolls
        // to position 0.
        fragment.context?.let { ctx ->
            val scroller: RecyclerView.SmoothScroller =
                OffsetLinearSmoothScroller(ctx, max(0, distance))
            scroller.targetPosition = max(0, index)
            (fragment.recyclerView?.layoutManager as? StaggeredGridLayoutManager)?.startSmoothScroll(
                scroller
            )
        }
    }

    private fun createChildAttachListener(recyclerView: RecyclerView): RecyclerView.OnChildAttachStateChangeListener {
        return ChildAttachStateChangeListener(recyclerView)
    }

    private fun onExposureFirstLoad(excecuted: Boolean) {
        logDHomeMix("MixHomeAdvFragment observe exposureFirstLoad: $excecuted")
        if (excecuted) {
            // Only the current home page checks visibility; the post lets the pending layout
            // finish first.
            if (roomPagesViewModel.isCurrentHomePage()) {
                recyclerView?.let { view ->
                    view.post {
                        checkItemVisibilityLater(this, view)
                    }
                }
            }
        }
    }

    private fun checkItemVisibility(recyclerView: RecyclerView) {
        // The layout manager must implement IGridLayoutManager, or this cast throws.
        val layoutManager =
            recyclerView.layoutManager as IGridLayoutManager

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {

            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)

            if (viewHolder != null) {
                val itemView = viewHolder.itemView
                val itemRect = Rect()
                itemView.getGlobalVisibleRect(itemRect)

                // An item counts as visible when more than half its height is on screen: for a 400
                // px item, 200 visible px gives false and 201 gives true.
                val isItemVisible =
                    itemRect.height() > itemView.height / 2

                if (viewHolder is IItemViewVisibleListener) {
                    viewHolder.onItemViewVisible(isItemVisible)
                }
            }
        }
    }

    private fun initChangeHeadFamilyListener(view: RecyclerView) {
        // Without home-manager support, scrollOffset stays 0 and startAnimation scrolls by
        // nothing.
        if (!BusinessHelper.isSupportHomeManger()) {
            return
        }
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
            }
        })
    }

    private fun postDeviceHint(childView: View, bean: HomeItemUIBean) {
        // Posted so the new event is sent after the current block run has returned.
        childView.post {
            serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                "device_card_group_icon_click",
                DeviceCardClickInfo(childView, bean)
            )
        }
    }

    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {

            // Image loading pauses while dragging or settling and resumes once the list is idle.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Fresco.getImagePipeline().resume()
            } else {
                Fresco.getImagePipeline().pause()
            }

            // The check runs only if the list actually scrolled since the last idle state, so an
            // idle-state callback with no movement is skipped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledByUser) {
                checkItemVisibility(recyclerView)
                scrolledByUser = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrolledByUser = true

            // On phones in edit mode, each scroll delta is passed on through dispatchScrollEvent.
            if (editMode() && !ThingPadUtil.isPad()) {
                dispatchScrollEvent(dx, dy)
            }
        }
    }

    private fun observeRefreshing() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.mixHomeViewModel.refreshing.observe(viewLifecycleOwner) { refreshing ->
            onRefreshing(this,refreshing)
        }
    }

    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is cleared after it runs, so it fires at most once.
        ActivityUtil.onActivityResultCallback?.invoke(requestCode, resultCode, data)
        // The callback is kept statically on ActivityUtil, so the cleared value also applies to
        // any other fragment that reads it.
        ActivityUtil.onActivityResultCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view model is built on each onCreate, from this fragment.
        viewModel = MixHomeAdvViewModel(this)
        initHome()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        logHomeMix("MixHomeAdvFragment onDestroy")
        // The adapter is detached before the reference is dropped, so it no longer holds the list.
        recyclerView?.adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logHomeMix("MixHomeAdvFragment onViewCreated")
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is set up before the observers because onExposureFirstLoad uses recyclerView;
        // the local cache is requested before viewModel.refresh().
        initRecyclerView(recyclerView)
        observeRefreshing()
        exposureFirstLoadObserver()
        tryLoadCache()
        viewModel.refresh()
        serviceOf<AutoPageTrackService>()?.onFragmentAppear(this, true)
    }


    /**
     * Does nothing in edit mode or before the view exists; otherwise it scrolls by the given pixel
     * deltas after pending layout.
     */
    fun scrollByPositionPoint(dx: Int, dy: Int) {
        if (!editMode()) {
            val view = view ?: return
            view.post(){
                scrollRecyclerBy(this, dx, dy)
            }
        }
    }

    /**
     * Posted to the root view, so the jump happens after any pending layout; it does nothing if
     * there is no view.
     */
    fun scrollToPosition(position: Int) {
        val view = view ?: return
        view.post(){
            scrollRecyclerToPosition(this, position)
        }
    }

    fun smoothScrollToPosition(position: Int) {
        val view = view ?: return
        view.post(){
            smoothScrollRecyclerToPosition(this, position)
        }
    }

    private fun exposureFirstLoadObserver() {
        viewModel.exposureFirstLoad.observe(viewLifecycleOwner) { excecuted ->
            onExposureFirstLoad(excecuted)
        }
    }


    /**
     * This undoes the tracked offset, jumps to position 0 on the next post, and resets the total.
     */
    open fun startAnimation(view: View) {
        recyclerView?.scrollBy(0, -scrollOffset)
        scrollToPosition(0)
        scrollOffset = 0
    }

    /**
     * Subclasses can override this to change or skip the cache read that onViewCreated runs before
     * refresh.
     */
    open fun tryLoadCache() {
        HomeModel.getCardListLocal()
    }

    /**
     * Only forwards to checkItemVisibility for the given fragment.
     */
    private fun checkItemVisibilityLater(fragment: MixHomeAdvFragment, recyclerView: RecyclerView) {
        fragment.checkItemVisibility(recyclerView)
    }


    private fun scrollRecyclerBy(fragment: MixHomeAdvFragment, dx: Int, dy: Int){
        fragment.recyclerView?.scrollBy(dx, dy)
    }

    private fun scrollRecyclerToPosition(fragment: MixHomeAdvFragment, position: Int){
        fragment.recyclerView?.scrollToPosition(position)
    }

    private fun smoothScrollRecyclerToPosition(fragment: MixHomeAdvFragment, position: Int){
        fragment.recyclerView?.smoothScrollToPosition(position)
    }

    companion object {

        fun newInstance(): MixHomeAdvFragment = MixHomeAdvFragment()

        /**
         * A true value reloads only when this page is the current home page and then fires the
         * view-refresh block; false is logged and ignored.
         */
        private fun onRefreshing(
            fragment: MixHomeAdvFragment,
            refreshing: Boolean
        ) {
            logHomeMix("MixHomeAdvFragment observe refreshing: $refreshing")
            if (refreshing) {
                if (fragment.roomPagesViewModel.isCurrentHomePage()) {
                    fragment.viewModel.refresh()
                    serviceOf<AbsHomeCommonLogicService>()?.executeBlock(
                        "home_diyhome_view_refresh"
                    )
                }
            }
        }

        /**
         * The block's value plays no part; each call adds one card.
         */
        private fun onAddDiyHomeCard(fragment: MixHomeAdvFragment, value: Int) {
            fragment.viewModel.addCard()
        }

    }
}
