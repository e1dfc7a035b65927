/*
 * Presenter for a recording-time settings list. It builds the model with the base handler,
 * registers it, and fills the list once during construction. User actions go to the model, which
 * replies through handler messages. Codes 1000, 1001 and 1002 each reload the list from
 * model?.getItemList().
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.CameraRecordingTimeModel

class CameraRecordingTimePresenter(context: Context?, view: IBaseListView?, devId: String?) :
    BasePanelMorePresenter(context) {

    private var model: CameraRecordingTimeModel? = null

    private var view: IBaseListView? = null

    private val context: Context? = context

    init {
        this.view = view
        model = CameraRecordingTimeModel(context, devId, mHandler)
        registerModel(model)
        view?.updateSettingList(model?.getItemList())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Code 1000 also ends the loading started by setItemChecked.
            1000 -> {
                view?.hideLoading()
                view?.updateSettingList(model?.getItemList())
            }

            1001 -> {
                view?.updateSettingList(model?.getItemList())
            }

            // Code 1002 refreshes the list and also shows a toast.
            1002 -> {
                view?.updateSettingList(model?.getItemList())
                CameraToastUtil.showToast(
                    context, R.string.V
                )
            }

            else -> {}
        }
        // Every message, handled or not, is also passed to the superclass.
        return super.handleMessage(msg)
    }

    fun setItemChecked(id: String?, isChecked: Boolean) {
        // Requires a non-null view, because !! throws otherwise. The loading is hidden when code
        // 1000 arrives.
        view!!.showLoading()
        model?.operate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun removeItem(id: String?) {
        // Forwards the id to the model as an item click; what that does is decided by the model.
        model?.onItemClick(id)
    }

    fun setItemEnabled(id: String?, isOpen: Boolean) {
        model?.setItemSwitch(id, isOpen)
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.onDestroy()
    }
}
