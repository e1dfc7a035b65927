/*
 * Hosts the list of manual (one-click) scenes on the home screen in a single RecyclerView whose
 * ConcatAdapter chains a scene adapter, an empty-state adapter, an invalid-scene tip adapter and
 * any adapters supplied by an optional home-page extension, with a room filter row above it. Flows
 * from the activity-scoped ManualListViewModel are collected in onViewCreated and pushed into
 * these adapters, and clicks are routed back to the view model or to other screens.
 * SpanCountResolverM rebuilds the merged adapter's layout by position, so it must change whenever
 * the adapter order changes. Span count and spacing follow split-mode layout changes or
 * folding-screen changes, and the listeners for these are torn down in onDestroyView.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.toAnalysisParams
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.manual.NormalManualViewHolder
import com.calverex.smart.scene.home.manual.OnManualClickListenerEx
import com.calverex.smart.scene.home.manual.OnManualLongClickListener
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.home.optimize.filter.HorizontalItemDecoration
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.DropdownMenuDataV2
import com.calverex.smart.scene.home.widget.DropdownMenuTypeV2
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_ base class, which performs injection before the fragment's own
 * lifecycle code runs.
 */
@AndroidEntryPoint
class OptimizeManualListFragment : Hilt_OptimizeManualListFragment() {

    companion object {
        fun newInstance(): OptimizeManualListFragment = OptimizeManualListFragment()
    }

    /**
     * Assigned only in non-split mode, so every use must first check isListenerInitialized.
     */
    private lateinit var screenOnListener: ISafeSizeScreenOnChangeListener
    override fun getLogTag(): String = "OptimizeManualListFragment_"

    private val isListenerInitialized: Boolean get() = this::screenOnListener.isInitialized
    /**
     * Stops a second folding-screen listener from being registered while one is still active;
     * onDestroyView resets it.
     */
    private var screenListenerRegistered = false
    private var splitLayoutObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The visibility flags from the last resizeEmptyView call, replayed when the empty view is
     * attached again.
     */
    private var recommendViewVisible = false
    private var collectViewVisible = false
    private lateinit var binding: OptimizeLinkageListFragmentBinding
    private var normalManualAdapter: NormalManualAdapter? = null
    private var emptyAdapter: EmptyAdapter? = null
    private var invalidTipAdapter: InvalidTipAdapter? = null
    private var editLabelAdapter: EditLabelAdapter? = null
    private var linkageFilterAdapter: LinkageFilterAdapter? = null
    private var roomFilterAdapter: RoomFilterAdapter? = null
    private var homePageExt: ISceneHomePageExt? = null
    private var supportWholeHouse = false
    private val manualListViewModel: ManualListViewModel by activityViewModels()

    /**
     * 空状态页：子视图已测量（高度 > 0）时直接调整间距，否则等测量完成后再调整
     */
    private fun resizeEmptyView(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        // The filter adapter sits at index 0 of the merged adapter only when both conditions hold,
        // which moves the empty view to position 1.
        val supportWholeHouseAdapter = supportWholeHouse && linkageFilterAdapter != null
        val showInCurrentOptimize = showCollectView || showRecommendView
        val showInLastOptimize = collectViewVisible || recommendViewVisible
        collectViewVisible = showCollectView
        recommendViewVisible = showRecommendView
        // The flags are stored before this check so later calls see the new state. Example: if the
        // collect view was shown and now neither view is, the call returns without shrinking the
        // empty view.
        if (!showInCurrentOptimize && showInLastOptimize) {
            return
        }
        // No empty-state row is in the list, so there is nothing to resize.
        if ((emptyAdapter?.itemCount ?: 0) == 0) {
            return
        }
        // Returns when the holder is not laid out yet or its root is not a LinearLayout; the
        // attach listener on the empty adapter retries later.
        val promptView = binding.rvNormalLinkage.findViewHolderForAdapterPosition(
            if (supportWholeHouseAdapter) 1 else 0
        )
            ?.let { it as? EmptyViewHolder }
            ?.itemView
            ?.let { it as? LinearLayout }
            ?: return
        if (promptView.measuredHeight <= 0) {
            // Until the view is measured its height is 0, so the adjustment is deferred to a
            // listener that runs once measurement has happened.
            val listener = ResizeEmptyHListener(
                this,
                promptView,
                showInCurrentOptimize,
                supportWholeHouseAdapter
            )
            listener.register()
        } else {
            // requireActivity throws once the fragment is detached, so the resize is skipped
            // instead.
            if (!isAdded) {
                L.w("OptimizeManualListFragment_", "resizePadding, fragment is not added, skip resize.")
                return
            }
            ViewUtil.adjustEmptyViewHeight(requireActivity(), promptView, showInCurrentOptimize, supportWholeHouseAdapter)
        }
    }

