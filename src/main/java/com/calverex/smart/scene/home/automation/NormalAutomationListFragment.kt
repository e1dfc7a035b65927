/*
 * Shows the user's automations in a grid, with a tappable notice about invalid automations and an
 * empty-state panel that offers to create one. The view model supplies the automation, invalid,
 * collect and recommend lists plus navigation actions as flows, and the fragment collects each of
 * them in onViewCreated. The automation list arrives from the flow and also from one explicit
 * load, and both paths update the adapter the same way. The empty panel's layout depends on the
 * collect and recommend visibility flags, which are kept in two fields and changed only through
 * updateEmptyState. Clicks, switches and grid items coming into view are reported through
 * AnalysisUtil.
 */
package com.calverex.smart.scene.home.automation

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.scene.business.extensions.isConditionAvailable
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.toPositionEventParams
import com.calverex.smart.scene.core.toSceneEventParams
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.NormalAutomationListFragmentBinding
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

/**
 * The by viewModels() delegate gives this fragment its own AutomationListViewModel. Its flows are
 * the only source of the scene data read by the click and expose callbacks.
 */
@AndroidEntryPoint
class NormalAutomationListFragment : Hilt_NormalAutomationListFragment() {
    private lateinit var binding: NormalAutomationListFragmentBinding
    private val viewModel: AutomationListViewModel by viewModels()
    /**
     * These two flags hold the last values passed to updateEmptyState. Callers pass them back in
     * when only one of the two should change.
     */
    private var collectViewVisible = false
    private var recommendViewVisible = false

    /**
     * Tapping the empty-state title records a tracking event marked as coming from the main
     * button. It then asks the scene construct service to start creating an automation, and does
     * nothing if that service is null.
     */
    private fun onMainButtonClick(view: View) {
        AnalysisUtil.trackEvent(
            "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
            mutableMapOf<String, String>().apply { put("position", "mainButton") }
        )
        MicroServiceUtil.getSceneConstructService()?.startCreateAutomation(requireContext())
    }

    /**
     * The empty-state icon is replaced only when the plug config for the current tab has an
     * automation entry whose resEmptyBgId is a non-zero Int. In every other case the icon from the
     * layout stays. The cast to ISceneTabEmptyContainer is an unchecked as, so a different
     * implementation type throws.
     */
    private fun loadEmptyBackground() {
        (SceneHomePlugUtil.getPlugService()
            .getEmptyContainerPlug()
            .getImpl() as ISceneTabEmptyContainer)
            .getEmptyConfig(SceneViewPagerFragment.getTabKey())
            ?.get(SceneType.SCENE_TYPE_AUTOMATION)?.let {
                it["resEmptyBgId"].takeIf { resId ->
                    resId is Int && resId != 0
                }?.let { resId ->
                    binding.icon.setImageResource(resId as Int)
                }
            }
    }

    private fun onInvalidTipClick(view: View) {
        SceneInvalidDialogActivity.start(activity, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and both listeners are attached before the view is returned.
        // The margin adjustment relies on it, as does every collector in onViewCreated.
        binding = NormalAutomationListFragmentBinding.inflate(inflater, container, false)

        // invalid scene tip
        binding.viewInvalid.root.setOnClickListener(::onInvalidTipClick)

        // empty scene view
        binding.titleText.setOnClickListener(::onMainButtonClick)
        loadEmptyBackground()
        adjustLayoutMargins()
        return binding.root
    }

    /**
     * Both the frame container and the invalid tip get start and end margins equal to the theme
     * dimension P4 converted from dp to px. The margins are changed only when the params are
     * LinearLayout.LayoutParams. Assigning the params back asks the view to lay itself out again.
     */
    private fun adjustLayoutMargins() {
        val frameParams = binding.frameContainer.layoutParams
        (frameParams as? LinearLayout.LayoutParams)?.apply {
            marginStart =
                ThingThemeUtil.dp2px(binding.frameContainer.context, ThingTheme.getDimen("P4"))
            marginEnd =
                ThingThemeUtil.dp2px(binding.frameContainer.context, ThingTheme.getDimen("P4"))
        }
        binding.frameContainer.layoutParams = frameParams

        val invalidParams = binding.viewInvalid.root.layoutParams
        (invalidParams as? LinearLayout.LayoutParams)?.apply {
            marginStart = ThingThemeUtil.dp2px(
                binding.viewInvalid.root.context,
                ThingTheme.getDimen("P4")
            )
            marginEnd = ThingThemeUtil.dp2px(
                binding.viewInvalid.root.context,
                ThingTheme.getDimen("P4")
            )
        }
        binding.viewInvalid.root.layoutParams = invalidParams
    }

    /**
     * The two parameters are the new visibility request. Despite its name, preVisible is true when
     * either new flag is set, while curVisible is computed from the stored flags before they are
     * overwritten. The flags are always stored, even when the method then returns early.
     */
    fun updateEmptyState(
        showCollectView: Boolean = false,
        showRecommendView: Boolean = false,
    ) {
        val preVisible = showCollectView || showRecommendView
        val curVisible = collectViewVisible || recommendViewVisible

        collectViewVisible = showCollectView
        recommendViewVisible = showRecommendView

        // nothing to show now while something was shown before: leave the layout as it is
        if (!preVisible && curVisible) {
            return
        }
        // The empty panel is re-laid out only while it is not GONE. For that reason the list
        // collectors set its visibility before they call this method.
        if (binding.llAutomationEmpty.visibility == View.GONE) {
            return
        }
        ViewUtil.updateEmptyViewLayout(requireContext(), binding.llAutomationEmpty, preVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun onSceneSwitch(sceneId: String) {
                val scenes = viewModel.automationListFlow().value
                // If no scene has this id, indexOfFirst gives -1 and getOrNull gives null. No
                // events are tracked, but the switch request is still sent.
                val index = scenes?.indexOfFirst { it.id == sceneId } ?: -1
                val scene = scenes?.getOrNull(index)
                scene?.let {
                    AnalysisUtil.trackEvent("thing_i2sgf0jm9oydzwxd00x9knr1dk9707np", it.toSceneEventParams())
                    AnalysisUtil.trackEvent("thing_30yzvtxylnfse4b1iyojsnni17enkbxz", it.toPositionEventParams(index))
                }
                viewModel.switchAutomation(sceneId)
            }

            override fun onSceneExecute(sceneId: String) {
                val scene = viewModel.automationListFlow().value?.firstOrNull { it.id == sceneId }
                // The automation runs only if the scene is in the current list and
                // isConditionAvailable accepts its conditions for this activity. Otherwise the tap
                // is ignored.
                if (scene != null && scene.conditions.isConditionAvailable(requireActivity())) {
                    viewModel.executeAutomation(sceneId)
                }

            }
        })
        // With the item animator set to null, a submitted list updates the cells without change
        // animations. With nested scrolling off, the grid does not take part in a parent's nested
        // scroll.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireActivity(),
            PadSceneUtil.getSpanCount(
                PadWrapperUtil.isPad(),
                requireActivity(),
                "homepage_scene_auto_card_span_count"
            )
        )
        binding.recyclerView.addItemDecoration(
            SceneGridItemDecoration(
                requireActivity(),
                UIUtil.dp2px(
                    requireActivity(),
                    if (PadWrapperUtil.isPad()) {
                        // The item spacing is 20 dp on a pad and 10 dp otherwise, converted to
                        // pixels before it is passed to the decoration.
                        20f
                    } else {
                        10f
                    }
                )
            )
        )
        binding.recyclerView.adapter = adapter

