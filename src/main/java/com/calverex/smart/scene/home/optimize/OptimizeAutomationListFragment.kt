/*
 * Shows the home page's automations as a grid RecyclerView fed by one ConcatAdapter, with a
 * horizontal room filter bar above it. The ConcatAdapter joins the automation cards, an
 * empty-state row, an invalid-scene tip row and any rows added by the optional page extension.
 * onCreate fetches that extension and the whole-house flag, and onCreateView inflates the binding.
 * onViewCreated then builds the adapters, the grid and its span lookup, a split-screen or
 * folding-screen layout observer, exposure tracking, and coroutines that pass the activity-scoped
 * view model's flows to collector objects, each given this fragment. The empty row's height goes
 * through resizeEmptyView, which remembers what was last shown below the list, and onDestroyView
 * unregisters the observers made for that view.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.extensions.isConditionsValid
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.sceneAnalysisParams
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.automation.NormalAutomationAdapter
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder
import com.calverex.smart.scene.home.automation.OnAutomationClickListener
import com.calverex.smart.scene.home.automation.OnAutomationLongClickListener
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.home.R as SceneHomeR
import dagger.hilt.android.AndroidEntryPoint

/**
 * Adapter fields stay null until onViewCreated sets them, and binding is lateinit, so getBinding
 * or any binding use before onCreateView throws.
 */
@AndroidEntryPoint
internal class OptimizeAutomationListFragment : Hilt_OptimizeAutomationListFragment() {

    private var automationAdapter: NormalAutomationAdapter? = null
    private var emptyAdapter: EmptyAdapter? = null
    private var invalidTipAdapter: InvalidTipAdapter? = null
    private var editLabelAdapter: EditLabelAdapter? = null
    /**
     * When this is non-null and whole-house is supported, the adapter sits at position 0 and
     * shifts every other row down by one; resizeEmptyView and SpanCountResolver both compute
     * positions with that offset.
     */
    private var linkageFilterAdapter: LinkageFilterAdapter? = null
    private var roomFilterAdapter: RoomFilterAdapter? = null
    /**
     * Comes from the recommend service and may be null. If it also implements
     * DefaultLifecycleObserver, it is added to the fragment lifecycle in onCreate and removed in
     * onDestroy.
     */
    private var homePageExt: ISceneHomePageExt? = null
    private lateinit var binding: OptimizeLinkageListFragmentBinding

    /**
     * Scoped to the activity, so the same view model and its flows outlive this fragment's view
     * and are shared with the activity.
     */
    private val viewModel : AutomationListViewModel by activityViewModels()
    /**
     * The service lookup is deferred until the first .value read in onCreate; the cast yields null
     * when no service is registered.
     */
    private val recommendServiceLazy: Lazy<SceneRecommendService?> =
        lazy { MicroContext.getService(SceneRecommendService::class.java.name) as SceneRecommendService? }
    /**
     * Looked up when the fragment is constructed; wholeHouseSupported becomes true only if this is
     * non-null and reports support.
     */
    private val wholeHouseService: AbsWholeHouseService? =
        MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?
    private var wholeHouseSupported = false

    /**
     * Spacing is 20dp in pad mode and 10dp otherwise, converted to pixels with the activity's
     * display metrics.
     */
    private fun createGridItemDecoration(isPadMode: Boolean): SceneGridItemDecoration {
        val itemSpacing = UIUtil.dpToPx(requireActivity(), if (isPadMode) 20f else 10f)
        return SceneGridItemDecoration(requireActivity(), itemSpacing)
    }

    /**
     * Passed as a factory to the layout observers, so a changed span count gets a fresh lookup
     * bound to the new count.
     */
    private fun createSpanCountResolver(spanCount: Int): SpanCountResolver {
        return SpanCountResolver(spanCount)
    }

