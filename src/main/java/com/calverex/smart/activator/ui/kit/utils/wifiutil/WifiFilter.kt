/*
 * Holds predicates over WifiScanResult, each returning true when its condition holds for a
 * network, plus helpers that merge several predicates with OR or invert one. Most read only the
 * scan result's derived properties. The SSID check asks BindDeviceUtils, and the password check
 * reads the system's saved network list through a WifiManager obtained once from the SDK
 * application context.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.sdk.ThingSdk

object WifiFilter {
    private val wifiManager = ThingSdk.getApplication().applicationContext.getSystemService(
        Context.WIFI_SERVICE
    ) as WifiManager

    val noneFilter = { scanResult: WifiScanResult -> false }

    val fiveGFilter = { scanResult: WifiScanResult ->
        scanResult.isFiveGhzOnly and scanResult.isDualBand.not()
    }

    val fiveGAndEapFilter: (scanResult: WifiScanResult) -> Boolean = { scanResult ->
        scanResult.isFiveGhzOnly or (scanResult.encryptType == WifiEncryptType.EAP)
    }

    val passwordFilter: (scanResult: WifiScanResult) -> Boolean = { scanResult ->
        !scanResult.isOpen
    }

    val notSuitableSSIDFilter = { scanResult: WifiScanResult ->
        BindDeviceUtils.isSuitableSsid(ThingSdk.getApplication(), scanResult.ssid).not()
    }

    /**
     * signalLevel runs from 0 to 3, so this matches levels 0 and 1.
     */
    val rssiLevelLowFilter = { scanResult: WifiScanResult -> scanResult.signalLevel < 2 }

    // Matches a saved network with the same SSID that the system has disabled.
    @SuppressLint("MissingPermission")
    val passwordNotRightFilter = { scanResult: WifiScanResult ->
        wifiManager.configuredNetworks?.any {
            // Saved SSIDs carry surrounding quotes, which are stripped before comparing with the
            // scan's plain SSID.
            it.SSID?.let { ssid ->
                scanResult.ssid == ssid.replace("\"", "") && it.status == WifiConfiguration.Status.DISABLED
            } ?: false
        } ?: false
    }

    // Matches when any of the given filters matches.
    fun combineFilter(vararg filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = { scanResult ->
        filters.any { function -> function(scanResult) }
    }

    fun reverseFilter(filter: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = { scanResult ->
        filter(scanResult).not()
    }
}
