/*
 * Declares the microservice through which other code launches a QR scan with options, an extra
 * bundle and a result listener, and restarts a running scan.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions

abstract class ScanQRCodeService : MicroService() {

    abstract fun launchScan(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        listener: ScanResultListener?
    )

    abstract fun restartScan()
}
