package com.calverex.smart.android.common.scanhelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The phone's Wi-Fi scan shared by its users (the activator's Wi-Fi lists and checks, the
 * earphone's Wi-Fi connector): [startScan] asks the system for a scan, and each scan's results,
 * one [WifiScanBean] a network name, go to every listener added; the last results stay cached
 * until [clearWifiCache].
 */
object SmartWifiScanManager {

    /** Only 2.4 GHz access points carry the name. */
    const val TYPE_2_4G = 0
    /** 2.4 GHz and 5 GHz access points carry the name (one network on several bands). */
    const val TYPE_DUAL = 1
    /** Only 5 GHz access points carry the name. */
    const val TYPE_5G = 2

    /** The object itself, for callers that reach it as a Java singleton. */
    val INSTANCE: SmartWifiScanManager get() = this

    private val listeners = LinkedHashSet<IThingDataCallback<in List<WifiScanBean>>>()
    private var cache: List<WifiScanBean> = emptyList()
    private var appContext: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            deliver(context)
        }
    }

    fun addWifiScanListener(listener: IThingDataCallback<in List<WifiScanBean>>) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeWifiScanListener(listener: IThingDataCallback<in List<WifiScanBean>>) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Asks for a scan; its results come to the listeners. When the system refuses a new scan (it
     * limits how often one may scan), the results it holds go out at once.
     */
    fun startScan(context: Context) {
        val app = context.applicationContext
        if (appContext == null) {
            appContext = app
            app.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        }
        val manager = app.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (manager == null) {
            notifyError("no_wifi", "no Wi-Fi on this phone")
            return
        }
        @Suppress("DEPRECATION")
        if (!manager.startScan()) deliver(app)
    }

    /** Stops taking scan results until the next [startScan]. */
    fun stopScan() {
        val app = appContext ?: return
        appContext = null
        try {
            app.unregisterReceiver(receiver)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    fun clearWifiCache() {
        cache = emptyList()
    }

    /** Whether the network [ssid] is of the given band [type] (TYPE_ values) in the last scan. */
    fun determineWifiType(context: Context, ssid: String?, type: Int): Boolean {
        if (ssid.isNullOrEmpty()) return false
        val results = cache.ifEmpty {
            try {
                scan(context.applicationContext)
            } catch (e: SecurityException) {
                return false
            }
        }
        return results.firstOrNull { it.ssid == ssid }?.wifiFrequencyType == type
    }

    private fun deliver(context: Context) {
        val results = try {
            scan(context)
        } catch (e: SecurityException) {
            notifyError("no_permission", e.message)
            return
        }
        cache = results
        val targets = synchronized(listeners) { listeners.toList() }
        targets.forEach { it.onSuccess(results) }
    }

    private fun notifyError(code: String, message: String?) {
        val targets = synchronized(listeners) { listeners.toList() }
        targets.forEach { it.onError(code, message) }
    }

    private fun scan(context: Context): List<WifiScanBean> {
        val manager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return emptyList()
        return manager.scanResults.orEmpty()
            .filter { !it.SSID.isNullOrEmpty() }
            .groupBy { it.SSID }
            .map { (ssid, points) -> toBean(ssid, points) }
    }

    private fun toBean(ssid: String, points: List<ScanResult>): WifiScanBean {
        val has24 = points.any { it.frequency in 2400..2500 }
        val has5 = points.any { it.frequency in 4900..5900 }
        val type = when {
            has24 && has5 -> TYPE_DUAL
            has5 -> TYPE_5G
            else -> TYPE_2_4G
        }
        val capabilities = points.first().capabilities.orEmpty()
        val needPwd = listOf("WEP", "PSK", "EAP", "SAE").any { capabilities.contains(it) }
        @Suppress("DEPRECATION")
        val level = WifiManager.calculateSignalLevel(points.maxOf { it.level }, 4)
        return WifiScanBean(ssid, needPwd, level, type)
    }
}
