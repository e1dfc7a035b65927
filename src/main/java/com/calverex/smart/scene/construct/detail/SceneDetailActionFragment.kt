/*
 * Shows and edits the action list of a scene that is being built or changed. onViewCreated reads
 * the scheme from the arguments and builds the view model from the activity's store. It then
 * creates the adapter before initActionList attaches it, so this order must be kept. Two
 * collectors feed the screen: scene state marks the scene ready, which picks the route the add
 * button takes, and the diff-action flow sets which views are visible and what the list holds.
 * Dragging a row reorders through actionAdapter.moveItem into viewModel.sortActions, and the swipe
 * menu deletes through viewModel.removeAction.
 */
package com.calverex.smart.scene.construct.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hasStandardSceneIds
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailActionFragmentBinding
import com.calverex.smart.scene.core.getDeviceIdAndName
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * Hilt injects through the generated Hilt_ base class, so the hosting activity must also be a Hilt
 * entry point.
 */
@AndroidEntryPoint
class SceneDetailActionFragment : Hilt_SceneDetailActionFragment() {

    /**
     * Assigned in onCreateView, and the lazy listeners read it only when they run, which is after
     * that point.
     */
    private lateinit var binding: SceneDetailActionFragmentBinding

    /**
     * Built in onViewCreated from the activity's ViewModelStore, factory and creation extras
     * rather than this fragment's, so its scope follows the activity.
     */
    private lateinit var viewModel: NormalSceneDetailViewModel

    /**
     * Read from the "extra_operate_schema" argument written by newInstance; when the argument is
     * absent it falls back to SCHEMA_NORMAL.
     */
    private lateinit var operateSceneScheme: OperateSceneSchemeEnum

    private lateinit var actionAdapter: SceneActionAdapter

    /**
     * Set to true by the scene-state collector once a usable scene arrives, and nothing here sets
     * it back to false; showActionDialog branches on it.
     */
    private var sceneReady: Boolean = false

    /**
     * True from ACTION_STATE_DRAG until ACTION_STATE_IDLE; only the touch listener reads it, and
     * only to log.
     */
    private var dragging: Boolean = false

    /**
     * Raises the dragged row: elevation goes from 0 to 8dp converted to pixels (density 3 gives
     * 24px), translationZ from 1 to 10 and scale to 1.02, all together over 300 ms with
     * deceleration.
     */
    private fun liftItem(view: View) {
        val elevationAnim = ObjectAnimator.ofFloat(view, "elevation", 0f, 8f * resources.displayMetrics.density)
        val translationZAnim = ObjectAnimator.ofFloat(view, "translationZ", 1f, 10F)

        // 浮起时更轻微的放大
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.02f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.02f)

