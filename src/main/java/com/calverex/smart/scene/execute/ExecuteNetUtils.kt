package com.calverex.smart.scene.execute

import android.content.Context
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.utils.NetworkUtil

/**
 * The phone's local network as scene execution sees it: a LAN (Wi-Fi) connection, and whether
 * that Wi-Fi has a known SSID (without one, LAN devices cannot be told apart from another network).
 */
object ExecuteNetUtils {

    private const val UNKNOWN_SSID = "<unknown ssid>"

    /** True when the app's active connection is a connected Wi-Fi (local) network. */
    @JvmStatic
    fun isAppLocalInternet(context: Context?): Boolean = NetworkUtil.isWifiConnected(context)

    /** True when the connected Wi-Fi reports an SSID (not empty and not the system's unknown one). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hasSSID(context: Context?): Boolean {
        val wifiManager = context?.applicationContext
            ?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return false
        val ssid = wifiManager.connectionInfo?.ssid?.trim('"') ?: return false
        return ssid.isNotEmpty() && ssid != UNKNOWN_SSID
    }
}
