/*
 * Opens the QR scanner through the ScanQRCodeManager singleton and passes its result back to the
 * caller's listener. The activity, options and bundle go through unchanged, and an anonymous
 * adapter turns the manager's callback into a ScanResultListener call.
 */
package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * @description scan qrcode
 */
@ThingService
class ScanQRCodeServiceImpl : ScanQRCodeService() {
    private val logTag = ScanQRCodeServiceImpl::class.java.simpleName
    override fun openScanWithOption(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {

        ScanQRCodeManager.getInstance().openScan(activity,
            options,
            bundle,
            object : ScanQRCodeManager.ScanQRCodeResultListener {
                override fun onScanResult(activity: Activity, scanResult: String?) {
                    // With a null listener the result is dropped; the activity reported by the
                    // manager is forwarded as given.
                    scanResultListener?.onScanResult(activity, scanResult)
                }
            })
    }
}
