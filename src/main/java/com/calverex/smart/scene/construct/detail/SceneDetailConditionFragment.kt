/*
 * Shows and edits a scene's trigger conditions in a fragment that shares its view model with the
 * host activity. onViewCreated builds the list adapter, sets up the swipe-to-delete menu, the add
 * and empty-state taps and the AND/OR picker, then collects the view model's scene state. Each
 * emitted scene goes through updateConditionState, which sets visibility, dims the add button,
 * sets the match label, fills the list and sends tracking events. Changes go to the view model
 * through removeCondition and updateSceneExtCondition, and a swipe delete also trims the adapter
 * list at once.
 */
package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest

import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet as ActionSheet
import unnamed.ResColor
import unnamed.ResDimen
import unnamed.ResString
import com.calverex.smart.scene.business.util.SceneUtil as SceneRouter
import com.calverex.smart.scene.business.util.UIUtil as SceneToast
import com.calverex.smart.scene.business.util.AnalysisUtil as SceneTracker
import com.calverex.smart.scene.core.getDeviceIdAndName
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import unnamed.SceneDetailBinding

@AndroidEntryPoint
class SceneDetailConditionFragment : Hilt_SceneDetailConditionFragment() {

    /**
     * Assigned in onCreateView and read by every listener and by the state collector, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: SceneDetailBinding

    /**
     * Created in onViewCreated before setupSwipeMenu, which both attaches it to the list and reads
     * it in the delete handler.
     */
    private lateinit var conditionAdapter: SceneConditionAdapter

