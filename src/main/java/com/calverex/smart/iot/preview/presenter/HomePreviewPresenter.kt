/*
 * Connects the home preview view to HomePreviewModel. Calls from the view are forwarded to the
 * model, and the model's handler messages are turned into view updates. Error codes show the error
 * code and message on two lines. Update success also sets a restart-tip flag in secure
 * preferences. Download completion tells the view and then refreshes the preview.
 */
package com.calverex.smart.iot.preview.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.iot.preview.api.IHomePreviewContract
import com.calverex.smart.iot.preview.model.HomePreviewModel

class HomePreviewPresenter(context: Context, private val view: IHomePreviewContract.IView) :
    BasePresenter(context), IHomePreviewContract.IPresenter {

    /**
     * Lazy, so the model is built with the base presenter's handler on first use.
     */
    private val model: HomePreviewModel by lazy { createModel(context, mHandler) }

    init {
        // Registers with the view at construction, before any view call can reach this presenter.
        view.setPresenter(this)
    }

    private fun createModel(ctx: Context, handler: SafeHandler): HomePreviewModel {
        return HomePreviewModel(ctx, handler)
    }

    override fun loadPreview() {
        model.loadPreview(null)
    }

    override fun applyMember(memberId: Long?) {
        model.applyMember(memberId)
    }

    override fun closePreview() {
        view.closePreview()
    }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            // Codes 17, 18 and 20 all expect a Result in msg.obj; a failed cast is caught and the
            // message is dropped.
            17 -> {
                try {
                    val result: Result = msg.obj as Result
                    view.showError(result.errorCode + "\r\n" + result.error)
                } catch (e: Throwable) {}
            }
            18 -> {
                try {
                    val result: Result = msg.obj as Result
                    view.showError(result.errorCode + "\r\n" + result.error)
                } catch (e: Throwable) {}
            }
            19 -> {
                try {
                    view.onUpdateSuccess()
                    // The flag is set only after the view has been told of the update.
                    ThingSecurityPreferenceGlobalUtil.set("needRestartTipFlag", true)
                } catch (e: Throwable) {}
            }
            20 -> {
                try {
                    val result: Result = msg.obj as Result
                    view.showError(result.errorCode + "\r\n" + result.error)
                } catch (e: Throwable) {}
            }
            // Both codes count as finished: the view is notified first and the model refreshes
            // afterwards.
            21,
            22 -> {
                try {
                    view.onDownloadFinished()
                    model.refreshPreview()
                } catch (e: Throwable) {}
            }
        }
        // Every message is reported as handled, including unknown codes.
        return true
    }
}
