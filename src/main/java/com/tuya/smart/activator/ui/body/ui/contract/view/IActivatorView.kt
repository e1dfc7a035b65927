package com.tuya.smart.activator.ui.body.ui.contract.view

import android.view.View
import unnamed.ErrorCode

/**
 * The older pairing progress page (written from its calls): the steps of a pairing (the device
 * found, bound, paired), its progress, and how it ended (a reason the device gave, a time-out, an
 * error's message); and what the page's pairing is (from a scanned code, handing the Wi-Fi on, by
 * Bluetooth).
 */
interface IActivatorView {
    fun onFirstStep()

    fun onSecondStep()

    fun onConfigSuccess()

    fun onConfigFailure(errorCode: ErrorCode)

    fun onConfigTimeout()

    fun updateProgress(percent: Long)

    fun showEzFailureDialog()

    fun showBluetoothFailureDialog()

    fun switchConfigType(type: Int)

    fun showErrorDialog(errorMsg: String)

    fun isConfigFromScanQr(): Boolean

    fun supportsWifiSetup(): Boolean

    fun isBleMode(): Boolean

    fun findCachedView(id: Int): View?
}
