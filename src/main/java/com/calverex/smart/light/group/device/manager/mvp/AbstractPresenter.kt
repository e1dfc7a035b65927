/*
 * Drives a group device selection screen. loadDevices fetches devices either by a batch query or
 * by a group detail query followed by a device query. listCallback moves the result to the UI
 * thread and splits it using the subclass's isCheckedDevice. Errors also move to the UI thread,
 * where they show a tip and hide loading. runSaveGroup shows a progress dialog and then calls
 * createGroup, and showFailDevices shows the failures from a group result.
 */
package com.calverex.smart.light.group.device.manager.mvp

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.base.R
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListPresenter
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupListView
import com.calverex.smart.light.group.device.manager.mvp.contract.IGroupManagerPresenter
import com.calverex.smart.light.group.device.manager.mvp.model.LightGroupDetailModel
import com.calverex.smart.light.group.device.manager.util.DialogUtils
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

abstract class AbstractPresenter(
    val activity: Activity,
    private val view: IGroupListView
) : BasePresenter(), IGroupListPresenter, IGroupManagerPresenter {

    /**
     * When true, loadDevices uses queryBatchDevices and skips the group detail query.
     */
    var batchMode = false

    /**
     * Every use is a safe call, so while this is null, loading and saving do nothing and no
     * callback fires.
     */
    var groupModel: IGroupModel? = null

    /**
     * Must be assigned before loadDevices outside batch mode, before saving, and before
     * showFailDevices, which read its groupId and list sizes.
     */
    lateinit var groupBuilder: GroupBuilder

    var deviceBean: DeviceBean? = null

    var groupBean: GroupBean? = null

    /**
     * Replaced on each save; this class dismisses it only when createGroup fails.
     */
    var progressDialog: Dialog? = null

    /**
     * Built on first access; onDestroy touches it, so it is created then even if loadDevices never
     * ran.
     */
    private val lightGroupDetailModel by lazy { LightGroupDetailModel() }

    /**
     * Shared by both load paths; each branch posts to the UI thread through runOnUiThread before
     * touching views.
     */
    private var listCallback = object : IThingDataCallback<List<GroupDeviceDetailBean>> {
        override fun onSuccess(data: List<GroupDeviceDetailBean>?) {
            activity.runOnUiThread {
                showDeviceList(this@AbstractPresenter, data)
            }
        }

        override fun onError(code: String?, error: String?) {
            postNetworkError(code, error)
        }
    }

    val groupListView: IGroupListView
        get() = view

    fun isStandardGroup(): Boolean {
        // groupBean's isStandard wins when present; otherwise the device product's SGroup support
        // flag is used, and false if that is missing too. Example: with groupBean null and
        // isSupportSGroup true, the result is true.
        return groupBean?.isStandard ?: (deviceBean?.productBean?.isSupportSGroup ?: false)
    }

    open fun loadDevices() {
        // Shown before any query, so it remains if groupModel is null and nothing loads.
        view.showEmptyState()
        if (batchMode) {
            groupModel?.queryBatchDevices(listCallback)
        } else {
            // The detail result only decides whether loading hides early; devices are queried
            // after both success and failure.
            lightGroupDetailModel.queryGroupDetail(
                groupBuilder.groupId,
                object : IThingDataCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        // Compared with true because data is nullable; null or false leaves
                        // loading for showDeviceList to hide.
                        if (data == true) {
                            groupListView.hideLoading()
                        }
                        groupModel?.queryDevices(listCallback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        groupModel?.queryDevices(listCallback)
                    }

                }
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        groupModel?.onDestroy()
        lightGroupDetailModel.destroy()
    }

    private fun postNetworkError(code: String?, error: String?) {
        activity.runOnUiThread {
            handleNetworkError(this@AbstractPresenter, code, error)
        }
    }

    private fun saveGroupWithProgress() {
        progressDialog = createProgressDialog()
        // Without a window, this returns before show, so createGroup is never called and nothing
        // is saved.
        if (progressDialog?.window == null) return

        progressDialog?.show()

        groupModel?.createGroup(object : IThingDataCallback<IGroupResult> {
            override fun onSuccess(data: IGroupResult?) {
                // The dialog stays showing; closing it is left to the subclass.
                onGroupOperationSuccess(data)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                progressDialog?.dismiss()
                dispatchError(this@AbstractPresenter, errorCode, errorMessage)
            }
        })
    }

    private fun createProgressDialog(): Dialog {
        return Dialog(activity, R.style.progress_dialog).apply {
            setContentView(layoutId)
            findViewById<TextView?>(com.calverex.smart.home.ui.light.R.id.tvProgressTitle)?.apply {
                text = String.format("%s/%s", 0, 0)
            }
            // Both calls keep the dialog open while the save runs, whatever the user taps.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun showFailDevices(result: IGroupResult) {
        if (result is ZigbeeGroupResult) {
            val list = mutableListOf<String>()
            // Null id lists count as empty; add failures come before remove failures in the
            // dialog.
            list.addAll(result.addFailDevIds ?: mutableListOf())
            list.addAll(result.removeFailDevIds ?: mutableListOf())
            val mapList = list.map {
                // Zigbee results carry only ids, so name and icon come from a lookup; an unknown
                // id gives a null name and icon.
                val detailBean: DeviceBean? = ThingGroupCoreKit.getDeviceBean(it)
                return@map MeshGroupFailBean(
                    detailBean?.name,
                    activity.getString(R.string.group_operation_failed),
                    detailBean?.iconUrl,
                    ""
                )
            }
            DialogUtils.createOperateFailDialog(
                activity,
                ArrayList(mapList),
                groupBuilder.addDeviceList.size + groupBuilder.removeDeviceList.size
            ) {
                onOpenPanelResult(it)
            }
        } else if (result is MeshGroupResult) {
            // Mesh results already hold fail beans and pass through unchanged; any other result
            // type shows no dialog.
            val list = result.meshGroupFailList
            DialogUtils.createOperateFailDialog(
                activity,
                list,
                groupBuilder.addDeviceList.size + groupBuilder.removeDeviceList.size
            ) {
                onOpenPanelResult(it)
            }
        }
    }

    /**
     * Called once per device in showDeviceList to place it in the selected or unselected list.
     */
    abstract fun isCheckedDevice(groupBean: GroupDeviceDetailBean): Boolean

    abstract fun onGroupOperationSuccess(data: IGroupResult?)

    abstract fun onGroupSaved(result: IGroupResult?)

    abstract fun onOpenPanelResult(isOpenPanel: Boolean)

    @get:LayoutRes
    abstract val layoutId: Int

    companion object {

        private fun showDeviceList(
            presenter: AbstractPresenter,
            data: List<GroupDeviceDetailBean>?
        ) {
            // This runs after data arrives, before the lists are shown;
            // handleNetworkError calls it too.
            presenter.groupListView.hideLoading()

            val notSelectList = mutableListOf<GroupDeviceDetailBean>()
            val selectList = mutableListOf<GroupDeviceDetailBean>()

            // Null data still calls showDevices with two empty lists; order within each list
            // follows the input.
            data?.forEach {
                if (presenter.isCheckedDevice(it)) {
                    selectList.add(it)
                } else {
                    notSelectList.add(it)
                }
            }

            presenter.groupListView.showDevices(selectList, notSelectList)
        }

        private fun handleNetworkError(
            presenter: AbstractPresenter,
            code: String?,
            error: String?
        ) {
            NetworkErrorHandler.showErrorTip(presenter.activity, code, error)
            presenter.view.hideLoading()
        }

        fun runSaveGroup(presenter: AbstractPresenter) {
            presenter.saveGroupWithProgress()
        }

        /**
         * Public entry used by SaveGroupCallback; the error is posted to the UI thread rather than
         * handled in place.
         */
        fun dispatchError(presenter: AbstractPresenter, code: String?, error: String?) {
            presenter.postNetworkError(code, error)
        }
    }
}
