/*
 * Implements ScanQRCodeService by forwarding both starting and restarting a scan to
 * ScanQRCodeManager. Before starting, it wraps the caller's possibly null result listener in an
 * OpenScanWithOptionCallback.
 */
package com.calverex.smart.mlkit.qrcode

import android.app.Activity
import android.os.Bundle

import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * scan 3rd impl
 */
@ThingService
class ScanQRCodeServiceImpl : ScanQRCodeService() {

    private val tag = "ScanQRCodeServiceImpl"

    override fun launchScan(
        activity: Activity,
        scanOptions: ScanQRCodeOptions?,
        bundle: Bundle?,
        result: ScanResultListener?
    ) {
        // The options, bundle and wrapped listener are passed through unchanged, together with the
        // launching activity.
        ScanQRCodeManager.startScan(activity, scanOptions, bundle, OpenScanWithOptionCallback(result))
    }

    override fun restartScan() {
        ScanQRCodeManager.restartScan()
    }
}
