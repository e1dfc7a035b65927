/*
 * Shows the actions of the scene being edited as a drag-sortable, swipe-to-delete list and opens
 * the editors that add or change them. It reads and writes everything through the activity-scoped
 * SceneDetailViewModel. Each value emitted by editSceneFlow switches the empty and list views,
 * fills the adapter and sends a tracking event. Taps, swipes and drags act on that same action
 * list by adapter position. onViewCreated must build actionAdapter before setupActionList, because
 * the list is wired to that adapter.
 */
package com.tuya.smart.scene.construct.detail

import com.calverex.smart.scene.construct.detail.ActionDialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import unnamed.DeviceCache
import unnamed.ActionListAdapter
import unnamed.LogDisplayHelper
import unnamed.OneClickSceneChecker
import unnamed.ResColor
import unnamed.ResDimen
import unnamed.ResString
import unnamed.SceneDetailActionBinding
import unnamed.SceneRouter
import unnamed.SceneThingExtractor
import unnamed.SceneTracker
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import unnamed.isDeviceAction

@AndroidEntryPoint
class SceneDetailActionFragment : Hilt_SceneDetailActionFragment() {

    /**
     * Scoped to the hosting activity, so other screens in that activity see and edit the same
     * scene.
     */
    private val viewModel by activityViewModels<SceneDetailViewModel>()
    private lateinit var binding: SceneDetailActionBinding
    private lateinit var actionAdapter: ActionListAdapter
    /**
     * Set to true once a one-click scene is seen, and nothing here sets it back. It makes the add
     * entry open the action picker route instead of the dialog.
     */
    private var oneClickMode = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneDetailActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化动作列表适配器
        actionAdapter = ActionListAdapter(object : OnSceneDetailClickListener {
            override fun onItemLongClick(position: Int) {
                // 不实现
            }

            // The position is used as an index into the scene's actions. This relies on the
            // adapter holding the same list that editSceneFlow emitted last.
            override fun onItemClick(position: Int) {
                if (position == RecyclerView.NO_POSITION) return

                val scene = viewModel.editSceneFlow.value
                val action = scene?.actions?.get(position) ?: return
                val context = requireActivity()
                SceneRouter.openActionEditor(action, context, position)
            }
        })

        // 设置RecyclerView
        setupActionList()

        // 设置点击事件
        binding.addActionView.setOnClickListener {
            showAddActionEntry()
        }

        binding.tvEmptyAction.setOnClickListener {
            showAddActionEntry()
        }