    /**
     * The view model is scoped to the host activity's store, so this fragment shares one
     * view model instance with the activity and its other fragments.
     */
    private val viewModel: NormalSceneDetailViewModel by lazy {
        // Falls back to SCHEMA_NORMAL when no schema argument is given; a stored value of another
        // type fails the cast.
        createSceneDetailViewModel(
            (arguments?.getSerializable("extra_operate_schema")
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum,
            requireActivity().viewModelStore,
            requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = SceneDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化适配器
        conditionAdapter = SceneConditionAdapter(object : OnSceneDetailClickListener {
            // Long clicks are ignored.
            override fun onConditionLongClick(conditionPosition: Int) {}

            override fun onConditionClick(conditionPosition: Int) {
                // NO_POSITION means the row is no longer bound to an adapter slot, so there is no
                // condition to open.
                if (conditionPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // The adapter position is used as an index into the scene state's conditions,
                // which assumes both lists keep the same order.
                val condition =
                    (viewModel.getSceneState().value)?.conditions?.get(conditionPosition)
                condition?.let {
                    // A condition whose device is marked deleted only shows a toast instead of
                    // opening its editor.
                    if (it.isDevDelMark) {
                        SceneToast.showToast(
                            requireContext(),
                            getString(ResString.ty_scene_device_remove_tip)
                        )
                    } else {
                        // The index goes along so the editor knows which condition slot it edits.
                        SceneRouter.openConditionAtIndex(
                            it,
                            requireContext(),
                            conditionPosition
                        )
                    }
                }
            }
        })

        // Must run after the adapter is created, because it assigns it to the list.
        setupSwipeMenu()

        // Adding is blocked when a manual scene's first condition has entityType 99; any other
        // case opens the add dialog.
        binding.ivAddCondition.setOnClickListener { v ->
            if ((viewModel.getSceneState().value)?.sceneType() == SceneType.SCENE_TYPE_MANUAL &&
                (viewModel.getSceneState().value)?.conditions?.firstOrNull()?.entityType == 99
            ) {
                SceneToast.showToast(
                    requireContext(),
                    getString(ResString.scene_maunal_execute_not_add_condition)
                )
            } else {
                showConditionDialog()
            }
        }

        // The empty-state text opens the dialog without the manual-scene check.
        binding.tvEmptyCondition.setOnClickListener { v -> showConditionDialog() }

        binding.tvConditionTip.setOnClickListener { view ->
            ActionSheet.Builder(requireContext())
                .setItems(
                    listOf(
                        getString(ResString.scene_condition_type_and),
                        getString(ResString.scene_condition_type_or),
                    )
                ) { _, which, _ ->
                    val nextType = if (which == 0) {
                        // Index 0 is the first sheet item (AND); any other index means OR.
                        ConditionMatch.MATCH_TYPE_AND
                    } else {
                        ConditionMatch.MATCH_TYPE_OR
                    }
                    val normalScene = viewModel.getSceneState().value as NormalScene?
                    val currentMatchType = normalScene?.matchType
                    // Picking the type already in effect sends nothing to the view model.
                    if (ConditionMatch.getByValue(currentMatchType) != nextType) {
                        // Room IDs are converted to Long; a null scene or null room list sends an
                        // empty list.
                        viewModel.updateSceneExtCondition(
                            bindRoomIds = normalScene?.roomIds?.map { it.toLong() } ?: emptyList(),
                            conditionMatch = nextType
                        )
                    }
                }
                .show()
        }

        // Collection pauses while the view is below STARTED, and collectLatest cancels an
        // unfinished update when a newer scene arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getSceneState().collectLatest { normalScene ->
                updateConditionState(normalScene)
            }
        }
    }

    private fun setupSwipeMenu() {
        binding.rvSceneDetailCondition.apply {
            // item点击监听
            setSwipeMenuItemClickListener { event: SwipeMenuBridge ->
                event.closeMenu()
                // Only the value -1 is handled below; any other direction closes the menu and does
                // nothing else.
                val menuIndex = event.getDirection()
                val position = event.getAdapterPosition()
                when (menuIndex) {
                    -1 -> {
                        // The row leaves the list at once by dropping that index, then the view
                        // model is told; swiping position 1 of [A, B, C] leaves [A, C].
                        conditionAdapter.submitList(
                            conditionAdapter.currentList.filterIndexed { index, _ -> index != position }
                        )
                        viewModel.removeCondition(position)
                    }
                }
            }

            // 菜单创建器。
            setSwipeMenuCreator { leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int ->
                // MATCH_PARENT 系统会自动计算Item的高度。
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                // The height is MATCH_PARENT so the menu fills the row, and the width comes from a
                // dimension resource.
                val width = resources.getDimensionPixelSize(ResDimen.delete_menu_width)
                // 各种文字属性设置。
                val downMenu = SwipeMenuItem(requireContext())
                    .setBackgroundColorResource(ResColor.color_FF0000)
                    .setText(ResString.ty_delete)
                    .setTextColor(-1)
                    .setWidth(width)
                    .setHeight(height)
                // Only the right menu gets an item, a single delete button; the left menu stays
                // empty and viewType is not used.
                rightMenu.addMenuItem(downMenu)
            }

            adapter = conditionAdapter
        }
    }

    /**
     * A null scene leaves every view as it was.
     */
    private fun updateConditionState(it: NormalScene?) {
        it?.let { normalScene ->
            val detailBinding = binding
            //隐藏条件信息
            if (normalScene.isBoundForPanel) {
                // Panel-bound scenes hide the whole fragment root and skip all other updates.
                binding.root.visibility = View.GONE
                return
            }
            // A null and an empty condition list both count as having no conditions.
            val hasConditions = !normalScene.conditions.isNullOrEmpty()
            detailBinding.tvEmptyCondition.visibility =
                if (hasConditions) View.GONE else View.VISIBLE
            binding.viewDivider.visibility = if (hasConditions) View.VISIBLE else View.GONE
            detailBinding.rvSceneDetailCondition.visibility =
                if (hasConditions) View.VISIBLE else View.GONE

            // Automation scenes keep full opacity; for other types the button dims to 0.4 when the
            // first condition has entityType 99, the same case the add click blocks.
            detailBinding.ivAddCondition.alpha = when (normalScene.sceneType()) {
                SceneType.SCENE_TYPE_AUTOMATION -> 1.0f
                else -> {
                    // Reads the view model's current value again rather than the parameter.
                    val normalScene = viewModel.getSceneState().value as NormalScene?
                    normalScene?.conditions?.firstOrNull()?.entityType
                        ?.takeIf { it == 99 }
                        ?.let { 0.4f }
                        ?: 1.0f
                }
            }

            //只有“仅自动化”场景才显示条件配置布局
            detailBinding.tvConditionTip.visibility =
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) View.VISIBLE else View.GONE

            // Only MATCH_TYPE_AND shows the AND label; any other or unknown match type shows OR.
            detailBinding.tvConditionTip.text =
                when (ConditionMatch.getByValue(normalScene.matchType)) {
                    ConditionMatch.MATCH_TYPE_AND -> getString(ResString.scene_condition_type_and)
                    else -> getString(ResString.scene_condition_type_or)
                }

            // With no conditions the adapter keeps its old list, which stays out of sight because
            // the list view is hidden.
            if (hasConditions) {
                // Each condition is wrapped in DiffSceneCondition before it reaches the list
                // adapter.
                conditionAdapter.submitList(normalScene.conditions.map { DiffSceneCondition(it) })
                refreshConditions(normalScene)
            }
        }
    }

    private fun showConditionDialog() {
        //条件添加弹框
        if (viewModel.getSceneState().value?.id.isNullOrEmpty()) {
            // Which event is sent depends only on whether the scene has an id yet.
            SceneTracker.trackEvent("ty_8mlx1tgmbuiisivpccvaven6mpizzgy5")
        } else {
            SceneTracker.trackEvent("ty_tf343ql517diuxe2o5dtvlg35vkbx0xu")
        }
        val dialog = ConditionDialogFragment()
        // Shown with childFragmentManager so the dialog belongs to this fragment, tagged with its
        // class name.
        dialog.show(childFragmentManager, ConditionDialogFragment::class.java.name)
    }

    private fun refreshConditions(normalScene: NormalScene) {
        //埋点
        try {
            // Any exception from the device lookup or from tracking is caught and printed, so
            // tracking cannot stop the list from updating.
            val (thingId, thingName) = normalScene.conditions.getDeviceIdAndName()
            val params = mutableMapOf(
                "thingId" to thingId,
                "thingName" to thingName,
            )
            // As in showConditionDialog, a scene without an id gets one event and a scene with an
            // id gets the other.
            if (normalScene.id.isNullOrEmpty()) {
                SceneTracker.trackEventWithParams("ty_shp5z705d2eh5uuankcsj5ny1p8uaa5n", params)
            } else {
                SceneTracker.trackEventWithParams("ty_k2wez2ipesfculsxq3izz8j9z1hn6zto", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