    /**
     * Looked up once, on first access, and stays null when the service cannot be found.
     */
    private val recommendService: SceneRecommendService? by lazy {
        MicroServiceUtil.getSceneRecommendService()
    }

    /**
     * Resolved when the fragment is constructed. A null result leaves supportWholeHouse false.
     */
    private val wholeHouseService =
        MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extension is bound once per fragment instance. It also receives lifecycle callbacks
        // when it implements DefaultLifecycleObserver, and onDestroy removes it again.
        homePageExt = recommendService?.getSceneHomePageExt()?.apply {
            setupFragment(this@OptimizeManualListFragment, SceneType.SCENE_TYPE_MANUAL.type)
            if (this is DefaultLifecycleObserver) {
                this@OptimizeManualListFragment.lifecycle.addObserver(this)
            }
        }
        supportWholeHouse = wholeHouseService?.isSupportWholeHouse() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        // The extension gets the RecyclerView before onViewCreated sets its layout manager and
        // adapter.
        homePageExt?.setupListRecyclerView(binding.rvNormalLinkage)
        updateBindingHeight()
        return binding.root
    }

    /**
     * Uses the pad dimension on pad UI and the phone dimension otherwise, overriding the height
     * from the layout.
     */
    private fun updateBindingHeight() {
        val isPadUi = ThingPadUtil.isPad()
        val phoneHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.filter_bar_height)
        val padHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.filter_bar_height_pad)
        binding.roomFilter.filterContainer.layoutParams.height = if (isPadUi) padHeight else phoneHeight
    }

    override fun onDestroy() {
        super.onDestroy()
        homePageExt?.let {
            if (it is DefaultLifecycleObserver) {
                lifecycle.removeObserver(it)
            }
        }
    }

    /**
     * Runs for each view teardown, so the next onCreateView/onViewCreated pair registers fresh
     * listeners for the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The lateinit check avoids an UninitializedPropertyAccessException when the view was
        // created in split mode.
        if (isListenerInitialized) {
            LargeScreen.removeScreenChangeListener(screenOnListener)
            screenListenerRegistered = false
        }
        splitLayoutObserver?.let { binding.rvNormalLinkage.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        splitLayoutObserver = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homePageExt?.onPageViewCreated(view, savedInstanceState)
        normalManualAdapter = NormalManualAdapter(
            object : OnManualClickListenerEx {
                override fun onRightTopIconClick(sceneId: String, view: View, pos: Int, absPos: Int) {
                    L.i(
                        "OptimizeManualListFragment_",
                        "onRightTopIconClick, sceneId: $sceneId, pos: $pos, absPos: $absPos."
                    )
                    // Looks the scene up in the view model's current list; a scene missing from it
                    // is logged and no menu is shown.
                    val foundNormalScene = manualListViewModel.normalSceneListV2.value?.firstOrNull { scene ->
                        scene.id == sceneId
                    }
                    L.i("OptimizeManualListFragment_", "right icon click sceneId=$sceneId found? ${foundNormalScene != null}")
                    val normalScene = foundNormalScene ?: return
                    val isDelayTask = normalScene.isHasTimer
                    // The first menu entry toggles by timer state: a scene with a timer gets
                    // cancel-delay, and any other scene gets delay. The second entry always opens
                    // the scene editor. Each action receives the scene id from the menu.
                    val dataMap = mapOf(
                        (if (isDelayTask) DropdownMenuTypeV2.CANCEL_DELAYED_EXECUTION else DropdownMenuTypeV2.DELAY_EXECUTION)
                                to { id: String ->
                            if (isDelayTask) {
                                manualListViewModel.cancelDelayExecution(requireActivity(), id)
                            } else {
                                manualListViewModel.delayExecution(requireActivity(), id)
                            }
                        },
                        DropdownMenuTypeV2.EDIT_SCENE_DETAIL to { id: String ->
                            manualListViewModel.editScene(requireActivity(), id)
                        }
                    )
                    // The menu gets a 5 dp offset only when the "sceneOneClick" template style is
                    // STYLE_6; otherwise the offset is 0.
                    FloatMenuV2(
                        requireActivity(), sceneId, DropdownMenuDataV2(dataMap), view
                    ).showMenu(
                        Gravity.START,
                        if (TemplateUtils.getTemplateStyle(requireActivity(), "sceneOneClick") ==
                            UiBizComponentsStyle.STYLE_6.no
                        ) {
                            UIUtil.dp2px(view.context, 5f)
                        } else {
                            0
                        }
                    )
                }

                override fun onManualClick(sceneId: String) {
                    val scenes = manualListViewModel.normalSceneListV2.value
                    // The index is incremented inside the predicate, so it equals the match's
                    // position when the search stops. Example: a match at the third scene leaves
                    // index at 2. With no match nothing is tracked.
                    var index = -1
                    val foundNormalScene = scenes?.firstOrNull { scene ->
                        index++
                        scene.id == sceneId
                    }
                    foundNormalScene?.let {
                        AnalysisUtil.trackEvent("thing_30yzvtxylnfse4b1iyojsnni17enkbxz", it.toAnalysisParams(index))
                    }
                    // Executes the scene even when it was not found in the local list, so tracking
                    // is the only step that depends on the lookup.
                    manualListViewModel.executeScene(requireActivity(), sceneId, "smart")
                }
            },
            object : OnManualLongClickListener {
                override fun onManualLongClick(sceneId: String, pos: Int, absPos: Int) {
                    L.i(
                        "OptimizeManualListFragment_",
                        "onManualLongClick, sceneId: $sceneId, pos: $pos, absPos: $absPos."
                    )
                    // A long press opens the sort screen focused on the pressed scene.
                    SceneSortActivity.start(requireActivity(), SceneType.SCENE_TYPE_MANUAL, sceneId)
                }
            }
        ).apply {
            // After an insert the list returns to the top. A bulk insert such as the first load of
            // 8 scenes jumps there, while a single new scene scrolls there smoothly.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (itemCount > 1) {
                        binding.rvNormalLinkage.scrollToPosition(0)
                    } else {
                        binding.rvNormalLinkage.smoothScrollToPosition(0)
                    }
                }
            })
        }

        // The empty adapter's add button records an event and starts scene creation through the
        // construct service when that service exists.
        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_MANUAL.type,
            object : OnSceneAddClickListener {
                override fun onSceneAddClick() {
                    AnalysisUtil.trackEvent(
                        "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                        mapOf(
                            "tab_from" to "4",
                            "homeId" to RelationUtil.getHomeId().toString(),
                            "position" to "mainButton"
                        )
                    )
                    MicroServiceUtil.getSceneConstructService()?.startCreateScene(requireContext())
                }
            },
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The holder can only be measured once it is attached, so the last stored
                    // flags are applied again at that point.
                    resizeEmptyView(collectViewVisible, recommendViewVisible)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // do nothing
                }
            }
        )

        invalidTipAdapter = InvalidTipAdapter(
            SceneType.SCENE_TYPE_MANUAL.type,
            object : OnInvalidTipClickListener {
                override fun onInvalidTipClick() {
                    SceneInvalidDialogActivity.start(activity, true)
                }
            }
        )

        // The merged order is: normal scenes, empty state, invalid tip, an edit label appended,
        // and the filter inserted at index 0 when whole-house is supported, followed by the
        // extension adapters. getSpanSize and resizeEmptyView compute positions from this order.
        val mergedAdapter = ConcatAdapter(
            listOf(
                normalManualAdapter,
                emptyAdapter,
                invalidTipAdapter
            ).filterNotNull()
        ).apply {
            editLabelAdapter?.let { addAdapter(it) }
            if (supportWholeHouse) {
                linkageFilterAdapter?.let { adapter ->
                    addAdapter(0, adapter)
                }
            }

            // The extension may return null or an empty list, and in both cases no adapters are
            // added.
            homePageExt?.createListAdapters(binding.rvNormalLinkage).let { list ->
                if (list != null) {
                    for (adapter: RecyclerView.Adapter<*> in list) {
                        addAdapter(adapter)
                    }
                }
            }
        }

        val roomFilterRV = binding.roomFilter.rvRoomFilter
        // A room tap is forwarded to the view model; the highlighted room comes back through the
        // selectedRoom flow.
        roomFilterAdapter = RoomFilterAdapter(SceneType.SCENE_TYPE_MANUAL.type, object : OnRoomClickListener {
            override fun onRoomClick(roomId: Long, position: Int) {
                manualListViewModel.selectRoom(roomId, position)
            }
        })
        roomFilterRV.adapter = roomFilterAdapter
        roomFilterRV.addItemDecoration(HorizontalItemDecoration(binding.root.context))
        binding.roomFilter.ivDeviceFilter.setOnClickListener {
            showDeviceFilterDialog()
        }

        // The initial column count comes from PadSceneUtil using pad mode and the shared
        // span-count key that the layout observers also use.
        val spanCount = PadSceneUtil.getSpanCount(
            PadWrapperUtil.isPadMode(),
            requireActivity(),
            true,
            "homepage_scene_one_click_span_count"
        )
        val rv = binding.rvNormalLinkage
        rv.itemAnimator = null
        val manLayoutManager = GridLayoutManager(requireActivity(), spanCount)
        // The resolver captures its span count, so every span change below installs a new resolver
        // alongside the new count.
        manLayoutManager.spanSizeLookup = createSpanCountResolver(spanCount)
        rv.layoutManager = manLayoutManager
        // The grid decoration is the first one added, and the folding-screen callback relies on
        // this when it swaps the decoration at index 0.
        rv.addItemDecoration(createGridItemDecoration(PadWrapperUtil.isPadMode()))
        rv.adapter = mergedAdapter
        val isSplitMode = PadWrapperUtil.isSplitMode(requireContext())
        // Split mode updates the span count from global layout changes. Otherwise a folding screen
        // listener is registered for each view, and it is removed in onDestroyView.
        if (isSplitMode) {
            splitLayoutObserver = SplitLayoutObserver(
                requireActivity(),
                rv,
                "homepage_scene_one_click_span_count"
            ) { newSpanCount: Int -> createSpanCountResolver(newSpanCount) }
            rv.viewTreeObserver.addOnGlobalLayoutListener(splitLayoutObserver)
        } else {
            // The guard prevents registering twice while a listener from this view is still
            // active.
            if (!screenListenerRegistered) {
                screenOnListener = FoldingScreenLayoutObserver(
                    requireActivity(),
                    binding.rvNormalLinkage,
                    "homepage_scene_one_click_span_count",
                    { newSpanCount: Int ->
                        (binding.rvNormalLinkage.layoutManager as? GridLayoutManager)?.let { manager ->
                            manager.spanCount = newSpanCount
                            manager.spanSizeLookup = createSpanCountResolver(newSpanCount)
                        }
                    },
                    { isPadMode: Boolean ->
                        binding.rvNormalLinkage.apply {
                            // Removes the previous grid decoration before adding one with the
                            // spacing for the new mode, so spacing is not applied twice.
                            if (itemDecorationCount > 0) {
                                removeItemDecorationAt(0)
                            }
                            addItemDecoration(createGridItemDecoration(isPadMode))
                        }
                    }
                )
                LargeScreen.addScreenChangeListener(screenOnListener)
                screenListenerRegistered = true
            }
        }

        ExposeUtil().bindExposeListener(binding.rvNormalLinkage, object : OptimizeOnItemExposeExtListener {
            override fun onItemExpose(logicVisible: Boolean, position: Int, visibleView: View) {
                val viewHolder = binding.rvNormalLinkage.getChildViewHolder(visibleView)
                if (viewHolder is NormalManualViewHolder) {
                    // bindingAdapterPosition is relative to normalManualAdapter alone, so it
                    // indexes currentList directly even with the filter row in front of it.
                    val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                    val currentList = normalManualAdapter?.currentList
                    // The range check drops NO_POSITION (-1) and positions from a stale list.
                    if (currentList?.isNotEmpty() == true && bindingAdapterPosition in currentList.indices) {
                        val data = currentList[bindingAdapterPosition].normalScene
                        val bizData = data.toAnalysisParams(bindingAdapterPosition)
                        AnalysisUtil.trackEvent("thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", bizData)
                    }
                }
            }
        })

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The tip adapter receives at most one item: the count of invalid scenes, or nothing
            // when there are none, which hides the tip row.
            manualListViewModel.invalidSceneList.collect { invalidScenes ->
                invalidTipAdapter?.submitList(
                    if (invalidScenes.isNullOrEmpty()) emptyList() else listOf(invalidScenes.size)
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Each scene is paired with its computed status so the diffing notices status changes
            // as well as data changes.
            manualListViewModel.normalSceneListV2.collect { data ->
                normalManualAdapter?.submitList(data?.map { DiffNormalScene(it, it.getSceneStatus()) })
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            manualListViewModel.selectedRoom.collect { room ->
                roomFilterAdapter?.selectedItem = room
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The room row is shown only with more than one room, and the device filter icon is
            // shown when the first value of the pair is true.
            manualListViewModel.filterBarState.collect { data ->
                binding.roomFilter.rvRoomFilter.isVisible = data.second.size > 1
                binding.roomFilter.ivDeviceFilter.isVisible = data.first
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            manualListViewModel.roomList.collect { data ->
                roomFilterAdapter?.submitList(data)
            }
        }

        // Collection restarts each time the view reaches STARTED and stops below it; the icon is
        // marked selected while any device id is filtered.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                manualListViewModel.filterCondition.collect { condition ->
                    binding.roomFilter.ivDeviceFilter.isSelected = !condition?.deviceIds.isNullOrEmpty()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The resize runs with both flags false, which clears the stored flags. If one of them
            // was set, this call returns early.
            manualListViewModel.emptyItems.collect { items ->
                emptyAdapter?.submitList(items)
                resizeEmptyView()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            manualListViewModel.navigationEvents.collect(NavigationCollector(this@OptimizeManualListFragment))
        }

        // Reports the page as appearing when the tracking service is available.
        serviceOf(AutoPageTrackService::class)?.onFragmentAppear(this, true)
    }

    private fun showDeviceFilterDialog() {
        // The current device selection is copied to a list and passed to the dialog, or null when
        // no condition is set.
        val filterConditions = manualListViewModel.filterCondition.value?.deviceIds?.toList()
        DeviceFilterDialogFragment.newInstance(
            SceneType.SCENE_TYPE_MANUAL,
            filterConditions
        ).show(requireActivity().supportFragmentManager, DeviceFilterDialogFragment::class.java.name)
    }

    /**
     * Spacing is 20 dp on pad and the theme's "P3" dimension otherwise, converted to pixels for
     * the decoration.
     */
    internal fun createGridItemDecoration(
        isPadMode: Boolean
    ): SceneGridItemDecoration {
        val dimen = if (isPadMode) {
            20f
        } else {
            ThingTheme.getDimen("P3")
        }
        return SceneGridItemDecoration(
            requireActivity(),
            UIUtil.dp2px(requireActivity(), dimen)
        )
    }

    private fun createSpanCountResolver(spanCount: Int): SpanCountResolverM {
        return SpanCountResolverM(spanCount)
    }

    /**
     * 筛选、空状态、失效提示、编辑标签等条目占满一行，其余条目由扩展决定，默认占一格
     */
    private inner class SpanCountResolverM(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The positions below follow the merged adapter order. Example: with the filter, 4
            // scenes and invalid scenes, the filter is at 0, the scenes at 1–4, the tip at 5 and
            // the edit label at 6. Without the filter and with no scenes, the empty state is at 0
            // and the tip at 1.
            val hasFilter = supportWholeHouse && linkageFilterAdapter != null
            val normalManualSize = normalManualAdapter?.currentList?.size ?: 0
            // The raw invalid-scene count is read from the view model and passed to the extension;
            // only the tip adapter's size decides whether the tip row exists.
            val invalidManualSize = manualListViewModel.invalidSceneList.value?.size ?: 0
            val invalidTipSize = invalidTipAdapter?.currentList?.size ?: 0
            val invalidTipExist = invalidTipSize > 0

            val filterPos: Int? = if (hasFilter) 0 else null
            val emptyPos: Int? = if (normalManualSize == 0) {
                if (hasFilter) 1 else 0
            } else {
                null
            }
            var invalidTipPos: Int? = null
            var editLabelPos: Int? = null
            if (invalidTipExist) {
                invalidTipPos = if (normalManualSize > 0) {
                    if (hasFilter) normalManualSize + 1 else normalManualSize
                } else {
                    if (hasFilter) 2 else 1
                }
                if (editLabelAdapter != null && normalManualSize > 0) {
                    editLabelPos = invalidTipPos + 1
                }
            } else if (editLabelAdapter != null && normalManualSize > 0) {
                editLabelPos = if (hasFilter) normalManualSize + 1 else normalManualSize
            }

            // A Kotlin Int? compared with == against position is false when null, so absent rows
            // never match.
            if (
                position == editLabelPos ||
                position == invalidTipPos ||
                position == emptyPos ||
                position == filterPos
            ) {
                return spanCount
            }

            // Every other position is offered to the extension first; its span is used only when
            // the first value of its pair is true.
            val pair = homePageExt?.computeGridItemSpan(
                position, spanCount, normalManualSize, invalidManualSize, filterPos, editLabelPos
            )
            // Without an extension answer, each item fills one column.
            return if (pair != null && pair.first) pair.second else 1
        }
    }
}
