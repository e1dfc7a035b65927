/*
 * Drives a device-management list screen by turning view-model results into calls on a weakly held
 * fragment view, and by keeping a multi-selection of at most nine devices. The init block
 * subscribes to the view model's LiveData and event flow only when the given context is a
 * LifecycleOwner; device-name and position listeners are registered either way and are removed in
 * onDestroy. Search, move, delete and refresh requests go to the view model, whose later emissions
 * come back through those observers. setItems must run before updateSelectionState, because the
 * selection is rebuilt from allItems by device id.
 */
package com.calverex.smart.device.management.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.callback.IPositionChangedListener
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.management.fragment.IDevListFragment
import com.calverex.smart.device.management.viewmodel.DevManagerViewModel
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class DevListPresenter(
    context: Context,
    view: IDevListFragment,
    val viewModel: DevManagerViewModel
) : BasePresenter() {
    /**
     * The application context is used for strings and toasts so that the presenter does not keep
     * the screen's context alive.
     */
    private val appContext: Context = context.applicationContext
    /**
     * If the context is not a LifecycleOwner, this reference holds null and init registers no
     * observers at all.
     */
    private val lifecycleOwnerRef = WeakReference(context as? LifecycleOwner?)
    private val viewRef = WeakReference(view)
    /**
     * Selection is matched by id through isSelected, so an item still counts as selected after the
     * list is replaced with new objects.
     */
    private val selectedItems: ArrayList<DeviceItemUIBean> = ArrayList()
    var allItems: ArrayList<DeviceItemUIBean> = ArrayList()
        private set
    // 修改设备名称或者位置信息后置为 false，列表数据刷新后置为 true
    private var shouldRefresh: Boolean = true
    /**
     * serviceOf may yield null, so each use of these services goes through a safe call and becomes
     * a no-op when the service is absent.
     */
    private val deviceService: AbsDeviceService? by lazy { serviceOf() }
    private val devBaseInfoService: AbsDevBaseInfoService? by lazy {
        serviceOf()
    }

    private val lifecycleOwner: LifecycleOwner? get() = lifecycleOwnerRef.get()
    private val fragment: IDevListFragment? get() = viewRef.get()
    /**
     * Only a name change reacts; every other callback is left empty, so adding or removing devices
     * elsewhere does not trigger a reload here.
     */
    private val deviceServiceListener by lazy {
        object : OnDeviceServiceListener {
            override fun onDevicesAdd(devicesIds: List<String?>?, roomRelationChanged: Boolean) {
            }
            override fun onDeviceRemoved(devId: String?) {}
            override fun onGroupAdd(groupId: Long) {}
            override fun onGroupDissolved(groupId: Long) {}
            override fun onGroupNameChanged(groupId: Long, newName: String?) {}
            override fun onDeviceNameChanged(devId: String?, newName: String?) {
                shouldRefresh = false
                refreshList()
            }
            override fun onShareDeviceChanged(deviceBeans: List<DeviceBean?>?) {}
            override fun onShareGroupChanged(groupBeans: List<GroupBean?>?) {}
            override fun onShareFamilyRemoved() {}
        }
    }
    /**
     * Any position change reloads the list with the current search conditions, the same way a
     * device rename does.
     */
    private val positionChangeListener by lazy {
        IPositionChangedListener {
            shouldRefresh = false
            refreshList()
        }
    }

    init {
        lifecycleOwner?.let { owner ->
            viewModel.deviceList.observe(owner) { items ->
                fragment?.apply {
                    closePage()
                    refreshList()
                    setItems(ArrayList(items))
                    updateSelectionState()
                    shouldRefresh = true
                }
            }
            viewModel.errorMessage.observe(owner) { (code, message) ->
                fragment?.apply {
                    closePage()
                    showError(code, message)
                }
            }
            viewModel.emptyState.observe(owner) {
                fragment?.apply {
                    closePage()
                    hideEmptyView()
                }
            }
            viewModel.noData.observe(owner) {
                fragment?.apply {
                    closePage()
                    notifyDataChanged()
                }
            }
            // The new list keeps only the allItems entries that are not contained in
            // remainingDevices, and the selection is then cleared.
            viewModel.remainingDevices.observe(owner) { remainingDevices ->
                fragment?.apply {
                    refreshList()
                    val devices = allItems.filter { !remainingDevices.contains(it) }
                    setItems(ArrayList(devices))
                    updateSelectionState()
                    showToast(appContext, appContext.getString(R.string.success))
                    clearSelection()
                }
            }
            viewModel.removedNames.observe(owner) {
                fragment?.apply {
                    refreshList()
                    setTitle(it)
                }
            }
            viewModel.unboundNames.observe(owner) {
                fragment?.apply {
                    refreshList()
                    showMessage(it)
                }
            }
            viewModel.roomError.observe(owner) { (code, message) ->
                fragment?.apply {
                    refreshList()
                    showError(code, message)
                }
            }

            // 使用 lifecycleScope 收集事件，并做节流处理
            owner.lifecycleScope.launch {
                var lastToastTime = 0L
                viewModel.events.collect {
                    val currentTime = System.currentTimeMillis()
                    // 设置 T = 2000ms 的节流时间，同一窗口期内只允许第一次提示
                    if (currentTime - lastToastTime >= 2000L) {
                        lastToastTime = currentTime
                        showToast(appContext, appContext.getString(R.string.success))
                        clearSelection()
                    }
                }
            }

            viewModel.toastLive.observe(owner) { msg ->
                ThingToast.showThemedToast(appContext, msg, 0)
            }

            // 结果码为成功时提示并清空选择
            viewModel.resultCode.observe(owner) { resultCode ->
                fragment?.apply {
                    // A non-success code still reloads the list below, but it does not stop the
                    // refresh indicator or clear the selection.
                    if (resultCode == DevManagerViewModel.getResultSuccess()) {
                        dismissRefreshing()
                        showToast(appContext, appContext.getString(R.string.success))
                        clearSelection()
                    }
                    refreshList()
                }
            }
            viewModel.deviceChanged.observe(owner) {
                refreshList()
            }
            viewModel.searchConditions.observe(owner) {
                fragment?.apply {
                    // Example: two rooms, one category, no modes and noRoomFilter set give a badge
                    // count of 4; null conditions give 0.
                    var size = (it?.roomIds?.size ?: 0) + (it?.categoryIds?.size ?: 0) + (it?.modeIds?.size ?: 0)
                    if (it?.noRoomFilter == true) {
                        size += 1
                    }
                    if (it?.fromShareFilter == true) {
                        size += 1
                    }
                    updateCount(size)
                }
            }
        }
        deviceService?.registerDeviceServiceListener(deviceServiceListener)
        devBaseInfoService?.registerPositionChangedListener(positionChangeListener)
    }

    /**
     * The conditions are only passed on here; callers that need them stored, as handleArguments
     * does, call setSearchConditions first.
     */
    fun search(data: DeviceSearchConditionsBean) {
        fragment?.apply {
            dismissLoadingDialog()
        }
        viewModel.searchDevices(data)
    }

    fun hasSelectedItems(): Boolean {
        return selectedItems.isNotEmpty()
    }

    /**
     * Reloads with whatever search conditions the view model currently holds, so an active filter
     * stays in place after a rename, move or delete.
     */
    fun refreshList() {
        val deviceFilterConditions = viewModel.searchConditions.value
        if (deviceFilterConditions != null) {
            viewModel.searchDevices(deviceFilterConditions)
        } else {
            viewModel.loadAllDevices()
        }
    }

    fun clearSelection() {
        selectedItems.clear()
        updateSelectionState()
    }

    /**
     * Returns whether another device may still be selected. Example: with 8 selected, adding a
     * ninth returns false; with 9 selected, tapping an unselected item changes nothing and returns
     * false, while tapping a selected one removes it and returns true.
     */
    fun toggleSelection(clickedItem: DeviceItemUIBean): Boolean {
        // 限制最多九个设备
        if (selectedItems.size >= 9 && !selectedItems.contains(clickedItem)) {
            return false
        }
        if (!isSelected(clickedItem)) {
            selectedItems.add(clickedItem)
        } else {
            selectedItems.remove(clickedItem)
        }
        return selectedItems.size < 9
    }

    /**
     * Replaces the list, then keeps in the selection only new items whose id was already selected,
     * so devices that are gone drop out of the selection.
     */
    fun setItems(list: ArrayList<DeviceItemUIBean>) {
        allItems.clear()
        allItems.addAll(list)
        val mutableList = mutableListOf<DeviceItemUIBean>()
        allItems.forEach {
            if (isSelected(it)) {
                mutableList.add(it)
            }
        }
        selectedItems.clear()
        selectedItems.addAll(mutableList)
    }

    fun showToast(
        context: Context,
        content: String,
        toastStyle: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.SUCCESS
    ) {
        ThingCommonToastManager.create(context)
            .showStyled(toastStyle)
            .setText(content)
            .show()
    }

    /**
     * A null argument counts as true; only an explicit false asks the view to skip its change
     * notification.
     */
    fun updateSelectionState(isNotifyChanged: Boolean? = true) {
        allItems.forEach {
            it.isSelect = isSelected(it)
        }
        fragment?.apply {
            setEditEnabled(!selectedItems.isEmpty())
            setRefreshEnabled(!selectedItems.isEmpty())
            // The first flag is true when any selected device is shared or local, and the second
            // when all of them are; with an empty selection the second is true because 0 equals 0.
            updateSharedState(selectedItems.filter { it.isShare || it.isLocal }.isNotEmpty(), selectedItems.filter { it.isShare || it.isLocal }.size == selectedItems.size)
            // The last argument tells the view whether more items can be selected, using the same
            // limit of nine as toggleSelection.
            refreshDevList(allItems, isNotifyChanged != false, selectedItems.size < 9)
        }
    }
    // 删除选中设备
    fun deleteSelectedDevices() {
        fragment?.apply {
            showLoadingDialog()
        }
        viewModel.addDeviceCardToHome(selectedItems)
    }

    // 移动选中设备到指定房间
    fun moveSelectedDevicesToRoom(roomId: Long) {
        fragment?.apply {
            showLoadingDialog()
        }
        // Shared and local devices are left out, so only the remaining selected devices are sent
        // to be moved; the loading dialog shows even if none remain.
        val sources = ArrayList<DeviceItemUIBean>()
        selectedItems.forEach {
            if (it.isShare || it.isLocal) return@forEach
            sources.add(it)
        }
        viewModel.moveDevicesToRoom(roomId ,sources)
    }

    fun isSelected(bean: DeviceItemUIBean) =
        selectedItems.any { it.id == bean.id }

    fun deleteDevice() {
        // The dialog needs a context that can show UI, so the owner is used rather than
        // appContext; an owner of any other type ends the call silently.
        val owner = lifecycleOwner ?: return
        val context: Context = when (owner) {
            is Activity -> owner
            is Fragment -> owner.requireContext()
            is Context -> owner
            else -> return
        }
        val title = appContext.getString(com.calverex.smart.home.adv.R.string.device_group_confirm_remove)
        val message = appContext.getString(com.calverex.smart.home.adv.R.string.device_group_confirm_removeDetail)
        val confirmText = appContext.getString(com.calverex.smart.home.adv.R.string.thing_confirm)
        val cancelText = appContext.getString(com.calverex.smart.home.adv.R.string.thing_cancel)
        FamilyDialogUtils.showBooleanConfirmDialog(
            context,
            title,
            message,
            confirmText,
            cancelText,
            true,
            object: BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    // The selection is copied only after the check passes, so the removal uses the
                    // selection as it is at that point, not as it was when the dialog opened.
                    viewModel.checkSubscribeOrService(context, selectedItems) {
                        fragment?.apply {
                            showLoadingDialog()
                        }
                        viewModel.removeDevices(ArrayList(selectedItems))
                    }
                    return true
                }
            }
        )
    }

    /**
     * Same confirmation flow as the bulk deleteDevice, but it checks and removes only the given
     * item and does not touch the selection.
     */
    fun deleteDevice(deviceitem: DeviceItemUIBean) {
        val owner = lifecycleOwner ?: return
        val context: Context = when (owner) {
            is Activity -> owner
            is Fragment -> owner.requireContext()
            is Context -> owner
            else -> return
        }
        val title = appContext.getString(com.calverex.smart.home.adv.R.string.device_group_confirm_remove)
        val message = appContext.getString(com.calverex.smart.home.adv.R.string.device_group_confirm_removeDetail)
        val confirmText = appContext.getString(com.calverex.smart.home.adv.R.string.thing_confirm)
        val cancelText = appContext.getString(com.calverex.smart.home.adv.R.string.thing_cancel)
        FamilyDialogUtils.showBooleanConfirmDialog(
            context,
            title,
            message,
            confirmText,
            cancelText,
            true,
            object: BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    viewModel.checkSubscribeOrService(context, arrayListOf(deviceitem)) {
                        fragment?.apply {
                            showLoadingDialog()
                        }
                        viewModel.removeDevices(arrayListOf(deviceitem))
                    }
                    return true
                }
            }
        )
    }

    /**
     * Unregisters the same lazy listener instances that init registered; the LiveData observers
     * are tied to the owner's lifecycle.
     */
    override fun onDestroy() {
        deviceService?.unregisterDeviceServiceListener(deviceServiceListener)
        devBaseInfoService?.unregisterPositionChangedListener(positionChangeListener)
        super.onDestroy()
    }

    /**
     * 处理UI跳转参数
     */
    fun handleArguments(argument: Bundle?) {
        // 处理两种类型，一种是查询启动，一种是正常启动
        val conditionsBean = argument?.getSerializable("deviceSearchConditions")
                as? DeviceSearchConditionsBean
        // A conditions bean under the key deviceSearchConditions starts a filtered search; without
        // one, the full device list is shown.
        if (conditionsBean != null) {
            viewModel.setSearchConditions(conditionsBean)
            search(conditionsBean)
        } else {
            // 第一次显示，设备列表还没有数据
            if (viewModel.deviceList.value == null) {
                fragment?.dismissLoadingDialog()
                viewModel.refreshDeviceList()
                viewModel.loadAllDevices()
            } else {
                refreshList()
            }
        }
    }
}
