/*
 * Shows the home tab's manual scenes in a grid and keeps the empty, invalid-scene and
 * collect/recommend empty layouts in step with the view model. onViewCreated wires one adapter to
 * click, exposure and analytics callbacks, then starts coroutines on the view lifecycle that
 * collect the view model's flows and run a one-shot load. The showCollect and showRecommend fields
 * are shared by those collectors through updateEmptyState, so each collector changes only its own
 * flag. Theme margins and the empty background are set up once while the view is being created.
 */
package com.calverex.smart.scene.home.manual

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.resolveActivity
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.NormalManualListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class NormalManualListFragment : Hilt_NormalManualListFragment() {

    private val viewModel by viewModels<ManualListViewModel>()
    private lateinit var binding: NormalManualListFragmentBinding

    /**
     * Last flags given to updateEmptyState; a collector that knows only one flag passes the stored
     * value of the other, so neither flag is lost between updates.
     */
    private var showCollect = false
    private var showRecommend = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = NormalManualListFragmentBinding.inflate(inflater, container, false)
        binding.viewInvalid.root.setOnClickListener { onInvalidTipClick(it) }
        binding.titleText.setOnClickListener { onMainButtonClick(it) }
        // Both setup calls run after binding is assigned, since they read views from it.
        loadEmptyBackground()
        applyMargins()
        return binding.root
    }

    private fun onMainButtonClick(view: View) {
        // The event is tracked first; if the construct service lookup returns null, only the event
        // is sent and no creation screen opens.
        AnalysisUtil.trackEvent("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", mutableMapOf("position" to "mainButton"))
        MicroServiceUtil.getSceneConstructService()?.startSceneCreate(requireContext())
    }

    private fun onInvalidTipClick(view: View) {
        SceneInvalidDialogActivity.start(activity, true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = object : OnManualClickListener {

            override fun onSceneClick(sceneId: String) {
                // The index is looked up by id in the current list so the analytics values include
                // the scene's position.
                val sceneIndex = viewModel.manualScenes.value?.withIndex()
                    ?.find { it.value.id == sceneId }
                // If the id is not in the list, tracking is skipped but the scene is still
                // triggered below.
                if (sceneIndex != null) {
                    val (index, scene) = sceneIndex
                    AnalysisUtil.trackEvent("thing_30yzvtxylnfse4b1iyojsnni17enkbxz", resolveActivity(scene, index))
                }

                viewModel.triggerScene(sceneId, "smart")
            }

            override fun onSceneAction(sceneId: String) {
                viewModel.handleSceneAction(sceneId)
            }

        }
        val adapter = NormalManualAdapter(listener)
        binding.recyclerView.run {
            // With no item animator, submitList updates redraw without change animations.
            itemAnimator = null
            isNestedScrollingEnabled = false
            val spaceCounts = PadSceneUtil.getSpanCount(PadWrapperUtil.isPad(), requireActivity(),"homepage_scene_one_click_span_count")
            layoutManager = GridLayoutManager(requireActivity(), spaceCounts)
            // Grid spacing is 20 dp on a pad and 10 dp otherwise, converted to pixels.
            addItemDecoration(SceneGridItemDecoration(requireActivity(), UIUtil.dp2px(requireActivity(),
                if (PadWrapperUtil.isPad()) 20f else 10f )))
            this.adapter = adapter
            val exposeUtil = ExposeUtil()
            exposeUtil.setExposeListener(this, object : OnItemExposeListener {
                override fun onItemExpose(logicVisible: Boolean, position: Int) {
                    val manualScenes = viewModel.manualScenes.value
                    // Exposure positions are checked against the current list so indexing stays
                    // within 0..size-1; with 5 scenes, position 5 is ignored.
                    if (manualScenes?.isNotEmpty() == true && position >= 0 && position <= manualScenes.size - 1) {
                        val scene = manualScenes[position]
                        val values = resolveActivity(scene, position)
                        AnalysisUtil.trackEvent("thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", values)
                    }
                }
            })
        }


        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.invalidScenes.collect {
                it?.let {
                    // The tip text is the localized template filled with the count of invalid
                    // scenes.
                    val tips = String.format(getString(R.string.thing_scene_invalid_manual_tip), it.size)
                    binding.viewInvalid.root.isVisible = it.isNotEmpty()
                    HomeThemeUtil.getThemeService()?.applyTheme(binding.viewInvalid.content, "invalid_manual_tip")
                    binding.viewInvalid.tvInvalidTip.text = SpannableString(tips + getString(R.string.thing_scene_invalid_title_tip)).apply {
                        // Only the appended title tip is coloured: if tips is 20 chars and the
                        // whole text is 30, chars 20 to 29 get the highlight colour.
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.scene_invalid_highlight)), tips.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // This reuses the collect flag for "any invalid scenes" and resets the stored
                    // recommend flag to false.
                    updateEmptyState(it.isNotEmpty(), false)
                }
            }
        }

        // Unlike the other collectors, this one starts at CREATED, so list updates are applied
        // before the fragment is started.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.manualScenes.collect {
                it?.let {
                    binding.run {
                        // The manual empty layout is hidden whenever scenes exist;
                        // updateEmptyState then does nothing while it is gone.
                        llManualEmpty.isGone = it.isNotEmpty()
                        updateEmptyState(showCollect, showRecommend)
                        adapter.submitList(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val result = viewModel.loadManualScenes()
            if (result.succeeded) {
                binding.run {
                    // data is asserted non-null only after succeeded is true; a failed load leaves
                    // the views as they were.
                    llManualEmpty.isGone = result.data!!.isNotEmpty()
                    updateEmptyState(showCollect, showRecommend)
                    adapter.submitList(result.data)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigationActions.collect {
                // Each navigation action gets the activity and the child fragment manager, so
                // dialogs it shows are owned by this fragment.
                it.navigate(requireActivity(), childFragmentManager)
            }
        }

        /// 需要把收藏和推荐设备的空界面也放出来
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.recommendList.collect {
                // The recommend collector passes the stored collect flag back unchanged.
                updateEmptyState(showCollect, it.isNotEmpty())
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.collectList.collect {
                updateEmptyState(it.isNotEmpty(), showRecommend)
            }
        }

    }

    /**
     * Shows the collect/recommend empty layout when either flag is set. Both flags are always
     * overwritten; the recommend and collect collectors pass the other's stored flag back in.
     */
    private fun updateEmptyState(collect: Boolean, recommend: Boolean) {
        // Example: going from collect=true, recommend=false to both false makes targetState false
        // and beforeState true, so the flags are stored and the method returns without relaying
        // out.
        val targetState = collect || recommend
        val beforeState = (showCollect || showRecommend)
        showCollect = collect
        showRecommend = recommend
        if (!targetState && beforeState) {
            return
        }
        // No layout change is made while the manual empty layout is hidden, but the new flags
        // above are already stored.
        if (binding.llManualEmpty.visibility == View.GONE) {
            return
        }
        ViewUtil.updateEmptyViewLayout(requireContext(), binding.llManualEmpty, targetState)
    }

    /**
     * Reads the current tab's data map from the plug manager's empty container; the cast fails
     * with an exception if the container is not an ISceneTabEmptyContainer.
     */
    private fun loadEmptyBackground(){
        (SceneHomePlugUtil.plugManager().tabEmptyContainer().get() as ISceneTabEmptyContainer)
            .getSceneTabDataMap(SceneViewPagerFragment.currentTabType())?.run {
            // Only an Int stored under "resEmptyBgId" for the manual scene type is used, and 0
            // keeps the layout's default icon.
            if (this[SceneType.SCENE_TYPE_MANUAL]?.get("resEmptyBgId") is Int) {
                val bgId = this[SceneType.SCENE_TYPE_MANUAL]?.get("resEmptyBgId") as Int
                if (bgId != 0) {
                    binding.icon.setImageResource(bgId)
                }
            }
        }
    }

    private fun applyMargins() {
        binding.frameContainer?.let { view ->
            (view.layoutParams as? LinearLayout.LayoutParams)?.let {
                // Each margin is the themed "P4" dimension converted to pixels, minus 2 pixels.
                it.marginStart = ThingThemeUtil.dp2px(
                    view.context,
                    ThingTheme.getDimen("P4")
                ) - 2
                it.marginEnd = ThingThemeUtil.dp2px(
                    view.context,
                    ThingTheme.getDimen("P4")
                ) - 2
            }
            // Setting the same params again makes the view request a new layout so the changed
            // margins take effect.
            view.layoutParams = view.layoutParams
        }

        // The invalid-scene tip gets the same horizontal margins as the frame container, so both
        // line up.
        binding.viewInvalid.root?.let {
            (it.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.marginStart = ThingThemeUtil.dp2px(
                    it.context,
                    ThingTheme.getDimen("P4")
                ) - 2
                lp.marginEnd = ThingThemeUtil.dp2px(
                    it.context,
                    ThingTheme.getDimen("P4")
                ) - 2
            }
            it.layoutParams = it.layoutParams
        }
    }

}