    /**
     * Sets the filter bar container height from the pad or phone dimension. It runs in
     * onCreateView before the view is attached, so the first layout pass already uses this height.
     */
    private fun updateEmptyHeight() {
        val isPad = ThingPadUtil.isPad()
        if (isPad) {
            binding.roomFilter.filterContainer.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.scene_filter_bar_height_pad)
        } else {
            binding.roomFilter.filterContainer.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.scene_filter_bar_height)
        }
    }

    /**
     * Pre-checks the device ids from the current filter condition, or passes null when no
     * condition exists yet; the dialog is shown on the activity's fragment manager with its class
     * name as tag.
     */
    private fun showDeviceFilterDialog(view: View?) {
        val fragment =
            DeviceFilterDialogFragment.createFragment(SceneType.SCENE_TYPE_AUTOMATION,
                viewModel.sceneFilterCondition.value?.checkedDeviceIds?.toList())
        fragment.show(
            requireActivity().supportFragmentManager,
            DeviceFilterDialogFragment::class.java.name
        )
    }

    /**
     * The new flags are stored before any early return, so later calls see them even when no
     * resize happens. Example: recommendations were shown and both flags are now false, so
     * needResize is false and hasOtherViewShown is true; the method returns and leaves the earlier
     * height alone.
     */
    private fun resizeEmptyView(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        // The empty row sits at position 1 when the linkage filter row occupies position 0,
        // otherwise at 0.
        val emptyPosition = if (wholeHouseSupported && linkageFilterAdapter != null) {
            1
        } else {
            0
        }
        val needResize = showCollectView || showRecommendView
        val hasOtherViewShown = collectViewShown || recommendViewShown
        collectViewShown = showCollectView
        recommendViewShown = showRecommendView

        if (!needResize && hasOtherViewShown) {
            return
        }
        // The empty adapter has no item while scenes exist, so there is no row to size.
        if ((emptyAdapter?.itemCount ?: 0) == 0) {
            return
        }
        // Returns null when the row is not currently laid out; the empty row's attach listener
        // calls this again once it is attached.
        val emptyView = (binding.rvNormalLinkage.findViewHolderForAdapterPosition(emptyPosition) as? EmptyViewHolder)
            ?.itemView as? LinearLayout
        emptyView?.let {
            "emptyView.h: ${it.measuredHeight}"
            // A zero height means the row has not been measured yet, so ResizeEmptyHListener is
            // registered to size it after layout instead of now.
            if (it.measuredHeight <= 0) {
                ResizeEmptyHListener(this, it, needResize, emptyPosition != 0).register()
            } else {
                // requireActivity would throw once the fragment is detached, so the adjustment is
                // skipped and only logged.
                if (isAdded) {
                    ViewUtil.adjustEmptyViewHeight(requireActivity(), it, needResize, emptyPosition != 0)
                } else {
                    L.w("OptimizeAutomationListFragment_",
                        "resizePadding, fragment is not added, skip resize.")
                }
            }
        }
    }

    override fun d2(): String {
        return "OptimizeAutomationListFragment_"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply on a null extension yields null, so also still runs and homePageExt is set to null
        // when there is no extension.
        val recommendService = recommendServiceLazy.value
        recommendService?.getSceneHomePageExt()?.apply {
            // setupFragment runs before the extension is added as a lifecycle observer, so it is
            // prepared before receiving lifecycle callbacks.
            setupFragment(this@OptimizeAutomationListFragment, SceneType.SCENE_TYPE_AUTOMATION.type)
        }.also { ext ->
            if (ext is DefaultLifecycleObserver) {
                lifecycle.addObserver(ext)
            }
            homePageExt = ext
        }
        wholeHouseSupported = wholeHouseService?.isSupportWholeHouse() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        // The extension receives the RecyclerView before onViewCreated sets its layout manager and
        // adapter.
        homePageExt?.setupListRecyclerView(binding.rvNormalLinkage)
        updateEmptyHeight()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the addObserver in onCreate; extensions that are not lifecycle observers need
        // nothing here.
        when (val ext = homePageExt) {
            is DefaultLifecycleObserver -> lifecycle.removeObserver(ext)
            else -> {
            }
        }
        
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding still refers to the old view here. Both listeners are removed so they stop
        // acting on a destroyed list, and splitLayoutObserver is cleared for the next view.
        if (hasScreenOnListener()) {
            LargeScreen.removeScreenChangeListener(listener)
        }
        splitLayoutObserver?.let { binding.rvNormalLinkage.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        splitLayoutObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homePageExt?.onPageViewCreated(view, savedInstanceState)

        automationAdapter = NormalAutomationAdapter(
            object : OnAutomationClickListener {
                override fun onItemClick(sceneId: String) {
                    // The index in the filtered list is used only as the analytics position. The
                    // event is tracked only when the id is found, but the edit request is always
                    // made.
                    val sceneWithIndex = viewModel.getFilteredNormalScenes().value
                        ?.withIndex()
                        ?.firstOrNull { it.value.id == sceneId }

                    sceneWithIndex?.let {
                        val scene = it.value
                        val position = it.index
                        AnalysisUtil.trackEvent(
                            "thing_30yzvtxylnfse4b1iyojsnni17enkbxz",
                            sceneAnalysisParams(scene, position)
                        )
                    }

                    viewModel.editSceneDetail(sceneId)
                }

                override fun onPreExecuteClick(sceneId: String) {
                    viewModel.getFilteredNormalScenes().value?.firstOrNull { it.id == sceneId }?.let {
                        // Pre-execution is requested only when the scene's conditions pass the
                        // validity check; otherwise the click does nothing.
                        if (it.conditions.isConditionsValid(requireActivity())) {
                            viewModel.preExecuteScene(sceneId)
                        }
                    }
                }
            },
            object : OnAutomationLongClickListener{
                override fun onItemLongClick(sceneId: String, pos: Int, absPos: Int) {
                    L.i("OptimizeAutomationListFragment_", "onAutomationLongClick, sceneId: $sceneId, pos: $pos, absPos: $absPos.")
                    // A long press opens the sort screen for automations, with the pressed scene's
                    // id passed along.
                    SceneSortActivity.startSceneSort(requireActivity(), SceneType.SCENE_TYPE_AUTOMATION, sceneId)
                }
            }
        )
        automationAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                "NormalAutomationAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount."
                // A bulk insert, such as an initial load of 5 cards, jumps straight to the top. A
                // single inserted card scrolls there smoothly.
                if (itemCount > 1) {
                    binding.rvNormalLinkage.scrollToPosition(0)
                } else {
                    binding.rvNormalLinkage.smoothScrollToPosition(0)
                }
            }
        })

        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_AUTOMATION.type,
            object : OnSceneAddClickListener {
                override fun onAddClick() {
                    val trackParams = mutableMapOf<String, String>()
                    trackParams["tab_from"] = "4"
                    // The current home id is sent as text with the tap event. The construct guide
                    // only opens when the construct service is available.
                    trackParams["homeId"] = RelationUtil.currentHomeId().toString()
                    trackParams["position"] = "mainButton"
                    AnalysisUtil.trackEvent(
                        "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                        trackParams
                    )
                    MicroServiceUtil.getSceneConstructService()?.launchConstructGuide(requireContext())
                }
            },
            object : View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {
                    // Replays the stored flags once the row is attached, because before that the
                    // holder cannot be found or its height is still zero.
                    resizeEmptyView(collectViewShown, recommendViewShown)
                }
                override fun onViewDetachedFromWindow(v: View) {
                }

            }
        )
        invalidTipAdapter = InvalidTipAdapter(
            SceneType.SCENE_TYPE_AUTOMATION.type,
            object : OnInvalidTipClickListener {
                override fun onTipClick() {
                    // activity is nullable here and is passed to the start call as is.
                    SceneInvalidDialogActivity.start(activity, false)
                }
            }
        )
        // Row order is automation cards, empty row, invalid tip, optional label, then extension
        // rows, with the linkage filter inserted at index 0. SpanCountResolver derives its
        // positions from this order.
        val concatAdapter = ConcatAdapter(automationAdapter!!, emptyAdapter!!, invalidTipAdapter!!).apply {
            editLabelAdapter?.let { addAdapter(it) }
            if (wholeHouseSupported && linkageFilterAdapter != null) {
                addAdapter(0, linkageFilterAdapter!!)
            }
            homePageExt?.createListAdapters(binding.rvNormalLinkage)?.forEach { adapter ->
                addAdapter(adapter)
            }
        }

        binding.roomFilter.rvRoomFilter.let { roomRecyclerView ->
            roomFilterAdapter = RoomFilterAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnRoomClickListener {
                override fun onRoomClick(roomId: Long, position: Int) {
                    viewModel.updateRoomFilter(roomId, position)
                }
            })
            // The bar's visibility is decided separately in updateRoomFilter.
            roomRecyclerView.adapter = roomFilterAdapter
            roomRecyclerView.addItemDecoration(
                HorizontalItemDecoration(binding.root.context)
            )
        }

        binding.roomFilter.ivDeviceFilter.setOnClickListener { showDeviceFilterDialog(it) }

        // The column count comes from PadSceneUtil for the current pad mode, keyed by the
        // automation card span key. The item animator is removed, so list updates apply without
        // change animations.
        PadSceneUtil.getSpanCount(
            PadWrapperUtil.isPadMode(),
            requireActivity(),
            true,
            "homepage_scene_auto_card_span_count"
        ).also { spanCount ->
            binding.rvNormalLinkage.let { recyclerView ->
                recyclerView.itemAnimator = null
                recyclerView.layoutManager = GridLayoutManager(requireActivity(), spanCount).apply {
                    spanSizeLookup = createSpanCountResolver(spanCount)
                }
                recyclerView.addItemDecoration(createGridItemDecoration(PadWrapperUtil.isPadMode()))
                recyclerView.adapter = concatAdapter

                // Exactly one of two observers is registered per view. Split layouts use a
                // global-layout observer; other screens use a LargeScreen listener that can also
                // rebuild the item decoration.
                if (PadWrapperUtil.isSplitLayout(requireContext())) {
                    val observer = SplitLayoutObserver(
                        requireActivity(),
                        recyclerView,
                        "homepage_scene_auto_card_span_count",
                        { newSpanCount -> createSpanCountResolver(newSpanCount) }
                    )
                    splitLayoutObserver = observer
                    recyclerView.viewTreeObserver.addOnGlobalLayoutListener(observer)
                } else {
                    "onViewCreated. frag: ${recyclerView.hashCodeHex()}"
                    // Any listener left from an earlier view is removed before one bound to this
                    // view's list is registered, so only one is ever registered.
                    if (hasScreenOnListener()) {
                        LargeScreen.removeScreenChangeListener(listener)
                    }
                    listener = FoldingScreenLayoutObserver(
                        requireActivity(),
                        binding.rvNormalLinkage,
                        "homepage_scene_auto_card_span_count",
                        { newSpanCount -> createSpanCountResolver(newSpanCount) },
                        { isPadMode -> createGridItemDecoration(isPadMode) }
                    )
                    LargeScreen.addScreenChangeListener(listener)
                }
            }
        }

        ExposeUtil().bindExposeListener(
            binding.rvNormalLinkage, object : OptimizeOnItemExposeExtListener {
                private fun trackExposeInternal(position: Int, view: View) {
                    // getChildViewHolder gives the holder of the exposed child view; only
                    // automation cards are tracked.
                    val viewHolder = binding.rvNormalLinkage.getChildViewHolder(view) ?: return

                    if (viewHolder is NormalAutomationViewHolder) {
                        val viewHolderPosition = viewHolder.bindingAdapterPosition
                        "position: $position viewHolder is NormalAutomationViewHolder, and bindingAdapterPosition: $viewHolderPosition, absoluteAdapterPosition: ${viewHolder.absoluteAdapterPosition}"
                        // bindingAdapterPosition is relative to the automation adapter, not the
                        // ConcatAdapter. It is -1 for a holder pending removal, and it can lie
                        // beyond currentList after an update, so both cases are skipped before
                        // indexing.
                        if (viewHolderPosition < 0 || viewHolderPosition >= (automationAdapter?.currentList?.size
                                ?: 0)
                        ) {
                            return
                        }
                        val sceneWithIndex = automationAdapter?.currentList?.get(viewHolderPosition)
                        sceneWithIndex?.normalScene?.let { scene ->
                            val data = sceneAnalysisParams(scene, viewHolderPosition)
                            AnalysisUtil.trackEvent(
                                "thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", data
                            )
                        }
                    }
                }

                override fun onItemExpose(isOnScreen: Boolean, position: Int, view: View) {
                    trackExposeInternal(position, view)
                }
            }
        )

        // All collectors run in the view lifecycle's scope and stop when the view is destroyed.
        // Invalid and filtered scenes use launchOnceCreated, while the remaining flows use
        // launchOnceStarted.
        viewLifecycleOwner.lifecycleScope.launchOnceCreated {
            viewModel.invalidScenes.collect(InvalidScenesCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceCreated {
            viewModel.getFilteredNormalScenes().collect(NormalScenesCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceStarted {
            viewModel.deviceSearchConditions.collect(DeviceSearchConditionsCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceStarted {
            viewModel.deviceChooseItems.collect(DeviceDataCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceStarted {
            viewModel.roomFilterDatas.collect(RoomFilterDatasCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceStarted {
            viewModel.navigationEvents.collect(NavigationActionCollector(this@OptimizeAutomationListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchOnceStarted {
            viewModel.recommendScenes.collect(RecommendListCollector(this@OptimizeAutomationListFragment))
        }

        // Reports this fragment as shown to the page tracking service when that service exists.
        serviceOf<AutoPageTrackService>()?.onFragmentAppear(this, true)
    }

    internal fun getInvalidTipAdapter(): InvalidTipAdapter? = invalidTipAdapter

    internal fun getNormalAutomationAdapter(): NormalAutomationAdapter? = automationAdapter

    internal fun getLinkageFilterAdapter(): LinkageFilterAdapter? = linkageFilterAdapter

    /** The home's tap-to-run scenes, which the automation cards that run them show. */
    internal fun getManualScenes(): List<NormalScene>? = viewModel.normalScenes.value

    /** Shows the empty row, with the empty automation picture, while the list has no automation. */
    internal fun updateEmptyVisibility(hasScenes: Boolean) {
        // An empty list removes the row. A one-item list holding the empty automation drawable id
        // shows it, which shifts the invalid tip and later rows by one.
        emptyAdapter?.submitList(if (hasScenes) emptyList() else listOf(SceneHomeR.drawable.scene_bg_empty_automation))
    }

    internal fun getBinding(): OptimizeLinkageListFragmentBinding = binding

    internal fun updateRoomFilter(rooms: List<RoomFilterData>?) {
        roomFilterAdapter?.submitList(rooms)
        // The bar shows only with more than one room. A null list, or a single room, hides it.
        binding.roomFilter.rvRoomFilter.isVisible = (rooms?.size ?: 0) > 1
    }

    /** Sizes the empty row for whether recommendations show under the list. */
    internal fun updateState(isRecommended: Boolean) {
        // Keeps the stored collect flag unchanged and only replaces the recommendation flag.
        resizeEmptyView(collectViewShown, isRecommended)
    }

    private fun hasScreenOnListener(): Boolean {
        // Checks lateinit initialization so removing the listener never reads an unset property.
        return this::listener.isInitialized
    }

    /**
     * The flags last passed to resizeEmptyView; they are replayed when the empty row attaches.
     */
    private var collectViewShown = false
    private var recommendViewShown = false

    /**
     * Replaced on every non-split onViewCreated, after any earlier listener is removed.
     */
    private lateinit var listener: ISafeSizeScreenOnChangeListener
    private var splitLayoutObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        fun newInstance(): OptimizeAutomationListFragment = OptimizeAutomationListFragment()
    }

    // Filter, empty, invalid tip and label rows take the full width; other rows may be sized by the page extension.
    private inner class SpanCountResolver(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        /**
         * With the linkage filter present, it is position 0 and everything shifts by 1. The empty
         * row exists only with no cards. The invalid tip follows the cards, or the empty row when
         * there are none. The label row follows the cards, or the tip when invalid scenes exist,
         * and appears only with cards. Example without filter: 3 cards, 2 invalid and a label
         * adapter give tip 3 and label 4.
         */
        override fun getSpanSize(position: Int): Int {
            var layoutSpanCount = 1
            val filterPos = if (wholeHouseSupported && linkageFilterAdapter != null) 0 else null
            val settledFilterOffset = if (filterPos != null) 1 else 0
            val automationListSize = automationAdapter?.currentList?.size ?: 0
            // The invalid tip's position is derived from the view model's invalid scenes, not from
            // the tip adapter's list.
            val invalidAutomationListSize = viewModel.invalidScenes.value?.size ?: 0
            val invalidManualItemExist = (invalidTipAdapter?.currentList?.size ?: 0) > 0

            var invalidTipPos: Int? = null
            var emptyPos: Int? = null
            var labelPos: Int? = null

            if (invalidAutomationListSize > 0) {
                invalidTipPos =
                    settledFilterOffset + if (automationListSize > 0) automationListSize else 1
                if (editLabelAdapter != null && automationListSize > 0) {
                    labelPos = settledFilterOffset + automationListSize + 1
                }
            } else {
                if (editLabelAdapter != null && automationListSize > 0) {
                    labelPos = settledFilterOffset + automationListSize
                }
            }
            emptyPos = if (automationListSize == 0) {
                settledFilterOffset
            } else {
                null
            }

            // Any position that is not one of the four full-width rows keeps span 1, unless the
            // extension returns a pair whose first value is true; its second value then becomes
            // the span.
            if ((labelPos == null || position != labelPos)
                && (invalidTipPos == null || position != invalidTipPos)
                && (emptyPos == null || position != emptyPos)
                && (filterPos == null || position != filterPos)
            ) {
                homePageExt?.computeGridItemSpan(
                    position, spanCount, automationListSize, invalidAutomationListSize, filterPos, labelPos
                )?.let {
                    if (it.first) {
                        layoutSpanCount = it.second
                    }
                }
            } else {
                // Full-width rows take the whole grid width, e.g. 2 of 2 columns.
                layoutSpanCount = spanCount
            }

            "getSpanSize, position: $position, spanCount: $layoutSpanCount" +
                    ". invalidTipPos: $invalidTipPos, emptyPos: $emptyPos, filterPos: $filterPos. automationListSize: $automationListSize" +
                    ", invalidAutomationListSize: $invalidAutomationListSize, invalidManualItemExist: $invalidManualItemExist"
            return layoutSpanCount
        }
    }
}