        // 监听数据变化
        lifecycleScope.h {
            // The collector runs in the fragment's lifecycleScope, so it stops when the fragment
            // is destroyed.
            viewModel.editSceneFlow.collect { scene ->
                scene?.let {
                    if (OneClickSceneChecker.isOneClickScene(it)) {
                        binding.tvTip.text = MicroContext.getApplication().getString(ResString.scene_one_click_execute_actions)
                        oneClickMode = true
                    }

                    val actions = it.actions
                    // A null list and an empty list both count as no actions. In that case only
                    // the empty-state text stays visible, and the list and divider are hidden.
                    val hasActions = !actions.isNullOrEmpty()
                    binding.tvEmptyAction.visibility = if (hasActions) View.GONE else View.VISIBLE
                    binding.rvSceneDetailAction.visibility = if (hasActions) View.VISIBLE else View.GONE
                    binding.viewDivider.visibility = if (hasActions) View.VISIBLE else View.GONE

                    // A null list leaves the adapter holding its previous contents and skips
                    // reporting.
                    actions?.let { actionList ->
                        actionAdapter.submitList(actionList)
                        reportActions(actionList, it)
                    }
                }
            }
        }
    }

    /**
     * Turns on long-press dragging and sets up the swipe menu, the swipe click handler and the
     * move listener, then attaches the adapter.
     */
    private fun setupActionList() {
        val recyclerView = binding.rvSceneDetailAction

        // 启用长按拖动
        recyclerView.setLongPressDragEnabled(true)

        // 设置侧滑删除
        recyclerView.setSwipeMenuItemClickListener { event: SwipeMenuBridge ->
            event.closeMenu()
            val adapterPosition = event.adapterPosition()
            val swipePosition = event.direction()

            // A position of -1 means the row is no longer bound, so the click is ignored.
            if (adapterPosition == -1) return@setSwipeMenuItemClickListener

            // Only direction -1, the right-side menu built in setSwipeMenuCreator, has a handler
            // here.
            when (swipePosition) {
                -1 -> {
                    // 右侧删除按钮被点击
                    val sceneAction = viewModel.editSceneFlow.value?.actions?.get(adapterPosition)
                    // zigbee设备在线状态处理
                    sceneAction?.let {
                        val thingId = it.entityId ?: ""
                        val zigBeeBean = DeviceCache.getDeviceBean(thingId)
                        // A device action on an offline Zigbee sub-device is not deleted; a toast
                        // is shown instead. A missing entityId is looked up as an empty string.
                        if (zigBeeBean?.isZigBeeSubDev == true && !zigBeeBean.isOnline && isDeviceAction(it)) {
                            val string = getString(ResString.scene_zigbee_offline)
                            LogDisplayHelper.showToast(requireContext(), string)
                        } else {
                            // 删除
                            actionAdapter.notifyItemRemoved(adapterPosition)
                            // The adapter is told about the removal first, and then the view model
                            // is given the index.
                            viewModel.selectAction(adapterPosition)
                        }
                    }
                }
            }
        }

        // Each row gets one red delete item on the right. Its width comes from a dimension
        // resource, and its text colour -1 is opaque white as an ARGB int.
        recyclerView.setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
            val width = recyclerView.resources.getDimensionPixelSize(ResDimen.delete_menu_width)

            // 右侧删除按钮
            val deleteItem = SwipeMenuItem(requireContext())
                .setBackgroundColorResource(ResColor.color_FF0000)
                .setText(ResString.ty_delete)
                .setTextColor(-1)
                .setWidth(width)
                .setHeight(-1)

            rightMenu.addMenuItem(deleteItem)
        }

        // 设置拖拽监听器
        recyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            // Swaps the two entries in the view model's current list in place and then pushes that
            // list back. For example, dragging row 0 onto row 1 turns [A, B, C] into [B, A, C].
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                val fromPosition = srcHolder.bindingAdapterPosition
                val toPosition = targetHolder.bindingAdapterPosition
                
                // 更新数据并同步到ViewModel
                val actionList = viewModel.editSceneFlow.value?.actions
                if (actionList != null) {
                    if (fromPosition > -1 && toPosition > -1) {
                        Collections.swap(actionList, fromPosition, toPosition)
                    }
                    // 通知适配器更新
                    actionAdapter.notifyItemMoved(fromPosition, toPosition)
                    // 同步到ViewModel
                    viewModel.updateSortedActions(actionList)
                }
                // Returning true tells the drag helper the move was accepted.
                return true
            }

            override fun onItemDismiss(holder: RecyclerView.ViewHolder?) {
            }
        })

        recyclerView.setAdapter(actionAdapter)
    }

    /**
     * In one-click mode it routes straight to adding actions with the "dpIssue" type. Otherwise it
     * sends one of two tracking events, chosen by whether the scene has an id, and opens
     * ActionDialogFragment as a child fragment.
     */
    private fun showAddActionEntry() {
        if (oneClickMode) {
            val sceneId = viewModel.getSelectedSceneId()
            SceneRouter.openAddAction("dpIssue", requireContext(), sceneId)
        } else {
            // 上报事件
            val scene = viewModel.editSceneFlow.value
            if (scene?.id.isNullOrEmpty()) {
                SceneTracker.trackEvent("ty_smyq8y01co1rqgppcsx1agc5z08o8gzn")
            } else {
                SceneTracker.trackEvent("ty_ouq09os1mpj06pkt0o3nzoprbkxecj1b")
            }

            val dialog = ActionDialogFragment.newInstance(viewModel.getSelectedSceneId())
            dialog.show(childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }

    /**
     * Sends the thing id and name taken from the actions, under one event key when the scene has
     * no id and another when it does. LinkedHashMap keeps the parameters in insertion order. Any
     * exception is printed and swallowed, so reporting never interrupts the list update.
     */
    private fun reportActions(actions: List<SceneAction>, normalScene: NormalScene) {
        try {
            val (thingId, thingName) = SceneThingExtractor.getThingIdAndName(actions)
            val trackMap: MutableMap<String, Any> = LinkedHashMap()
            trackMap["thingId"] = thingId
            trackMap["thingName"] = thingName

            if (normalScene.id.isNullOrEmpty()) {
                SceneTracker.trackEventWithParams("ty_rburf5hwcyl2cnvekisdd1gy4tcvv0nf", trackMap)
            } else {
                SceneTracker.trackEventWithParams("ty_5abadapgogox0m0epc98ohnu8kxl07g9", trackMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
