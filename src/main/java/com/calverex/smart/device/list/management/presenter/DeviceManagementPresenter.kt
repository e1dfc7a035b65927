/*
 * Drives the device-management screen. It keeps the user's selection, forwards reorder, sync and
 * delete actions to `DeviceManagementModel`, and turns the model's LiveData results into fragment
 * updates and dialogs. Selection is an ordered list capped at nine items. Deleting shows a
 * progress dialog whose dismissal cancels the model's removal; completion clears the selection and
 * may show follow-up prompts.
 */
package com.calverex.smart.device.list.management.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.management.ISwap
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.adapter.IdContainer
import com.calverex.smart.device.list.management.model.DeviceManagementModel
import com.calverex.smart.device.list.management.model.ManagementResult
import com.calverex.smart.device.list.management.view.IDeviceManagementFragment
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.LinkedList

internal class DeviceManagementPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val fragment: IDeviceManagementFragment,
    roomId: Long,
    defaultSelected: String?
) : BasePresenter(), IdContainer, ISwap {
    private val model: DeviceManagementModel
    private val selectedItems: LinkedList<HomeItemUIBean> = LinkedList<HomeItemUIBean>()
    private var progressDialog: Dialog? = null

    /**
     * `defaultSelected` is matched against full item ids; an id with no matching row leaves the
     * selection empty.
     */
    init {
        this.model = DeviceManagementModel(
            lifeCycleOwner = lifecycleOwner,
            containsFunction = ::contains,
            roomId = roomId,
            context = context,
            handler = mHandler
        )
        // Observation is bound to `lifecycleOwner`, so results arrive only while it is active.
        model.getResultLiveData().observe(lifecycleOwner) { managementResult -> this.handleResult(managementResult) }
        if (defaultSelected != null) {
            val item = model.findItemById(defaultSelected)
            if (item != null) {
                selectedItems.add(item)
                updateTitle()
                fragment.setSelectionState(selectedItems.size > 0)
            }
        }
    }

    /**
     * Adds [item] to the selection; Zigbee, 433 and infrared sub-devices go to the front.
     * Devices that cannot be resolved are not added.
     */
    private fun addItem(item: HomeItemUIBean) {
        if (!item.isGroup) {
            val service = serviceOf(AbsDeviceDataService::class)
            val dpService = service?.getDeviceDataApi()
            val deviceBean = if (service != null && dpService != null) {
                dpService.getDeviceBean(ConfigUtil.parseDevIdFromUIBeanId(item.id))
            } else null
            if (deviceBean == null) return
            if (!deviceBean.isZigBeeSubDev &&
                !deviceBean.is433SubDev &&
                !deviceBean.isInfraredSubDev
            ) {
                selectedItems.add(item)
            } else {
                selectedItems.addFirst(item)
            }
        } else {
            selectedItems.add(item)
        }
    }

    /**
     * Dispatches model result events by type
     * (1 success, 2 failure, 3 data refresh, 5 removal completed, 6 removal failures).
     */
    private fun handleResult(mr: ManagementResult) {
        val what = mr.type
        val result = mr.result
        when (what) {
            1 -> {
                fragment.onSuccess()
            }

            3 -> refreshData()
            2 -> {
                fragment.onFailure(result.errorCode, result.error)
            }

            // `context` must be an Activity, or the cast throws. The payload is the unbound
            // failure titles, and the prompt appears only when they are non-empty.
            5 -> {
                "WHAT_MSG_DELETE_COMPLETED:" + result.obj
                if (!(context as Activity).isFinishing) {
                    L.i(TAG, "remove complete, dismiss loading dialog")
                    selectedItems.clear()
                    fragment.onRemoveCompleted()
                    fragment.setSelectionState(selectedItems.size > 0)
                    progressDialog?.dismiss()
                    progressDialog = null
                    updateTitle()
                    if (!TextUtils.isEmpty(result.obj.toString())) {
                        showRemoveSuccessPrompt(result.obj.toString())
                    }
                }
            }

            // Missing keys become empty strings. The delete-failure titles form the dialog
            // message, and the unbound titles feed the prompt shown after confirming.
            6 -> {
                val objBundle = result.obj as Bundle
                if (!(context as Activity).isFinishing) {
                    showRemoveFailDialog(
                        if (objBundle.containsKey("DELETE_FAIL_DEVICE_NAMES")) ("" + objBundle.getString(
                            "DELETE_FAIL_DEVICE_NAMES"
                        )) else "",
                        if (objBundle.containsKey("REMOVE_FAIL_DEVICE_NAMES")) ("" + objBundle.getString(
                            "REMOVE_FAIL_DEVICE_NAMES"
                        )) else ""
                    )
                }
            }
        }
    }

    /**
     * Removes [item] from the current selection.
     */
    private fun removeItem(item: HomeItemUIBean) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        }
    }

    /**
     * Shows `failRmDeviceList` as the message with only an OK label. Confirming opens the
     * Bluetooth prompt for `names`, which shows nothing when `names` is empty.
     */
    private fun showRemoveFailDialog(failRmDeviceList: String, names: String) {
        FamilyDialogUtils.showConfirmDialog(context,
            context.getString(R.string.remove_fail_title),
            failRmDeviceList,
            context.getResources().getString(com.calverex.smart.uispecs.R.string.ok),
            "",
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    return true
                }

                override fun onConfirm(o: Any): Boolean {
                    showRemoveSuccessPrompt(names)
                    return true
                }
            })
    }

    private fun refreshData() {
        fragment.updateData(model.getDeviceManagements())
    }

    override fun isSelected(bean: HomeItemUIBean) = selectedItems.contains(bean)

    /**
     * Matches by id string and backs the model's per-row checked flag, while `isSelected` compares
     * beans by equality.
     */
    fun contains(id: String) = selectedItems.any { it.id == id }

    fun onCompleteClicked() {
        L.i("HomeDeviceManager", "onCompleteClicked: sort")
        model.syncOrder()
    }

    /**
     * Toggles the selection of [clickedItem]; returns false when the selection limit is reached.
     */
    fun onItemClicked(clickedItem: HomeItemUIBean): Boolean {
        // Example: with nine selected, clicking a tenth item shows the tip and returns false, but
        // clicking one of the nine still deselects it.
        if (selectedItems.size >= MAX_SELECTED && !selectedItems.contains(clickedItem)) {
            ThingToast.showToast(context, context.getString(R.string.max_selection_tip))
            return false
        }
        if (!isSelected(clickedItem)) {
            addItem(clickedItem)
        } else {
            removeItem(clickedItem)
        }
        // Title, selection state and list are refreshed even when `addItem` skipped an
        // unresolvable device.
        updateTitle()
        fragment.setSelectionState(selectedItems.size > 0)
        refreshData()
        return true
    }

    fun showDeleteConfirm() {
        FamilyDialogUtils.showConfirmDialog(context,
            context.getString(R.string.delete_confirm_title),
            context.getString(R.string.delete_confirm_message),
            context.getString(R.string.delete_confirm),
            context.getString(R.string.cancel),
            true, object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean {
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    startDelete()
                    return true
                }
            })
    }

    /**
     * Does nothing with an empty selection or while a progress dialog is showing. Any dismissal of
     * that dialog, including the one after completion, calls `cancelMultiRemove`.
     */
    fun startDelete() {
        if (selectedItems.size <= 0) return
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) return
        }
        progressDialog = ProgressUtils.showProgressDialog(context)

        progressDialog?.setOnDismissListener{
            L.i("HomeDeviceManager", "removing dialog dismissed")
            model.cancelMultiRemove()
        }

        model.startMultiRemove(selectedItems)
    }

    /**
     * Only requests a type 3 refresh; `selectedItems` is left as it is.
     */
    fun cancelSelection() {
        model.refresh()
    }

    /**
     * The fragment gets a new snapshot only when `moveItem` reports a move, so equal indices cause
     * no update.
     */
    override fun swapItems(fromIndex: Int, toIndex: Int) {
        if (model.moveItem(fromIndex, toIndex)) {
            fragment.updateData(model.getDeviceManagements())
        }
    }

    /**
     * `names` fills the message; confirming opens the system Bluetooth settings through its
     * standard intent action.
     */
    override fun showRemoveSuccessPrompt(names: String) {
        "showBleDeviceRmSuccessPrompt:$names"
        if (TextUtils.isEmpty(names)) return
        FamilyDialogUtils.showConfirmDialog(context,
            context.getString(R.string.ble_remove_success_title),
            context.getString(R.string.ble_remove_success_message, names),
            context.getString(R.string.go_to_settings),
            context.getString(R.string.cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean {
                    return true
                }

                override fun onConfirm(o: Any?): Boolean {
                    context.startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
                    return true
                }
            })
    }

    override fun onDestroy() {
        model.onDestroy()
        super.onDestroy()
    }

    private fun updateTitle() {
        var tips: String
        if (selectedItems.size > 0) {
            tips = context.getResources().getString(R.string.device_management_selected_title, selectedItems.size)
        } else {
            tips = context.getResources().getString(R.string.device_management_title)
        }
        fragment.setTitleText(tips)
    }

    companion object {
        private const val TAG = "DeviceManagementPresenter"
        /**
         * Enforced in `onItemClicked`; the default selection in init adds its one item without
         * this check.
         */
        private const val MAX_SELECTED = 9
    }
}
