package com.calverex.smart.multimedia.qrcode.api.base

import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The scan screen's base. ScanQRCodeManager binds the pending request to it (bindActivity): the
 * options, which the screen applies when they are set, and the listener that hears each decoded
 * text; restartScan asks it to scan again (stopScanning).
 */
abstract class BaseCaptureActivity : BaseActivity() {

    var resultListener: ScanResultListener? = null

    var scanOptions: ScanQRCodeOptions? = null
        set(value) {
            field = value
            onScanOptionsChanged(value)
        }

    /** The options of the scan that this screen serves. */
    val options: ScanQRCodeOptions?
        get() = scanOptions

    protected open fun onScanOptionsChanged(scanOptions: ScanQRCodeOptions?) {
    }

    /** Hands the decoded text, or null when nothing was decoded, to the result listener. */
    protected open fun handleDecodeResult(rawResultText: String?) {
        resultListener?.onScanResult(this, rawResultText)
    }

    /** Ends the pause after a result, so that the screen scans again. */
    abstract fun stopScanning()
}
