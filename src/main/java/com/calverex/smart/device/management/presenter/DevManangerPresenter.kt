/*
 * Presents a device-management list by mirroring the view model's LiveData and event flow into the
 * fragment, while keeping its own copy of the device list and the user's current selection. Device
 * updates arrive through observers registered in init, pass through setDevices, which trims the
 * selection to devices still listed, and then through refreshView, which pushes selection flags,
 * shared-state flags and the list to the fragment. User actions toggle the selection and hand the
 * selected devices to the view model for removal, room moves or addDeviceCardToHome. The context
 * must be a LifecycleOwner, because init casts it to bind every observer.
 */
package com.calverex.smart.device.management.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.device.management.fragment.IDevManagerFragment
import com.calverex.smart.device.management.viewmodel.DevManagerViewModel
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.launch

class DevManangerPresenter(
    private val context: Context,
    val fragment: IDevManagerFragment,
    val viewModel: DevManagerViewModel
) : BasePresenter() {

    /**
     * Working copy of the shown list, replaced wholesale by setDevices and reloadDevices.
     */
    private val devices = arrayListOf<DeviceItemUIBean>()

    /**
     * Selection capped at 9 by toggleSelection; isSelected matches its members by id.
     */
    private val selectedDevices = arrayListOf<DeviceItemUIBean>()

    init {
        (context as LifecycleOwner).apply {
            viewModel.deviceList.observe(this) { devices ->
                this@DevManangerPresenter.setDevices(ArrayList(devices))
                refreshView()
            }
            viewModel.remainingDevices.observe(this) { remainingDevices ->
                setDevices(arrayListOf<DeviceItemUIBean>().apply {
                    fragment.refreshList()
                    devices.filter { device ->
                        !remainingDevices.contains(device)
                    }.let { addAll(it) }
                })
                refreshView()
            }
            viewModel.removedNames.observe(this) { removedNames ->
                fragment.refreshList()
                fragment.setTitle(removedNames)
            }
            viewModel.unboundNames.observe(this) { unboundNames ->
                fragment.refreshList()
                fragment.showMessage(unboundNames)
            }
            viewModel.roomError.observe(this) { error ->
                fragment.refreshList()
                fragment.showError(
                    error.first,
                    error.second
                )
            }
            lifecycleScope.launch {
                // Starts at 0 so the first event always toasts; events at t, t+1500 and t+2100 ms
                // toast only at t and t+2100.
                var lastToastTime = 0L
                viewModel.events.collect {
                    val now = System.currentTimeMillis()
                    // Show the success toast at most once every two seconds
                    if (now - lastToastTime >= 2000) {
                        lastToastTime = now
                        ThingToast.showThemedToast(
                            context,
                            context.getString(com.calverex.smart.home.adv.R.string.home_adv_device_card_to_home_action_succ),
                            0
                        )
                    }
                }
            }
            viewModel.toastLive.observe(this) { message ->
                ThingToast.showThemedToast(context, message, 0)
            }
            viewModel.resultCode.observe(this) {
                // Only the success code ends the refreshing indicator, but every code refreshes
                // the list.
                if (it == DevManagerViewModel.getResultSuccess()) {
                    fragment.dismissRefreshing()
                }
                fragment.refreshList()
            }
        }
    }

    fun setDevices(devices: ArrayList<DeviceItemUIBean>) {
        this.devices.clear()
        this.devices.addAll(devices)
        // Rebuilds the selection from the new list, so ids no longer listed drop out and kept
        // entries become the new objects.
        arrayListOf<DeviceItemUIBean>().apply {
            this@DevManangerPresenter.devices.forEach {
                if (isSelected(it)) {
                    add(it)
                }
            }
        }.let {
            this.selectedDevices.clear()
            this.selectedDevices.addAll(it)
        }
    }

    fun getDevices() = devices

    fun refreshView(isNotiyChanged: Boolean? = true) {
        // Syncs each bean's isSelect flag with the selection before the list is redrawn.
        devices.forEach {
            it.isSelect = isSelected(it) == true
        }
        fragment.setRefreshEnabled(selectedDevices.isEmpty() != true)
        // Gathers selected shared or local devices: the first flag says any exist, the second that
        // all selected are such, which is also true with nothing selected since 0 equals 0.
        arrayListOf<DeviceItemUIBean>().apply {
            selectedDevices.forEach { device ->
                if (device.isShare || device.isLocal) {
                    add(device)
                }
            }
        }.let {
            fragment.updateSharedState(
                it.isNotEmpty() == true,
                it.size == selectedDevices.size
            )
        }
        // A null flag falls back to a notifying refresh; the last argument turns false once 9
        // devices are selected.
        fragment.refreshDevList(
            devices,
            isNotiyChanged ?: true,
            selectedDevices.size < 9
        )
    }

    fun deleteSelectedDevices() {
        fragment.showLoadingDialog()
        // Passes the selection list itself, not a copy.
        viewModel.addDeviceCardToHome(selectedDevices)
    }

    fun moveDevicesToRoom(roomId: Long) {
        fragment.showLoadingDialog()
        // Shared and local devices are left out, so a selection of only those sends an empty list.
        viewModel.moveDevicesToRoom(
            roomId,
            arrayListOf<DeviceItemUIBean>().apply {
                selectedDevices.forEach {
                    if (!it.isShare && !it.isLocal) {
                        add(it)
                    }
                }
            })
    }

    fun isSelected(bean: DeviceItemUIBean): Boolean {
        return selectedDevices.find { it.id == bean.id } != null
    }

    /**
     * With 9 selected, a new item is refused with false and no change; otherwise returns whether
     * room remains, so adding the 9th returns false and removing one from 9 returns true.
     */
    fun toggleSelection(clickedItem: DeviceItemUIBean): Boolean {
        // At most 9 devices can be selected at once
        if (selectedDevices.size >= 9 && !selectedDevices.contains(clickedItem)) {
            return false
        }
        if (!isSelected(clickedItem)) {
            selectedDevices.add(clickedItem)
        } else {
            selectedDevices.remove(clickedItem)
        }
        return selectedDevices.size < 9
    }

    fun toggleSelectionById(devId: String) {
        // An empty id does nothing, not even a refresh.
        if (devId.length > 0) {
            if (!devices.isNullOrEmpty()) {
                // Every device with a matching id is toggled and its index passed to selectTab.
                devices.forEachIndexed { i, device ->
                    if (device.id == devId) {
                        toggleSelection(device)
                        fragment.selectTab(i)
                    }
                }
            }
            refreshView()
        }
    }

    fun showDeleteConfirmDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(
                com.calverex.smart.home.adv.R.string.device_group_confirm_remove
            ),
            context.getString(com.calverex.smart.home.adv.R.string.device_group_confirm_removeDetail),
            context.getString(com.calverex.smart.home.adv.R.string.thing_confirm),
            context.getString(com.calverex.smart.home.adv.R.string.thing_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean = true

                override fun onConfirm(data: Any?): Boolean {
                    // The loading dialog and removal happen only if checkSubscribeOrService runs
                    // the callback.
                    viewModel.checkSubscribeOrService(
                        context,
                        selectedDevices
                    ) {
                        fragment.showLoadingDialog()
                        viewModel.removeDevices(
                            selectedDevices
                        )
                    }
                    return true
                }
            })
    }

    fun reloadDevices() {
        // Unlike setDevices, this leaves selectedDevices untouched; a null deviceList value leaves
        // the list empty.
        devices.clear()
        viewModel.deviceList.value?.let { devices.addAll(it) }
        refreshView()
    }

    fun applySearchConditions() {
        // Without stored search conditions, all devices are loaded instead.
        viewModel.searchConditions.value.let {
            if (it != null) {
                viewModel.searchDevices(it)
            } else {
                viewModel.loadAllDevices()
            }
        }
    }

}