        AnimatorSet().apply {
            playTogether(elevationAnim, translationZAnim, scaleXAnim, scaleYAnim)
            interpolator = android.view.animation.DecelerateInterpolator()
            duration = 300
            start()
        }
    }

    /**
     * Reverses liftItem in half the time; the start values are fixed rather than read from the
     * view, so a drop during an unfinished lift jumps to the fully lifted values first.
     */
    private fun dropItem(view: View) {
        val elevationAnim = ObjectAnimator.ofFloat(
            view,
            "elevation",
            8f * resources.displayMetrics.density,
            0f
        )
        val translationZAnim = ObjectAnimator.ofFloat(view, "translationZ", 10F, 1f)

        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.02f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.02f, 1f)

        AnimatorSet().apply {
            playTogether(elevationAnim, translationZAnim, scaleXAnim, scaleYAnim)
            interpolator = android.view.animation.DecelerateInterpolator()
            duration = 150
            start()
        }
    }

    /**
     * Once the scene is ready, opens the scene-action route with "dpIssue" and the local scene
     * device id. Otherwise it logs an analytics event and shows ActionDialogFragment for the
     * current scheme.
     */
    private fun showActionDialog() {
        if (sceneReady) {
            SceneUtil.openSceneAction(
                "dpIssue",
                requireActivity(),
                null,
                viewModel.localSceneParam?.devId,
                operateSceneScheme,
                null,
                null,
                null
            )
        } else {
            // A scene with a null or empty id gets a different event from a scene that already has
            // an id.
            if (viewModel.getSceneState().value?.id.isNullOrEmpty()) {
                AnalysisUtil.trackEvent("thing_smyq8y01co1rqgppcsx1agc5z08o8gzn")
            } else {
                AnalysisUtil.trackEvent("thing_ouq09os1mpj06pkt0o3nzoprbkxecj1b")
            }
            val dialog =
                ActionDialogFragment.newInstance(operateSceneScheme)
            // Shown through childFragmentManager, so the dialog belongs to this fragment, tagged
            // with the dialog's class name.
            dialog.show(childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }

    /**
     * Sends the device ids and names from getDeviceIdAndName as thingId and thingName. The event
     * differs by whether the scene has an id, and any exception is printed and swallowed, so
     * reporting cannot stop the diff-action collector.
     */
    private fun reportSceneActions(actions: List<SceneAction>, scene: NormalScene) {
        try {
            val idAndNames = actions.getDeviceIdAndName()
            val map = mutableMapOf(
                "thingId" to idAndNames.first,
                "thingName" to idAndNames.second,
            )
            if (scene.id.isNullOrEmpty()) {
                AnalysisUtil.trackEventWithParams("thing_rburf5hwcyl2cnvekisdd1gy4tcvv0nf", map)
            } else {
                AnalysisUtil.trackEventWithParams("thing_5abadapgogox0m0epc98ohnu8kxl07g9", map)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called once from onViewCreated, after actionAdapter exists; long-press drag is enabled here
     * and the adapter is attached last.
     */
    private fun initActionList() {
        val actionListRv = binding.rvSceneDetailAction
        actionListRv.isLongPressDragEnabled = true
        // Both branches return false, so the touch is never consumed and the list's own drag and
        // swipe handling still receives it.
        actionListRv.setOnTouchListener { v, event ->
            if ((dragging) && (event.action == MotionEvent.ACTION_MOVE)) {
                L.i(TAG, "drag moving...")
                return@setOnTouchListener false
            }
            return@setOnTouchListener false
        }

        actionListRv.setSwipeMenuItemClickListener(onSwipeMenuItemClick)
        actionListRv.setSwipeMenuCreator(onSwipeMenuCreate)
        actionListRv.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Positions are read from the holders at move time; moveItem hands back the
                // reordered list, which is converted to SceneAction objects for
                // viewModel.sortActions.
                val srcPosition: Int = srcHolder.bindingAdapterPosition
                val targetPosition: Int = targetHolder.bindingAdapterPosition
                actionAdapter.moveItem(srcPosition, targetPosition) {
                    viewModel.sortActions(it.toSceneActions())
                    return@moveItem
                }
                // Returning true reports the move as accepted.
                return true
            }

            // Left empty: actions are removed only through the right-side delete menu item.
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }
        })

        actionListRv.setOnItemStateChangedListener(onItemStateChanged)
        // Without an item animator, list changes are applied with no default animation, while
        // liftItem and dropItem animate the row being dragged.
        actionListRv.itemAnimator = null
        actionListRv.adapter = actionAdapter
    }

    /**
     * Closes the menu first, ignores position -1, and acts only on the right-side menu. It looks
     * up the action by indexing the scene state's actions with the adapter position.
     */
    private val onSwipeMenuItemClick by lazy {
        itemClick@{ halfView: SwipeMenuBridge ->
            halfView.closeMenu()
            val menuDirection = halfView.getDirection()
            val adapterPosition = halfView.getAdapterPosition()
            if (adapterPosition == -1) return@itemClick
            // -1: menu on the right side
            if (menuDirection == -1) {
                viewModel.getSceneState().value?.actions?.get(adapterPosition)
                    ?.let nullOp@{ action ->
                        DeviceUtil.getDeviceBean(action.entityId ?: "")?.let {
                            // An offline ZigBee sub-device whose action has standard scene ids is
                            // kept: a toast is shown and return@nullOp skips removeAction.
                            if (it.isZigBeeSubDev() && !it.isOnline && action.hasStandardSceneIds()) {
                                UIUtil.showToast(
                                    requireContext(),
                                    getString(R.string.scene_zigbee_offline)
                                )
                                return@nullOp
                            }
                        }
                        viewModel.removeAction(adapterPosition)
                    }
            }
        }
    }

    /**
     * Gives each row one delete item in the right menu, with its width taken from the
     * scene_swipe_menu_width dimension and the full row height; the left menu gets no items.
     */
    private val onSwipeMenuCreate by lazy {
        { leftMenu: SwipeMenu, rightMenu: SwipeMenu, position: Int ->
            val width = binding.rvSceneDetailAction.resources.getDimensionPixelSize(R.dimen.scene_swipe_menu_width)
            val deleteItem = SwipeMenuItem(requireContext())
                .setBackground(R.color.scene_swipe_delete_bg)
                .setText(R.string.scene_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem)
        }
    }

    /**
     * First passes the state on to the list's setActionState. Then a drag lifts the row and idle
     * drops it; other states and a null holder change nothing here.
     */
    private val onItemStateChanged by lazy {
        { viewHolder: RecyclerView.ViewHolder?, actionState: Int ->
            binding.rvSceneDetailAction.run {
                setActionState(actionState)
                if (viewHolder != null) {
                    when (actionState) {
                        ItemTouchHelper.ACTION_STATE_DRAG -> {
                            dragging = true
                            liftItem(viewHolder.itemView)
                        }
                        ItemTouchHelper.ACTION_STATE_IDLE -> {
                            dragging = false
                            dropItem(viewHolder.itemView)
                        }
                        else -> {}
                    }
                }
            }
        }

    }

    /**
     * The add button and the empty-list tip both lead to showActionDialog, so either one follows
     * the sceneReady branch.
     */
    private val onAddButtonClick by lazy {
        { view: View ->
            showActionDialog()
        }
    }

    private val onEmptyTipClick by lazy {
        { view: View ->
            showActionDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root view.
        binding = SceneDetailActionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        operateSceneScheme = (arguments?.getSerializable("extra_operate_schema")
                ?: OperateSceneSchemeEnum.SCHEMA_NORMAL) as OperateSceneSchemeEnum
        // Must come before the adapter and list setup, because their callbacks call into
        // viewModel.
        viewModel =
            createSceneDetailViewModel(
                operateSceneScheme, requireActivity().viewModelStore,
                requireActivity().defaultViewModelProviderFactory,
                requireActivity().defaultViewModelCreationExtras
            )

        // An index of -1 is ignored. Otherwise the action at that index in the scene state is
        // opened with its index, the local device id, the whole scene and whether the scene is
        // referenced; long click does nothing, since long press starts a drag.
        actionAdapter = SceneActionAdapter(object : OnSceneDetailClickListener {
            override fun onActionClick(index: Int) {
                if (index == -1) return
                val action = viewModel.getSceneState().value?.actions?.get(index)
                action?.run {
                    SceneUtil.openAction(
                        this, requireActivity(), index = index,
                        zigbeeDevId = viewModel.localSceneParam?.devId,
                        editScene = viewModel.getSceneState().value,
                        isNested = viewModel.isSceneReferenced()
                    )
                }
            }

            override fun onActionLongClick(index: Int) {
            }
        })

        initActionList()
        binding.btnAdd.setOnClickListener(onAddButtonClick)
        binding.btnAdd.contentDescription = getString(R.string.scene_add_action_description)
        binding.tvEmptyAction.setOnClickListener(onEmptyTipClick)

        // launchWhenStarted suspends collection while the view lifecycle is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getSceneState().collect {
                L.i(
                    TAG, "this@{${this@SceneDetailActionFragment.hashCodeHex()}} " +
                            "sceneDetail on collect, data@{${it.hashCodeHex()}}: ${
                                JSON.toJSONString(
                                    it
                                )
                            }"
                )
                // A null scene is ignored. A scene that is not a bound panel, with no local scene
                // param and a scheme other than SCHEME_WITHOUT_GATEWAY, returns early, so the tips
                // keep their text and the add button keeps opening the dialog.
                if (it != null) {
                    val isPanel =
                        it.isAlreadyBoundPanel

                    if (!isPanel && viewModel.localSceneParam == null && operateSceneScheme != OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {
                        return@collect
                    }

                    binding.tvTips.text = MicroContext.getApplication()
                        .getString(com.calverex.smart.base.R.string.scene_action_tips)
                    sceneReady = true
                }
            }
        }
        // Runs independently of the first collector; emissions that arrive before the scene state
        // has a value are dropped rather than kept for later.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getDiffActions().collect { actionsWithRoomTag ->
                L.i(
                    TAG, "this@{${this@SceneDetailActionFragment.hashCodeHex()}} " +
                            "actionsWithRoomTag on collect, data@{${actionsWithRoomTag.hashCodeHex()}}: ${
                                JSON.toJSONString(
                                    actionsWithRoomTag
                                )
                            }"
                )
                // 场景详情未加载完时, 也同样不加载action列表
                val scene = viewModel.getSceneState().value
                if (scene == null) {
                    return@collect
                }

                // A null or empty list shows the empty tip and hides the list and the divider.
                val haveActions = !actionsWithRoomTag.isNullOrEmpty()
                binding.tvEmptyAction.visibility =
                    if (haveActions) View.GONE else View.VISIBLE
                binding.rvSceneDetailAction.visibility =
                    if (haveActions) View.VISIBLE else View.GONE
                binding.viewDivider.visibility = if (haveActions) View.VISIBLE else View.GONE

                val loadedActions = viewModel.filterSupportActions(actionsWithRoomTag)

                // loaded is true when filterSupportActions returned fewer entries than were collected;
                // e.g. 5 diff actions with 3 loaded gives loaded = true, shows the update tip and
                // disables the add button. A null list counts as size 0, so loaded is then false.
                val loaded = loadedActions.size < (actionsWithRoomTag?.size ?: 0)
                binding.tvUpdateTips.visibility = if (loaded) View.VISIBLE else View.GONE
                // The visibility just set stands in for loaded, so the button state always matches
                // the update tip.
                if (binding.tvUpdateTips.visibility == View.VISIBLE) {
                    binding.btnAdd.alpha = 0.4f
                    binding.btnAdd.isClickable = false
                } else {
                    binding.btnAdd.alpha = 1f
                    binding.btnAdd.isClickable = true
                    // The adapter only receives the new list when every action came back from
                    // filterSupportActions; while the update tip is visible the list on screen keeps its
                    // previous contents.
                    actionAdapter.submitList(actionsWithRoomTag) {
                        L.i(
                            TAG, "actionAdapter submitList commited: ${
                                JSON.toJSONString(actionsWithRoomTag)
                            }"
                        )
                    }
                }
                // Analytics run on every emission that passes the null-scene check, whether or not
                // the list was submitted, and use the scene's own actions rather than the diff
                // list.
                scene.actions?.run {
                    reportSceneActions(this@run, scene)
                }
            }

        }
    }

    /**
     * newInstance writes the scheme under the same key that onViewCreated reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(operateSceneSchemeEnum: OperateSceneSchemeEnum): SceneDetailActionFragment {
            return SceneDetailActionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_operate_schema", operateSceneSchemeEnum)
                }
            }
        }

        /**
         * Log tag shared by both collectors and the touch listener.
         */
        private const val TAG = "EditScene_detailAction"
    }
}
