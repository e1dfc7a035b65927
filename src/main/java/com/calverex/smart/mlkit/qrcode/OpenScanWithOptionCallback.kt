package com.calverex.smart.mlkit.qrcode

import android.app.Activity
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener

/** Hands the scanner's result on to the caller's listener; with no listener the result is dropped. */
class OpenScanWithOptionCallback(private val listener: ScanResultListener?) : ScanResultListener {
    override fun onScanResult(activity: Activity, result: String?) {
        listener?.onScanResult(activity, result)
    }
}
