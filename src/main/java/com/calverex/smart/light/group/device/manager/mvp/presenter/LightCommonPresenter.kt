/*
 * Drives the light group editing screen: it reads the launch extras to decide between editing an
 * existing group and creating one in batch mode, builds a GroupBuilder and a LightGroupModelProxy
 * over LightCommonModel, and loads the device list. On save, the view's added devices become the
 * builder's selection; the proxy skips the save if nothing changed, and otherwise updateGroup runs
 * behind a progress dialog. Results split by type: a CommonGroupResult or a fully successful
 * ZigbeeGroupResult closes the screen, while any Zigbee add or remove failure is shown instead.
 */
package com.calverex.smart.light.group.device.manager.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.light.group.device.manager.mvp.AbstractPresenter
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListView
import com.calverex.smart.light.group.device.manager.mvp.contract.ILightGroupListPresenter
import com.calverex.smart.light.group.device.manager.mvp.model.LightCommonModel
import com.calverex.smart.light.group.device.manager.mvp.model.proxy.LightGroupModelProxy
import com.calverex.smart.light.group.device.manager.util.GroupServiceManager
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender
import com.calverex.smart.base.R as BaseR

class LightCommonPresenter(activity: Activity, view: IGroupListView) :
    AbstractPresenter(activity, view), ILightGroupListPresenter {

    /**
     * Builder, model and mode are set up as soon as the presenter is constructed.
     */
    init {
        initFromIntent()
    }

    /**
     * Switches to the UI thread before showing the error tip and hiding the loading state.
     */
    private fun postNetworkError(errorCode: String?, msg: String?) {
        activity.runOnUiThread {
            NetworkErrorHandler.showErrorTip(activity, errorCode, msg)
            view.hideLoading()
        }
    }

    private fun saveGroup() {
        (groupModel as? IProxyGroupModel)?.apply {
            // Nothing differs from the loaded group, so the screen closes without a network call.
            if (isUnchanged()) {
                view.finishActivity()
                return
            }
        }
        // The dialog is dismissed on success, on error, or at once if groupModel is not an
        // IProxyGroupModel; updateGroup returns Unit, so the trailing elvis fires only when the
        // cast yields null.
        val dialog = createProgressDialog()
        dialog.show()
        (groupModel as? IProxyGroupModel)?.updateGroup(object : IThingDataCallback<IGroupResult> {
            override fun onSuccess(result: IGroupResult?) {
                dialog.dismiss()
                onGroupSaved(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                dialog.dismiss()
                postNetworkError(errorCode, errorMessage)
            }

        }) ?: dialog.dismiss()
    }

    private fun createProgressDialog(): Dialog {
        val dialog = Dialog(activity, BaseR.style.LoadingDialog)
        // The title always reads 0/0, and the dialog cannot be closed by back press or an outside
        // touch, so it stays up until the update callback dismisses it.
        val progress = 0
        val maxCount = 0
        dialog.setContentView(getLayoutId())
        val title = dialog.findViewById<TextView>(R.id.tvProgressTitle)
        title?.text = String.format("%s/%s", progress, maxCount)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.light_group_bluemesh_dialog_loading
    }

    override fun isCheckedDevice(groupBean: GroupDeviceDetailBean): Boolean {
        val device = groupBean.deviceBean
        // Devices that are neither 433 nor Zigbee sub-devices are marked online on the bean
        // itself, which the batch-mode check below relies on.
        if (!device.is433SubDev() && !device.isZigBeeSubDev) {
            device.isOnline = true
        }
        // In batch mode only the launching device is preselected, and only if online; otherwise
        // the bean's own flag is kept. Example: in batch mode an offline Zigbee sub-device with
        // the launching devId ends up unchecked.
        val checked: Boolean = if (isBatchMode) {
            device.devId == groupBuilder.devId && device.isOnline
        } else {
            groupBean.isChecked
        }
        // The outcome is written back so the bean and the return value agree.
        return if (checked) {
            groupBean.isChecked = true
            true
        } else {
            groupBean.isChecked = false
            false
        }
    }

    override fun onGroupOperationSuccess(result: IGroupResult?) {
        progressDialog?.dismiss()
        // A new common group takes its local id from the cached group bean before the panel result
        // is handled.
        if (result is CommonGroupResult) {
            groupBuilder.setLocalId(
                ThingGroupCoreKit.getGroupBean(result.groupId)?.localId
            )
            onOpenPanelResult(true)
        } else if (result is ZigbeeGroupResult) {
            // Each side counts as clean when its list is null or empty: a null list makes the ?.
            // call yield null, and null != false is true.
            if (result.addFailedDevIds?.isNullOrEmpty() != false && result.removeFailedDevIds?.isNullOrEmpty() != false) {
                onOpenPanelResult(true)
            } else {
                // Show failed devices.
                showFailDevices(result)
            }
        }
    }


    override fun onGroupSaved(result: IGroupResult?) {
        progressDialog?.dismiss()
        when (result) {
            is CommonGroupResult -> {
                view.finishActivity()
            }
            is ZigbeeGroupResult -> {
                if (result.addFailedDevIds?.isNullOrEmpty() != false
                    && result.removeFailedDevIds?.isNullOrEmpty() != false
                ) {
                    // Only standard groups broadcast a data change event before closing.
                    if (isStandardGroup) {
                        FenriRaSdk.getEventBus().post(GroupDataChangeEventModel())
                    }
                    
                    view.finishActivity()
                } else {
                    // Show failed devices.
                    showFailDevices(result)
                }
            }
            else -> {
                view.finishActivity()
            }
        }
    }

    /**
     * Tries the long extras groupId then extra_group_id, then a string value of extra_group_id; a
     * resolved id means editing that group, -1 means batch creation. With no extras at all nothing
     * is set up and no devices are loaded.
     */
    fun initFromIntent() {
        val bundle = activity.intent.extras
        bundle?.let { bd ->
            // Get group id and init data from group detail.
            var cachedGroupId: Long = bd.getLong("groupId", -1)
            if (cachedGroupId == -1L) {
                cachedGroupId = bd.getLong("extra_group_id", -1)
            }
            // string adapter.
            if (cachedGroupId == -1L) {
                // When the extra holds a string, it is parsed here; a missing key turns into
                // "null", which leaves the id at -1.
                val tempGroupId = bd.get("extra_group_id").toString()
                cachedGroupId = tempGroupId.toLongOrNull() ?: -1L
            }
            if (cachedGroupId != -1L) {
                groupBean = ThingGroupCoreKit.getGroupBean(cachedGroupId)
                view.showErrorMessage(activity.getString(R.string.group_edit_title))

            } else {
                // Batch mode.
                isBatchMode = true
                view.showErrorMessage(activity.getString(BaseR.string.group_create_title))
            }

            // Fall back to non-string extras.
            var productId = bd.getString("extra_product_id", "")
            if (productId.isEmpty()) {
                // Non-string values are converted with toString; a missing key yields the string
                // "null".
                productId = bd.get("extra_product_id").toString()
            }
            var devId = bd.getString("extra_dev_id", "")
            if (devId.isEmpty()) {
                devId = bd.get("extra_dev_id").toString()
            }
            deviceBean = ThingGroupCoreKit.getDeviceBean(devId)
            // The presenter and the proxy share this one builder, so the selection stored in it is
            // what the proxy diffs on save.
            groupBuilder = GroupBuilder.Builder().devId(devId).productId(productId).groupId(cachedGroupId).build()
            groupModel =
                LightGroupModelProxy(LightCommonModel(groupBuilder), GroupType.COMMON, groupBuilder)
            loadDevices()
        }
    }

    override fun loadGroupData() {
        // The selection must be in the builder before saveGroup, since isUnchanged and updateGroup
        // diff against allSelectedBeans.
        groupBuilder.setAllSelectedBeans(
            ArrayList(view.addedDeviceList.map { groupDetailBean ->
                groupDetailBean.deviceBean
            })
        )
        saveGroup()
    }

    override fun loadLightGroupData() {
        loadDevices()
    }

    override fun onOpenPanelResult(isOpenPanel: Boolean) {
        if (isStandardGroup) {
            FenriRaSdk.getEventBus().post(GroupDataChangeEventModel())
        }
        
        // Without the panel only the previous page closes; with it a success toast shows, and
        // batch mode also replaces the previous page with the new group's panel. Every path then
        // notifies the group add and closes this screen.
        if (!isOpenPanel) {
            EventSender.finishPreviousPage()
        } else {
            ToastUtil.showToast(activity, activity.getString(BaseR.string.success))
            if (isBatchMode) {
                EventSender.finishPreviousPage()
                EventSender.openGroupPanel(groupBuilder.groupId)
            }
        }
        GroupServiceManager.notifyGroupAdd(groupBuilder.groupId)
        view.finishActivity()
    }


}
