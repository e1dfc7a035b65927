/*
 * Answers three Wi-Fi questions: whether the active network uses Wi-Fi transport, whether the
 * Wi-Fi radio is switched on, and what SmartWifiScanManager.determineWifiType reports for the
 * current SSID.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.sdk.ThingSdk

object NetworkUtils {
    fun isWifiTransportActive(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network at all, the answer is false before capabilities are looked up.
        val network = cm.activeNetwork ?: return false
        val nc = cm.getNetworkCapabilities(network)
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun isWifiEnabled(): Boolean = ThingSdk.getApplication()
        .applicationContext.getSystemService(Context.WIFI_SERVICE).let {
            it as WifiManager?
        }?.isWifiEnabled!!

    fun checkWifiType(): Boolean {
        // Without location permission the scan manager is never asked and the result is false,
        // since the current SSID is read through Wifi.getCurrentSsid.
        if (PermissionUtil.hasLocationPermission(ThingSdk.getApplication())) {
            val manager = ThingSdk.getApplication()
            return SmartWifiScanManager.determineWifiType(
                manager,
                Wifi.getCurrentSsid(),
                2
            )
        }
        return false
    }
}