        ExposeUtil().setExposeListener(binding.recyclerView, object : OnItemExposeListener {
            override fun onItemExpose(logicVisible: Boolean, position: Int) {
                val datas = viewModel.automationListFlow().value
                // The expose callback may report a position the current list does not have, for
                // example after the list has shrunk. Positions outside 0 to size - 1 are ignored.
                if (datas == null || position < 0 || position > datas.size - 1) return
                val data = datas[position]
                AnalysisUtil.trackEvent("thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", data.toPositionEventParams(position))
            }
        })

        lifecycleScope.b {
            viewModel.invalidListFlow().collect { invalidScenes ->
                if (invalidScenes != null) {
                    // apply the home theme to the invalid tip
                    HomeThemeUtil.getThemeService()
                        ?.applyTheme(
                            binding.viewInvalid.content,
                            "invalid_automation_tip"
                        )

                    // The invalid count is put into the first string. The highlight span runs from
                    // the end of that text to the end of the combined hint, so only the appended
                    // title tip is coloured. For example, with a format of length 20 and a hint of
                    // length 30, characters 20 to 29 are coloured.
                    val format = String.format(getString(R.string.thing_scene_invalid_smart_tip), invalidScenes.size)
                    binding.viewInvalid.root.setVisibility(
                        if (invalidScenes.isEmpty()) View.GONE else View.VISIBLE
                    )
                    val hint = SpannableString(format + getString(R.string.thing_scene_invalid_title_tip))
                    hint.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@NormalAutomationListFragment.requireContext(),
                                R.color.invalid_tip_highlight
                            )
                        ), format.length, hint.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.viewInvalid.title.setText(hint)

                    // The value passed here is whether the invalid list is non-empty, given as the
                    // first flag. The second flag takes its default of false.
                    updateEmptyState(!invalidScenes.isEmpty())
                }
            }
        }

        lifecycleScope.b {
            viewModel.automationListFlow().collect {
                if (it != null) {
                    // The panel is VISIBLE only for an empty list and GONE otherwise. A null value
                    // skips the whole update, so the adapter keeps its previous list.
                    binding.llAutomationEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    updateEmptyState(collectViewVisible, recommendViewVisible)

                    adapter.submitList(it)
                }
            }
        }

        lifecycleScope.d {
            // This path repeats the flow handling for one direct load. Only a succeeded result
            // changes the panel and the adapter. The data!! call throws if a succeeded result
            // carries null data.
            viewModel.loadAutomationList().let {
                if (it.succeeded) {
                    it.data!!.also { data ->
                        binding.llAutomationEmpty.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                        updateEmptyState(collectViewVisible, recommendViewVisible)

                        adapter.submitList(data)
                    }
                }
            }
        }

        lifecycleScope.d {
            viewModel.navigationActions().collect {
                // Each navigation action is carried out against the host activity and this
                // fragment's child fragment manager.
                it.navigate(requireActivity(), childFragmentManager)
            }
        }

        lifecycleScope.d {
            viewModel.collectListFlow().collect {
                // The stored recommend flag is passed back in, so only the collect flag changes.
                updateEmptyState(!it.isEmpty(), recommendViewVisible)
            }
        }

        lifecycleScope.d {
            viewModel.recommendListFlow().collect {
                // The stored collect flag is passed back in, so only the recommend flag changes.
                updateEmptyState(collectViewVisible, !it.isEmpty())
            }
        }
    }

}
