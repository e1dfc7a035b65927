package com.calverex.smart.earphone.enhance.utils

import android.content.Context
import android.net.wifi.WifiManager

object WifiUtils {

    /**
     * The address of the access point the phone is connected to (its DHCP server, the device on
     * the device's own access point), dotted; null when the phone has no Wi-Fi address.
     */
    @Suppress("DEPRECATION")
    fun getConnectionInfo(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val address = wifiManager?.dhcpInfo?.serverAddress ?: 0
        if (address == 0) return null
        // The DHCP info holds the address in little-endian order.
        return "${address and 0xff}.${address shr 8 and 0xff}.${address shr 16 and 0xff}.${address shr 24 and 0xff}"
    }
}
