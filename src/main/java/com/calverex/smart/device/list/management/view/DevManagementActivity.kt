/*
 * Shows the devices of one room, or of a whole home, for batch management. The user can select up
 * to nine items, drag to reorder, delete, hide or show, move to top, move to another room, or add
 * to a DIY home. initView reads the intent extras, builds the toolbar and RecyclerView, and then
 * initData starts collecting the view model's state, loading and effect flows. User actions become
 * DevManagementAction objects dispatched to DevManagerViewModel, and results come back as
 * DevManagementViewEffect values that update the adapter, selectedItems and hideInRoomIds. roomId
 * above zero selects room scope and otherwise home scope. editMode, set by dragging or moving to
 * top, makes leaving the page save the order first.
 */
package com.calverex.smart.device.list.management.view

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calverex.basic.split.LargeScreen
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.GridSpaceDecoration
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.adapter.AddDevItemClickCallBack
import com.calverex.smart.device.list.management.adapter.BottomDecoration
import com.calverex.smart.device.list.management.adapter.DevManagerGridItemView
import com.calverex.smart.device.list.management.adapter.DeviceListManagerAdapter
import com.calverex.smart.device.list.management.adapter.ItemClickListener
import com.calverex.smart.device.list.management.adapter.newAdd.DevManagerNewLineItemView
import com.calverex.smart.device.list.management.base.BaseViewBindingActivity
import com.calverex.smart.device.list.management.base.LoadUiEffect
import com.calverex.smart.device.list.management.databinding.DeviceListManagementActivityBinding
import com.calverex.smart.device.list.management.model.DevManagementAction
import com.calverex.smart.device.list.management.model.DevManagementDevListState
import com.calverex.smart.device.list.management.model.DevManagementViewEffect
import com.calverex.smart.device.list.management.model.DevManagerViewModel
import com.calverex.smart.device.list.management.respository.DevManagerRespository
import com.calverex.smart.device.list.management.util.RemoveTipDialogUtil
import com.calverex.smart.device.list.management.widget.DragCallback
import com.calverex.smart.device.list.management.widget.ISwap
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.utils.ActivityUtils
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

