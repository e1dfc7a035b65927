/*
 * Drives the IoT preview download for its view. fetchPreviewConfig starts the model's chain, and
 * handleMessage turns the model's result codes into view calls: -1 shows an error, 1001 updates
 * progress, and 1002 or 1003 completes.
 */
package com.calverex.smart.iot.preview.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.iot.preview.contract.IIoTPreviewContract
import com.calverex.smart.iot.preview.model.IoTPreviewModel

class IoTPreviewPresenter(context: Context, private val view: IIoTPreviewContract.IView) :
    BasePresenter(context), IIoTPreviewContract.IPresenter {

    private val model: IoTPreviewModel by lazy { createModel(context, mHandler) }

    override fun fetchPreviewConfig(appId: Int, version: String?) {
        // A null version is sent as an empty string.
        model.fetchPreviewConfig(appId, version?.let { version } ?: "")
    }

    override fun handleMessage(msg: Message): Boolean {
        // For -1 only the error text is shown, without the error code.
        when(msg.what) {
            -1 -> {
                try {
                    val result: Result = msg.obj as Result
                    view.showError(result.error)
                } catch (e: Throwable) {}
            }
            1001 -> {
                try {
                    val result: Result = msg.obj as Result
                    // The progress value is unboxed from the Result's obj; any other type is
                    // caught and ignored.
                    val progress = result.obj as Int
                    view.updateProgress(progress)
                } catch (e: Throwable) {}
            }
            // Full and partial downloads both end with the same complete call.
            1002 -> {
                try {
                    view.complete()
                } catch (e: Throwable) {}
            }
            1003 -> {
                try {
                    view.complete()
                } catch (e: Throwable) {}
            }
        }
        return true
    }

    fun createModel(ctx: Context?, handler: SafeHandler?): IoTPreviewModel {
        return IoTPreviewModel(ctx, handler)
    }

    override fun onDestroy() {
        // Accessing the lazy model here creates it if no fetch has happened, then releases its
        // network business.
        super.onDestroy()
        model.onDestroy()
    }
}
