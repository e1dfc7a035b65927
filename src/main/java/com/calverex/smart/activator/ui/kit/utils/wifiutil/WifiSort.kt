/*
 * Keeps scan results keyed by SSID; inserting one with an existing SSID replaces the earlier
 * entry.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

object WifiSort {
    private lateinit var mScanResults: MutableMap<String, WifiScanResult>

    private val mInsertScanResult: (WifiScanResult) -> Unit = {
        mScanResults[it.ssid] = it
    }
}
