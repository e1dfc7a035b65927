/*
 * Holds a scan's options and result listener from the moment a scan is requested until the capture
 * activity takes them. startScan stores both and routes to the scan page. bindActivity hands them
 * to that activity and clears its own copies. saveActivityState copies them back so that a later
 * bind can restore them. A weak reference to the bound activity lets restartScan reach it without
 * keeping it alive.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.lang.ref.WeakReference

@Deprecated("This class should not be used outside the module")
object ScanQRCodeManager {
    private val TAG = "ScanQRCodeManager"

    private var resultListener: ScanResultListener? = null
    private var options: ScanQRCodeOptions? = null
    private var activityRef: WeakReference<BaseCaptureActivity>? = null

    fun bindActivity(activity: BaseCaptureActivity) {
        activityRef = WeakReference(activity)
        activity.resultListener = this.resultListener
        activity.scanOptions = this.options

        // Because the copies are cleared here, a second bind with no startScan or
        // saveActivityState in between gives the activity nulls.
        resultListener = null
        options = null
    }

    fun saveActivityState(activity: BaseCaptureActivity) {
        resultListener = activity.resultListener
        options = activity.options
    }

    fun startScan(
        activity: Activity,
        options: ScanQRCodeOptions?,
        camera: Bundle?,
        listener: ScanResultListener?
    ) {
        val bundle = camera ?: Bundle()
        // Null options fall back to a default ScanQRCodeOptions.
        ScanQRCodeManager.options = options ?: ScanQRCodeOptions()
        this.resultListener = listener
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan_qrcode", bundle))
    }

    fun restartScan() {
        L.i(TAG, "restartScan activity: ${activityRef?.get()}")
        // Does nothing if no activity was bound or if the bound activity has been
        // garbage-collected.
        activityRef?.get()?.stopScanning()
    }
}
