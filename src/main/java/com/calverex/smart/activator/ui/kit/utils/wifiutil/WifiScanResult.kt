/*
 * Represents one network, identified by SSID and capabilities string, into which several scan
 * entries can be folded: band flags accumulate and the strongest RSSI is kept. Encryption type,
 * open state, band kind and a 0–3 signal level are all derived on read.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.extension.hasDualBandFlag
import com.calverex.smart.activator.ui.kit.extension.isFiveGhzBand
import kotlin.math.max

class WifiScanResult(val ssid: String, private val capabilities: String) {
    private var hasFiveGhzBand = false
    private var hasDualBandFlag = false
    /**
     * Starting at the smallest Int lets the first updateRssi always win; if it is never updated,
     * signalLevel reports 0.
     */
    private var rssi = Int.MIN_VALUE

    companion object

    val encryptType: WifiEncryptType
        get() = when {
            capabilities.contains("WEP") -> WifiEncryptType.WEP
            // Checked in this order, so a string holding both PSK and EAP maps to PSK.
            capabilities.contains("PSK") -> WifiEncryptType.PSK
            capabilities.contains("EAP") -> WifiEncryptType.EAP
            else -> WifiEncryptType.OPEN
        }

    val isOpen: Boolean get() = encryptType == WifiEncryptType.OPEN
    val isFiveGhzOnly: Boolean get() = hasFiveGhzBand && !hasDualBandFlag
    val isDualBand: Boolean get() = hasFiveGhzBand && hasDualBandFlag
    val signalLevel: Int get() = WifiManager.calculateSignalLevel(rssi, 4)

    fun updateBandFlags(flags: Int) {
        if (flags.isFiveGhzBand()) hasFiveGhzBand = true
        if (flags.hasDualBandFlag()) hasDualBandFlag = true
    }

    fun updateRssi(value: Int) {
        rssi = max(rssi, value)
    }

    /**
     * Band flags and RSSI are left out, so two results with the same SSID and capabilities are
     * equal whatever their signal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanResult) return false
        if (ssid != other.ssid) return false
        if (capabilities != other.capabilities) return false
        return true
    }

    override fun hashCode(): Int = ssid.hashCode() * 31 + capabilities.hashCode()
    override fun toString(): String = "WifiScanResult(ssid=$ssid, capabilities=$capabilities)"
}
