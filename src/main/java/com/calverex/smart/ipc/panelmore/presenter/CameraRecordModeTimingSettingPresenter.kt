/*
 * Presenter for a recording-mode schedule page that passes a string between the view and a model
 * built with the base handler. loadSettings hands the caller's callback straight to the model.
 * saveSettings publishes the string with a loading indicator around the request.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.panelmore.model.CameraRecordModeTimingSettingModel

class CameraRecordModeTimingSettingPresenter(
    mContext: Context,
    devId: String,
    mView: CameraRecordModeTimingSettingContract.View
) : BasePanelMorePresenter(mContext) {

    private val view: CameraRecordModeTimingSettingContract.View = mView
    private val context: Context = mContext
    private var model: CameraRecordModeTimingSettingModel? = null

    init {
        model = CameraRecordModeTimingSettingModel(mContext, devId, mHandler)
    }

    fun loadSettings(callback: (String) -> Unit) {
        model?.loadData(callback)
    }

    fun saveSettings(data: String, success: () -> Unit) {
        // Both result callbacks below hide the loading shown here.
        view.showLoading()
        model?.publishData(data, object : IPublishDpsCallback {
            override fun onSuccess() {
                view.hideLoading()
                CameraToastUtil.showToastText(context.getString(R.string.tb))
                // The caller's success lambda runs only after a successful publish; on error only
                // a toast is shown.
                success()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                view.hideLoading()
                CameraToastUtil.showToastText(context.getString(R.string.V))
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the model after the base cleanup.
        model?.onDestroy()
    }
}