class DevManagementActivity : BaseViewBindingActivity<DeviceListManagementActivityBinding>(DeviceListManagementActivityBinding::inflate),
    ItemClickListener, AddDevItemClickCallBack {

    /**
     * Decides whether the add-to-DIY-home action (firstText) is visible; it comes from the intent
     * extra when present, otherwise from the whole-house service.
     */
    private var isAddDiyHome = false

    /**
     * Becomes true after a drag or a move-to-top; while true, cancel, back and done save the
     * current order instead of just closing.
     */
    private var editMode = false

    /**
     * Kept so the progress dialog can be dismissed later; it is reset to null after dismissal.
     */
    private var loadingDialog:Dialog ? = null

    /**
     * Created in setupRecyclerView; until then currentList() falls back to an empty list and
     * adapter calls are skipped.
     */
    private var adapter:DeviceListManagerAdapter ? = null

    /**
     * Built lazily through a custom factory because DevManagerViewModel needs a repository
     * argument; ViewModelProvider reuses the instance already stored for this activity, so the
     * factory only runs when none exists yet.
     */
    private val viewModel: DevManagerViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(DevManagerViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return DevManagerViewModel(DevManagerRespository()) as T
                }
                // Any class other than DevManagerViewModel is rejected, because this factory knows
                // how to build only that one.
                throw IllegalArgumentException("Unknown ViewModel class")
            }

        })[DevManagerViewModel::class.java]
    }

    /**
     * Null when the extra is absent. Exactly 0 selects the grid layout; null or any other value
     * selects the list layout.
     */
    private var style: Int? = null

    companion object{
        private const val TAG = "DevManagementActivity"
    }

    /**
     * Selection is matched by id, not by object identity, because reloads produce new bean
     * objects; keepSelectedFrom and refreshSelection rely on this.
     */
    private val selectedItems = ArrayList<DeviceItemUIBean>()

    /**
     * Ids hidden during this session; refreshSelection re-applies isHideInRoom to fresh beans
     * whose id is listed here.
     */
    private val hideInRoomIds = ArrayList<String>()

    /**
     * Device or group id to preselect, taken from the uiBeanId extra; consumed by the first
     * SUCCESS state and then cleared to an empty string.
     */
    private var selectedDevId: String? = ""

    /**
     * -1 when no roomId extra is given; values above zero mean room scope for sorting, adapter
     * mode and the move-to-room check.
     */
    private var roomId: Long = -1L

    private var roomName: String = ""

    /**
     * Read from the intent in initView, falling back to the current home when the extra is missing
     * or not positive.
     */
    private var homeId: Long = -1L

    /**
     * Attaches an ItemTouchHelper whose DragCallback reorders the adapter's items;
     * setupRecyclerView calls it once, after the layout manager is chosen.
     */
    private fun setupDrag(spanCount: Int) {
        // When an IThingCubeHttpBridge service is registered with PluginManager, no drag support
        // is attached, so order changes only through move-to-top.
        if(PluginManager.service(IThingCubeHttpBridge::class.java) != null) {
            L.i(TAG, "fusion cube not support drag")
            return
        }

        val dragCallback = DragCallback(object : ISwap {
            override fun onSwap(fromIndex: Int, toIndex: Int) {
                if (fromIndex == toIndex) return

                // Works on a new ArrayList built from the adapter's items, so the reordering is
                // finished before the adapter receives it.
                val currentList: MutableList<DeviceItemUIBean> = java.util.ArrayList<DeviceItemUIBean>(adapter?.getList())
                // Out-of-range indices end the swap without touching the list.
                if (fromIndex < 0 || fromIndex >= currentList.size || toIndex < 0 || toIndex >= currentList.size) return

                // Moving down uses adjacent swaps, so the item shifts instead of trading places.
                // On [a,b,c,d,e] from 1 to 4, the swaps (1,2), (2,3) and (3,4) give [a,c,d,e,b].
                if (fromIndex < toIndex) {
                    for (i in fromIndex until toIndex) {
                        java.util.Collections.swap(currentList, i, i + 1)
                    }
                } else {
                    // Moving up also uses adjacent swaps, walking the item toward the front. On
                    // [a,b,c,d] from 3 to 0, the swaps (3,2), (2,1) and (1,0) give [d,a,b,c].
                    if (toIndex + 1 <= fromIndex) {
                        for (i in fromIndex downTo (toIndex + 1)) {
                            java.util.Collections.swap(currentList, i, i - 1)
                        }
                    }
                }
                // The adapter gets the new order first; notifyItemMoved then reports the single
                // move to the RecyclerView rather than a whole-list change.
                adapter?.update(currentList, false)
                // Any successful drag marks the order as changed, so leaving the page offers to
                // save it.
                editMode = true
                adapter?.notifyItemMoved(fromIndex, toIndex)
            }
        }, spanCount)
        val itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(requireBinding.recyclerView)
    }

    /**
     * Shared by the toolbar cancel action and the back callback. It asks to save only when the
     * order was changed.
     */
    private fun confirmExit() {
        if (editMode) {
            // Cancel finishes without saving. Confirm dispatches a sort for the room when roomId
            // is above zero, or for the home otherwise; the page closes later, when
            // SortDevListSucc arrives.
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this@DevManagementActivity,
                "",
                getString(R.string.save_sort_tip),
                getString(com.calverex.smart.base.R.string.action_save),
                getString(com.calverex.smart.base.R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {
                        ActivityUtils.finishActivity(this@DevManagementActivity, 4)
                    }

                    override fun onConfirmClick() {
                        if (roomId > 0) {
                            viewModel.dispatch(DevManagementAction.SortRoomDevice(roomId,currentList()))
                        } else {
                            viewModel.dispatch(DevManagementAction.SortHomeDevice(homeId,currentList()))
                        }
                    }

                })
        } else {
            closePage()
        }
    }

    /**
     * Enables or disables the five bottom actions together and retints each action's icon with the
     * enabled or disabled theme color.
     */
    private fun updateActionButtons(enable: Boolean) {
        try {
            requireBinding.fourthText.isEnabled = enable
            requireBinding.firstText.isEnabled = enable
            requireBinding.fifthText.isEnabled = enable
            requireBinding.thirdText.isEnabled = enable
            requireBinding.secondText.isEnabled = enable
            // Enabled buttons use the n1 color and disabled ones the n6 color of the B5 theme
            // palette.
            val color = if (enable) ThingTheme.B5().n1
            else ThingTheme.B5().n6
            var drawable = ContextCompat.getDrawable(this, R.drawable.ic_delete_device)
            if (drawable != null) {
                TextViewDrawableShader.setDrawablesTint(
                    requireBinding.fourthText,
                    arrayOf(null, drawable, null, null),
                    ColorStateList.valueOf(color)
                )
            }
            // The second action's icon follows its current label: the show icon when the label
            // reads show_device, otherwise the hide icon. refreshListState therefore sets the
            // label before calling this.
            drawable = ContextCompat.getDrawable(
                this,
                if (requireBinding.secondText.text.toString() == getString(R.string.show_device)
                ) {
                    R.drawable.ic_show_device
                } else R.drawable.ic_hide_device
            )
            if (drawable != null) {
                TextViewDrawableShader.setDrawablesTint(
                    requireBinding.secondText,
                    arrayOf(null, drawable, null, null),
                    ColorStateList.valueOf(color)
                )
            }
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_move_room)
            if (drawable != null) {
                TextViewDrawableShader.setDrawablesTint(
                    requireBinding.fifthText,
                    arrayOf(null, drawable, null, null),
                    ColorStateList.valueOf(color)
                )
            }
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_move_top)
            if (drawable != null) {
                TextViewDrawableShader.setDrawablesTint(
                    requireBinding.thirdText,
                    arrayOf(null, drawable, null, null),
                    ColorStateList.valueOf(color)
                )
            }
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_add_diy_home)
            if (drawable != null) {
                TextViewDrawableShader.setDrawablesTint(
                    requireBinding.firstText,
                    arrayOf(null, drawable, null, null),
                    ColorStateList.valueOf(color)
                )
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Returns the adapter's list, or a new empty list when no adapter exists yet.
     */
    private fun currentList(): ArrayList<DeviceItemUIBean> {
        return  adapter?.getList() ?: ArrayList<DeviceItemUIBean>()
    }

    private fun showList() {
        requireBinding.relativeLayout.visibility = View.GONE
        requireBinding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Routes system back to confirmExit through a callback that is enabled from the start, so
     * unsaved order changes are offered for saving.
     */
    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmExit()
            }
        }
        onBackPressedDispatcher.addCallback(callback)

    }

    /**
     * With diffList true, the next SUCCESS state compares id sets and finishes the page if they
     * differ. onActivityResult uses this after returning from another page.
     */
    private fun loadDeviceList(diffList: Boolean = false)
    {
        viewModel.dispatch(DevManagementAction.GetDeviceList(homeId, roomId, diffList))
    }

    /**
     * Replaces each selected bean with the bean of the same id from list and drops ids that are
     * gone. For example, selected ids [a,c] and list ids [a,b] leave only a, now pointing at the
     * new bean.
     */
    private fun keepSelectedFrom(list: List<DeviceItemUIBean>)
    {
        val kept = selectedItems.mapNotNull { sel -> list.find { it.id == sel.id } }
        selectedItems.clear()
        selectedItems.addAll(kept)
    }

    /**
     * Chooses the layout from style and screen size, creates the adapter with the matching item
     * view, and wires the click handlers of the five bottom actions.
     */
    private fun setupRecyclerView()
    {
        if (isAddDiyHome) {
            requireBinding.firstText.visibility = View.VISIBLE
        } else {
            requireBinding.firstText.visibility = View.GONE
        }
        requireBinding.recyclerView.setHasFixedSize(false)
        // Item animations are turned off for all layouts.
        requireBinding.recyclerView.itemAnimator = null
        var columnCount = 1
        val t = ThingTheme
        val innerSpacing = ThingThemeUtil.dp2px(this@DevManagementActivity, t.getDimen("P3"))
        val outerSpacing = ThingThemeUtil.dp2px(this@DevManagementActivity, t.getDimen("P4"))
        // List layout: on a large screen a two-column staggered grid, otherwise a single-column
        // LinearLayoutManager. Both add the same BottomDecoration built from the P4 and P3
        // spacings.
        if (style == null || style != 0) {
                if (LargeScreen.isLargeScreen()) {
                    logDebug("pad + list StaggeredGridLayoutManager")

                    val bottomDecoration = BottomDecoration(outerSpacing.toInt(), innerSpacing.toInt())
                    requireBinding.recyclerView.addItemDecoration(bottomDecoration)
                    val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    columnCount = 2
                    requireBinding.recyclerView.layoutManager = staggeredGridLayoutManager
                    // The third argument tells the adapter whether the page is scoped to a room
                    // (roomId above zero).
                    adapter = DeviceListManagerAdapter(this, DevManagerNewLineItemView(this),roomId>0, this)
                    requireBinding.recyclerView.adapter = adapter
                } else {
                    val bottomDecoration = BottomDecoration(outerSpacing.toInt(), innerSpacing.toInt())
                    requireBinding.recyclerView.addItemDecoration(bottomDecoration)
                    requireBinding.recyclerView.layoutManager = LinearLayoutManager(this)
                    adapter = DeviceListManagerAdapter(this, DevManagerNewLineItemView(this), roomId > 0, this)
                    requireBinding.recyclerView.adapter = adapter
                }
        } else {
            // Grid layout: GridUtil computes the span count from the screen width and the two
            // spacings.
            val gridColumnNum =
                GridUtil.getSpanCount(this, LargeScreen.isLargeScreen(), null, LargeScreen.instance.getScreenSize()[0],
                    innerSpacing,
                    outerSpacing)
            val dimen = ThingThemeUtil.dp2px(this@DevManagementActivity, t.getDimen("P2"))
            // Horizontal padding is the outer spacing minus the inner spacing. With 48 px outer
            // and 36 px inner, each side gets 12 px, and the item decoration supplies the rest of
            // the gap.
            requireBinding.recyclerView.setPadding(
                (outerSpacing - innerSpacing).toInt(),
                0,
                (outerSpacing - innerSpacing).toInt(),
                0
            )
            val layoutManager =
                GridLayoutManager(this, gridColumnNum)
            columnCount = gridColumnNum
            requireBinding.recyclerView.layoutManager = layoutManager
            val gridSpaceDecoration =
                GridSpaceDecoration(dimen, innerSpacing, innerSpacing, false)
            requireBinding.recyclerView.addItemDecoration(gridSpaceDecoration)

            adapter = DeviceListManagerAdapter(this, DevManagerGridItemView(this), roomId > 0, this)
            requireBinding.recyclerView.adapter = adapter
        }
        // columnCount matches the number of columns the layout shows, so the drag callback gets
        // the same span count.
        setupDrag(columnCount)
        // Add to DIY home: first saves the current order with the false flag, then dispatches the
        // selected items.
        ViewUtil.setClickListener(
            requireBinding.firstText
        ) {
            viewModel.dispatch(
                DevManagementAction.SortRoomDevice(roomId, currentList(), false),
            )
            viewModel.dispatch(DevManagementAction.AddToDiyHome(selectedItems))
        }
        ViewUtil.setClickListener(
            requireBinding.fourthText
        ) {
            runChecked (this) {
                // The delete confirmation first saves the current order, then dispatches
                // DeleteDevice. The outcome returns as RemoveDevListSucc, RemoveDevListFailMsg,
                // RemoveBleDeviceUnBindMsg or showCheckSubscribeOrServiceTip.
                FamilyDialogUtils.showBooleanConfirmDialog(
                this@DevManagementActivity,
                getString(R.string.delete_device_title),
                getString(R.string.delete_device_content),
                getString(com.calverex.smart.base.R.string.action_delete),
                getString(com.calverex.smart.base.R.string.dialog_cancel),
                true, object : BooleanConfirmAndCancelListener {
                    override fun onCancel(fc: Any?): Boolean {
                        return true
                    }

                    override fun onConfirm(fc: Any?): Boolean {
                        viewModel.dispatch(
                            DevManagementAction.SortRoomDevice(
                                roomId,
                                currentList(),
                                false
                            )
                        )
                        viewModel.dispatch(DevManagementAction.DeleteDevice(selectedItems))
                        return true
                    }

                })
            }
        }
        ViewUtil.setClickListener(
            requireBinding.thirdText
        ) {
            // Move-to-top counts as an order change, like dragging.
            editMode = true
            val list: ArrayList<DeviceItemUIBean> = currentList()
            // Removes the selected items and reinserts them at the front in selection order. List
            // [a,b,c,d] with selection [d,b] becomes [d,b,a,c].
            list.removeAll(selectedItems)
            list.addAll(0, selectedItems)
            showDevices(list)
            // Posted to the view's message queue so the sort, the success toast and finishing the
            // activity run after the reordered list has been handed to the adapter.
            requireBinding.thirdText.post {
                viewModel.dispatch(DevManagementAction.SortRoomDevice(roomId, currentList(), false))
                ThingCommonToastManager.create(this@DevManagementActivity)
                    .showStyled(ThingCommonToastStyleEnum.SUCCESS)
                    .setText(getString(com.calverex.smart.base.R.string.operation_success))
                    .show()
                finishActivity()
            }
        }
        ViewUtil.setClickListener(requireBinding.secondText) {
            // When any selected item is still visible, the action hides all selected items; when
            // all are already hidden, it shows them. This matches the label chosen in
            // refreshListState.
            val unhideDevs = selectedItems.filter { !it.isHideInRoom }
            if (unhideDevs.isNotEmpty()) {
                viewModel.dispatch(DevManagementAction.SortRoomDevice(roomId, currentList(), false))
                viewModel.dispatch(DevManagementAction.HideDevice(selectedItems))
            } else {
                viewModel.dispatch(DevManagementAction.SortRoomDevice(roomId, currentList(), false))
                viewModel.dispatch(DevManagementAction.ShowDevice(selectedItems))
            }
        }
        // The move-to-room action (fifthText) is shown only when isAddCardEnabled() returns true.
        if (isAddCardEnabled()) {
            requireBinding.fifthText.visibility = View.VISIBLE
        } else {
            requireBinding.fifthText.visibility = View.GONE
        }
        ViewUtil.setClickListener(requireBinding.fifthText) {
            runChecked (this) {
                // The room picker comes from the service registered under
                // AbsFamilyRoomChooseService.
                val controller = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyRoomChooseService::class.java.name) as AbsFamilyRoomChooseService
                controller.chooseRoom(
                    this@DevManagementActivity,
                    false,
                    null,
                    object : RoomSelectCallback {
                        override fun onCompleteSelected(selectedRoomId: Long?) {
                            logDebug(
                                "onCompleteSelected $selectedRoomId , curr: $roomId"
                            )
                            // Only a positive room id that differs from the current room triggers
                            // the move. With roomId 5, picking room 5 or returning null does
                            // nothing.
                            if (selectedRoomId!=null && selectedRoomId > 0 && roomId != selectedRoomId) {
                                viewModel.dispatch(
                                    DevManagementAction.SortRoomDevice(
                                        roomId,
                                        currentList(),
                                        false
                                    )
                                )
                                viewModel.dispatch(DevManagementAction.BindRoomDevice(selectedRoomId, selectedItems))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Offers to open the service page before deleting. With deleteFlag true it shows three choices
     * (go to service, continue deleting, cancel); otherwise two (go to service, OK).
     */
    private fun showCheckSubscribeOrServiceTip(
        deleteFlag: Boolean?,
        vasUrl: String?,
        deviceRemovedList: List<DeviceItemUIBean>?
    ) {
        val title = getString(R.string.batch_device_delete_alert_content)
        val items: Array<String>
        if (deleteFlag == true) {
            items = arrayOf(
                getString(R.string.goto_service),
                getString(R.string.delete_continue),
                getString(com.calverex.smart.base.R.string.cancel)
            )
        } else {
            items = arrayOf(getString(R.string.goto_service), getString(R.string.alert_ok))
        }
        RemoveTipDialogUtil.createDialog(
            this,
            "",
            title,
            items,
            false,
            object : RemoveTipDialogUtil.SingleChooseListener {
                override fun onItemChosen(position: Int): Boolean {
                    when (position) {
                        // Position 0 opens the "miniApp" route with vasUrl in the "url" key,
                        // returning false while the other branches return true.
                        0 -> {
                            val bundle = Bundle()
                            bundle.putString("url", vasUrl)
                            UrlRouter.execute(
                                UrlRouter.makeBuilder(
                                    this@DevManagementActivity,
                                    "miniApp",
                                    bundle
                                )
                            )
                            return false
                        }
                        1 -> {
                            // Position 1 deletes only in the three-choice variant; in the
                            // two-choice variant it is the OK button and dispatches nothing. A
                            // null deviceRemovedList becomes an empty list.
                            if (items.size > 2) {
                                viewModel.dispatch( DevManagementAction.DeleteDevice(deviceRemovedList.orEmpty()))
                            }
                            return true
                        }
                        else -> return true
                    }
                }
            })
    }

    private fun showNetworkError(errCode: String?, it: String?) {
        NetworkErrorHandler.showErrorTip(
            this,
            errCode,
            it
        )
    }

    /**
     * Sort failure dialog: cancel closes the page without saving the order, confirm only returns
     * true and leaves the page open.
     */
    private fun showSortError(errCode: String?, it: String?) {
        showErrorDialog(this, errCode, it,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(fc: Any?): Boolean {
                    closePage()
                    return true
                }

                override fun onConfirm(fc: Any?): Boolean {
                    return true
                }

            })
    }

    /**
     * The label reads hide_device when hasSelected is true and show_device otherwise;
     * updateActionButtons picks the second action's icon from this text.
     */
    private fun updateSelectAllText(hasSelected: Boolean) {
        requireBinding.secondText.text =
            if (hasSelected) getString(R.string.hide_device) else getString(R.string.show_device)
    }

    private fun showBleRemoveSuccess(data: String?) {
        // An empty or null device-name string shows no dialog.
        if (TextUtils.isEmpty(data)) return
        FamilyDialogUtils.showBooleanConfirmDialog(
            this,
            getString(R.string.ble_device_removed_title),
            getString(R.string.ble_device_removed_content, data),
            getString(R.string.goto_bluetooth_settings),
            getString(com.calverex.smart.base.R.string.dialog_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(fc: Any?): Boolean {
                    return true
                }

                override fun onConfirm(fc: Any?): Boolean {
                    // Confirm opens the system Bluetooth settings screen through the standard
                    // Settings action.
                    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                    this@DevManagementActivity.startActivity(intent)
                    return true
                }

            })
    }

    /**
     * Failure message with a single confirm button: the cancel label is empty and the flag passed
     * is false.
     */
    private fun showRemoveFailMsg(data: String?) {
        FamilyDialogUtils.showBooleanConfirmDialog(
            this,
            getString(R.string.remove_device_fail_title),
            data,
            getString(com.calverex.smart.uispecs.R.string.dialog_confirm),
            "",
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(fc: Any?): Boolean {
                    return true
                }

                override fun onConfirm(fc: Any?): Boolean {
                    return true
                }
            }
        )
    }

    private fun scrollToItem(index: Int) {
        // Posted so the scroll happens after pending list updates, and skipped once the activity
        // is finishing or destroyed.
        requireBinding.recyclerView.post {
            if (!isDestroyed && !isFinishing) {
                requireBinding.recyclerView.scrollToPosition(index)
            }
        }
    }

    private fun closePage() {
        ActivityUtils.finishActivity(this, 4)
    }
    /**
     * 隐幕加载框
     */
    private fun dismissLoadingDialog()
    {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The adapter is updated in both branches, so an empty result also clears the old rows before
     * the empty view appears.
     */
    private fun showDevices(devices:ArrayList<DeviceItemUIBean>)
    {
        if (devices.isNotEmpty()) {
            showList()
            adapter?.update(devices)
        } else {
            adapter?.update(devices)
            showEmptyView()
        }
    }

    private fun refreshSelection()
    {
        // Sets isSelect on every bean by id against selectedItems and marks beans listed in
        // hideInRoomIds as hidden. It only sets the hidden flag to true; ShowDevListSucc clears it
        // on the returned beans.
        val list: MutableList<DeviceItemUIBean> = currentList()
        list.forEach{ bean: DeviceItemUIBean ->
            bean.isSelect = selectedItems.any { it.id == bean.id }

            if (hideInRoomIds.isNotEmpty() &&  hideInRoomIds.contains(bean.id)) {
                bean.isHideInRoom = true
            }
        }

        // Updates the label and buttons before redisplaying, so the action bar matches the
        // selection that is about to be shown.
        refreshListState()

        // The cast holds because currentList() is declared to return ArrayList.
        showDevices(list as ArrayList<DeviceItemUIBean>)
    }

    private fun showLoadingDialog()
    {
        loadingDialog = ProgressUtils.showProgressDialog(this)
        // The progress dialog cannot be dismissed by the user; only a Loading effect with isShow
        // false or onDestroy closes it.
        loadingDialog?.setCancelable(false)
    }

    private fun showEmptyView()
    {
        requireBinding.relativeLayout.visibility = View.VISIBLE
        requireBinding.recyclerView.visibility = View.GONE
    }

    private fun refreshListState()
    {
        // Despite its name, this holds the selected items that are not hidden. If any exist, the
        // label offers to hide; otherwise it offers to show.
        val unselected = selectedItems.filter {
            it.isHideInRoom == false
        }

        updateSelectAllText(!unselected.isEmpty())
        // All actions are disabled while nothing is selected.
        updateActionButtons(selectedItems.isNotEmpty())
        // Selection is turned off in the adapter once nine items are selected, matching the limit
        // in onItemSelectToggle.
        adapter?.setSelectable(selectedItems.size < 9)
    }

    override fun initToolbar() {
        // Cancel goes through confirmExit, so it asks to save when the order changed.
        requireBinding.toolbar.addStartAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(com.calverex.smart.base.R.string.action_cancel),
                TextType.Normal,
                View.OnClickListener { confirmExit() }
            )
        )
        requireBinding.toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(com.calverex.smart.base.R.string.action_done),
                TextType.Bold,
                View.OnClickListener {
                    // Done saves the order only after a drag or move-to-top, as a room sort when
                    // roomId is above zero or a home sort otherwise. Otherwise it closes
                    // immediately.
                    if (editMode) {
                        if (roomId > 0) {
                            viewModel.dispatch(
                                DevManagementAction.SortRoomDevice(
                                    roomId,
                                    currentList()
                                )
                            )
                        } else {
                            viewModel.dispatch(
                                DevManagementAction.SortHomeDevice(
                                    homeId,
                                    currentList()
                                )
                            )
                        }
                    } else {
                        closePage()
                    }

                }
            )
        )
        // An empty roomName means home scope, so the generic all-devices title is used.
        if (TextUtils.isEmpty(roomName)) {
            requireBinding.toolbar.setTitleText(getString(R.string.all_device_list_title))
        } else {
            requireBinding.toolbar.setTitleText(roomName)
        }
        val theme = ThingTheme
        CommonUtil.setStatusBarColor(
            this,
            theme.b1,
            true,
            theme.isLightColor(theme.b1)
        )
        requireBinding.toolbar.setToolbarBackgroundColor(theme.b1)
        registerBackCallback()
    }

    override fun initView() {
        homeId = intent.getLongExtra("homeId", -1L)
        // A missing or non-positive homeId falls back to the current home, or to 0 when no family
        // service is available.
        if (homeId <= 0) {
            val service = serviceOf<AbsFamilyService>()
            homeId = service?.getCurrentHomeId() ?: 0L
        }

        var uiBeanId = intent.getStringExtra("uiBeanId") ?: ""
        // Device and group ui-bean ids are converted with ConfigUtil to plain ids so they can
        // match item ids; other non-empty values are used unchanged.
        if (!TextUtils.isEmpty(uiBeanId)) {
            if (ConfigUtil.isDevUiBeanId(uiBeanId)) {
                uiBeanId = ConfigUtil.getDevId(uiBeanId)
            } else if (ConfigUtil.isGroupUiBeanId(uiBeanId)) {
                uiBeanId = ConfigUtil.getGroupId(uiBeanId).toString()
            }
            selectedDevId = uiBeanId
        }

        // containsKey is checked first so roomId keeps its -1 default when the extra is absent.
        if (intent.extras?.containsKey("roomId") == true) {
            roomId = intent.extras!!.getLong("roomId")
        }
        if (intent.extras?.containsKey("roomName") == true) {
            roomName = intent.getStringExtra("roomName") ?: ""
        }
        if (intent.extras?.containsKey("style") == true) {
            style = intent.getIntExtra("style", 0)
        }
        if (intent.extras?.containsKey("isAddDiyHome") == true) {
            isAddDiyHome = intent.getBooleanExtra("isAddDiyHome", false)
        } else {
            // Without an explicit extra, DIY-home support follows the whole-house service,
            // defaulting to false when the service is missing.
            val isSupportWholeHouse = serviceOf<AbsWholeHouseService>()?.isSupportWholeHouseAddCardHome() ?: false
            isAddDiyHome = isSupportWholeHouse
        }
        getPageName()


        // Runs in this order because setupRecyclerView reads roomId, style and isAddDiyHome, and
        // initData dispatches loads with homeId and roomId.
        initToolbar()
        setupRecyclerView()
        initData()

        // Registers this activity with the device list controller; any exception is ignored apart
        // from calling getPageName().
        try {
            val service = serviceOf<AbsDeviceListService>()
            service?.getDeviceListConfig()?.deviceListController?.addActivity(this)
        } catch (ignored: Exception) {
            getPageName()
        }
    }

    private fun initData()
    {
        // Starts three coroutines in lifecycleScope: list state, loading indicator and one-off
        // effects.
        lifecycleScope.launch {
            // List state is collected only while the activity is RESUMED; collection stops when it
            // drops below that state and restarts on the next resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect {
                    when(it) {
                        // The INIT state triggers the first load for the current home and room.
                        DevManagementDevListState.INIT -> viewModel.dispatch(DevManagementAction.GetDeviceList(homeId,roomId))
                        is DevManagementDevListState.SUCCESS -> {
                            if (it.isDiffList) {
                                // Compares sorted id lists, so order does not matter. Current
                                // [b,a] against new [a,b] is equal and simply redisplays; new [a]
                                // differs, which shows success and finishes.
                                val currList = currentList().map { it.id }.sorted()
                                val newList = it.list.map { it.id }.sorted()
                                if(currList != newList) {
                                    ThingCommonToastManager.create(this@DevManagementActivity)
                                        .showStyled(ThingCommonToastStyleEnum.SUCCESS)
                                        .setText(getString(com.calverex.smart.base.R.string.operation_success))
                                        .show()
                                    finishActivity()
                                    return@collect
                                }
                            }
                            showDevices(ArrayList(it.list))
                            // Preselects every item whose id matches selectedDevId and scrolls to
                            // it, then clears the id so later loads do not add it again.
                            if (!TextUtils.isEmpty(selectedDevId)) {
                                it.list.forEachIndexed { index, item ->
                                    if (item.id == selectedDevId) {
                                        selectedItems.add(item)
                                        scrollToItem(index)
                                    }
                                }
                                selectedDevId = ""
                            }
                            // Marks the preselected items and refreshes the action bar for the
                            // newly displayed list.
                            refreshSelection()
                        }
                        else -> {}
                    }

                }
            }
        }

        lifecycleScope.launch {
            viewModel.loadIntentFlow.s().j {
                when(it) {
                    is LoadUiEffect.Loading -> {
                        if (it.isShow) {
                            // Loading effects open or close the blocking progress dialog.
                            showLoadingDialog()
                        } else {
                            dismissLoadingDialog()
                        }
                    }
                    else -> {}
                }

            }
        }


        lifecycleScope.launch {
            // One-off effects are collected for the whole lifecycleScope, not only while resumed.
            viewModel.uiEffect.collect {
                when (it) {
                    DevManagementViewEffect.RefreshUI -> {
                        loadDeviceList()
                    }
                    is DevManagementViewEffect.RemoveDevListSucc -> {
                        // Drops the removed ids from the shown list and from the selection,
                        // redisplays, then reloads from the view model to get the server's state.
                        val devlist: ArrayList<DeviceItemUIBean> = ArrayList(currentList().filter { bean -> !it.succlist.any { result -> result.id == bean.id } })
                        keepSelectedFrom(devlist)
                        showDevices(devlist)
                        refreshSelection()
                        loadDeviceList()
                    }
                    is DevManagementViewEffect.RemoveDevListFailMsg -> {
                        showRemoveFailMsg(it.devlistname)
                    }
                    is DevManagementViewEffect.RemoveBleDeviceUnBindMsg -> {
                        showBleRemoveSuccess(it.devlistname)
                    }
                    is DevManagementViewEffect.ShowErrorMsg -> {
                        // 通用网络请求错误提示
                        showNetworkError(it.errCode, it.errMsg)
                    }
                    is DevManagementViewEffect.SortDevListFail -> {
                        // 排序设备接口请求
                        showSortError(it.errCode, it.errMsg)
                    }
                    is DevManagementViewEffect.AddDiyHomeCardActionSucc -> {

                    }
                    is DevManagementViewEffect.Complete -> {
                        ThingCommonToastManager.create(this@DevManagementActivity)
                            .showStyled(ThingCommonToastStyleEnum.SUCCESS)
                            .setText(it.tip)
                            .show()
                        finishActivity()
                    }
                    is DevManagementViewEffect.AddDiyHomeCardActionExceedSucc -> {
                        ThingCommonToastManager.create(this@DevManagementActivity)
                            .showStyled(ThingCommonToastStyleEnum.ALARM)
                            .setText(it.errorMsg)
                            .show()
                    }
                    is DevManagementViewEffect.HideDevListSucc -> {
                        //隐藏设备后回调
                        ThingCommonToastManager.create(this@DevManagementActivity)
                            .showStyled(ThingCommonToastStyleEnum.SUCCESS)
                            .setText(getString(R.string.hide_device_success))
                            .show()
                        // Marks the returned beans hidden and records their ids, so
                        // refreshSelection keeps the flag on beans from later loads.
                        it.succlist.forEach {
                            it.isHideInRoom = true
                            if(!hideInRoomIds.contains(it.id)) {
                                hideInRoomIds.add(it.id)
                            }
                        }
                        refreshSelection()

                    }
                    is DevManagementViewEffect.ShowDevListSucc -> {
                        ThingCommonToastManager.create(this@DevManagementActivity)
                            .showStyled(ThingCommonToastStyleEnum.SUCCESS)
                            .setText(getString(R.string.show_device_success))
                            .show()
                        // Clears the hidden flag on the returned beans and forgets their ids.
                        it.succlist.forEach {
                            it.isHideInRoom = false
                            if(hideInRoomIds.contains(it.id)) {
                                hideInRoomIds.remove(it.id)
                            }
                        }
                        refreshSelection()
                    }
                    is DevManagementViewEffect.BindRoomSucc -> {
                        // In room scope, moved devices no longer belong here and are removed
                        // locally; in home scope they stay, so the list is reloaded.
                        if (roomId > 0) {
                            val devlist: ArrayList<DeviceItemUIBean> = ArrayList(currentList().filter { bean -> !it.succlist.any { result -> result.id == bean.id } })
                            keepSelectedFrom(devlist)
                            showDevices(devlist)
                            refreshSelection()
                        }else {
                            loadDeviceList()
                        }
                    }
                    is DevManagementViewEffect.SortDevListSucc -> {
                        // A saved order ends the page.
                        closePage()
                    }
                    is DevManagementViewEffect.showCheckSubscribeOrServiceTip -> {
                        showCheckSubscribeOrServiceTip(it.deleteFlag,it.vasUrl,it.deviceRemovedList)
                    }
                    else -> {}
                }
            }

        }

    }

    /**
     * Called when the user clicks on a device item.
     */
    override fun onItemSelectToggle(item: DeviceItemUIBean): Boolean {
        // at most 9 devices can be selected at once
        if(selectedItems.size >= 9 && selectedItems.find { item.id == it.id } ==null ) {
            // A tap on an already-selected item passes the limit check even at nine, so
            // deselecting still works; a new tenth item gets the tip and the method returns false.
            ThingCommonToastManager.create(this)
                .showStyled(ThingCommonToastStyleEnum.ALARM)
                .setText(getString(R.string.select_device_limit_tip))
               .show()
            return false
        }

        // Toggles membership by id. The result is true when the item is now selected and false
        // when it was removed.
        val isHasSelect = selectedItems.find { it.id == item.id  }!=null
        if (isHasSelect) {
            selectedItems.remove(selectedItems.find { it.id == item.id })
        }else {
            selectedItems.add(item)
        }

        refreshListState()
        return !isHasSelect
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 17 triggers a reload, and that reload compares id sets so the page
        // finishes if the device set changed.
        if (resultCode == 17) {
            loadDeviceList(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The progress dialog is dismissed before the activity is destroyed so it does not outlive
        // the activity.
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onAddDevClick() {
        // Opens the "room_setting_dev" route with the room and home ids and request code 201. The
        // room name is looked up by id in the UI data container and stays null when no room
        // matches.
        val builder = UrlBuilder(this, "room_setting_dev")
        val bundle = Bundle()
        bundle.putLong("roomId", roomId)
        bundle.putLong("homeId", homeId)
        var roomName: String? = null
        val roomList = serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.getUIDataContainer()?.getRoomList()
        if (roomList != null) {
            for (room in roomList) {
                if (room.id == roomId) {
                    roomName = room.name
                    break
                }
            }
        }
        bundle.putString("roomName", roomName)
        builder.params = bundle
        builder.requestCode = 201
        UrlRouter.execute(builder)
    }
}
