/*
 * Tracks Wi-Fi scan results and the connected SSID through a singleton that listens to
 * WifiReceiver broadcasts. init must run first: it caches the Application and WifiManager, makes
 * itself the receiver's listener and reads a first set of scan results. The receiver is registered
 * only while at least one WifiCallback is added. Scan broadcasts rebuild an SSID-keyed map that
 * getScanResults exposes, while connect and disconnect broadcasts push the current SSID to every
 * callback and fire onConnected once when the connected SSID equals pendingSsid. getCurrentSsid
 * and isWifiEnabled read through the SDK application instead and do not need init.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.BluetoothPermissionHelper
import unnamed.WifiNetworkInfo
import unnamed.WifiSortType

@SuppressLint("MissingPermission")
object Wifi : WifiReceiver.OnReceiveBroadcastAdapter() {
    /**
     * Assigned only by init; any method that reads these lateinit fields before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mApplication: Application
    private lateinit var mWifiManager: WifiManager
    private val receiver: WifiReceiver =
        WifiReceiver()
    private val mainHandler = Handler()
    private val callbackHandler = Handler()
    /**
     * One entry per non-empty SSID, so several access points that share a name merge into a single
     * WifiNetworkInfo.
     */
    private val scanResults: MutableMap<String, unnamed.WifiNetworkInfo> =
        HashMap()
    /**
     * getScanResults returns this map's live values view, so a later update clears or refills the
     * collection the caller already holds.
     */
    private val lastSortFilterResult: MutableMap<String, unnamed.WifiNetworkInfo> =
        LinkedHashMap()


    private var scanFilter: ((unnamed.WifiNetworkInfo) -> Boolean)? = null

    private val callbacks: CopyOnWriteArrayList<WifiCallback> =
        CopyOnWriteArrayList<WifiCallback>()
    private var sortType: WifiSortType = WifiSortType.NONE
    /**
     * "" means nothing pending, null means waiting for the next connection, and any other value is
     * the SSID whose connection should fire onConnected.
     */
    private var pendingSsid: String? = ""

    /**
     * 暴露给外部wifi扫描的结果
     */
    fun getScanResults(): Collection<unnamed.WifiNetworkInfo> {
        // Re-reads the WifiManager results on every call, so the caller never gets data older than
        // the last system scan.
        updateScanResults()
        return lastSortFilterResult.values
    }

    /**
     * 设置过滤规则
     * @param filter 过滤器
     */
    fun setScanFilter(filter: (unnamed.WifiNetworkInfo) -> Boolean) {
        scanFilter = filter
    }

    fun setSortType(sortType: WifiSortType) {
        this.sortType = sortType
    }

    fun init(application: Application) {
        // The isInitialized guard turns repeat calls into no-ops, so the first Application passed
        // in is kept.
        if (!(Wifi::mApplication.isInitialized)) {
            mApplication = application
            mWifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            receiver.setListener(this)
            updateScanResults()
        }
    }

    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_NEW_TASK is required when starting from an Application context, and the
        // resolveActivity check skips the launch when no settings screen exists, avoiding
        // ActivityNotFoundException.
        if (intent.resolveActivity(mApplication.packageManager) != null) {
            mApplication.startActivity(intent)
        }
    }

    @JvmOverloads
    fun isNetworkConnected(ssid: String? = null): Boolean {
        // With no argument the connected SSID is used; when not connected that SSID is "", which
        // is never a key because empty SSIDs are skipped, so the result is false.
        val get = scanResults[ssid ?: getConnectedSsid()]
        val result = get?.isConnected()
        return result ?: false
    }

    fun isWifiEnabled(): Boolean {
        val wifiManager = ThingSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.isWifiEnabled!!
    }

    fun addCallback(wifiCallback: WifiCallback) {
        // The receiver is registered only when the list goes from empty to one callback. Removing
        // the last callback unregisters it, so a later add registers it again.
        if (callbacks.isEmpty()) {
            registerWifiReceiver()
        }
        callbacks.add(wifiCallback)
    }

    fun removeCallback(wifiCallback: WifiCallback) {
        // remove returns false for an unknown callback, so the receiver is unregistered only when
        // a real removal empties the list, never twice.
        if (callbacks.remove(wifiCallback) && callbacks.isEmpty()) {
            mApplication.unregisterReceiver(receiver)
        }
    }

    override fun onScanResultsAvailable() {
        updateScanResults()
    }

    override fun onNetworkDisconnected() {
        // null makes the next onNetworkConnected adopt whatever SSID it connects to as pending.
        pendingSsid = null
        notifyConnected()
    }

    override fun onNetworkConnected() {
        // A connection after a disconnect becomes the pending SSID.
        if (pendingSsid == null) pendingSsid = getConnectedSsid()
        notifyConnected()
        dispatchPendingConnection()
    }

    private fun registerWifiReceiver() {
        val intentFilter = IntentFilter()
        // Wi-Fi state, network state, supplicant state and scan-result broadcasts all reach the
        // receiver, which turns them into the overridden adapter methods.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        mApplication.registerReceiver(receiver, intentFilter)
    }

    private val scanRunnable: Runnable = object : Runnable {
        override fun run() {
            if (BluetoothPermissionHelper.hasPermission(
                    Manifest.permission.CHANGE_WIFI_STATE,
                    mApplication
                )
            ) {
                if (mWifiManager.startScan()) {
                    updateScanResults()
                }
                mainHandler.postDelayed(this, 5000)
            }
        }
    }

    private fun updateScanResults() {
        // Both maps are cleared before the permission check, so without location permission
        // callers see empty results rather than stale ones.
        scanResults.clear()
        lastSortFilterResult.clear()
        // Either fine or coarse location permission is enough to read scan results.
        if (!BluetoothPermissionHelper.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                mApplication
            ) && !BluetoothPermissionHelper.hasPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                mApplication
            )
        ) {
            return
        }
        for (info in mWifiManager.scanResults) {
            if (TextUtils.isEmpty(info.SSID)) {
                continue
            }
            // For two access points named Home on 2.4 and 5 GHz, one entry is created and ends up
            // with the frequency and level of whichever appears last in the list.
            if (scanResults[info.SSID] == null) {
                scanResults[info.SSID] = unnamed.WifiNetworkInfo(info.SSID, info.capabilities)
            }
            scanResults[info.SSID]!!.setFrequency(info.frequency)
            scanResults[info.SSID]!!.setLevel(info.level)
        }
        lastSortFilterResult.putAll(scanResults)
    }

    /**
     * Returns "" unless the supplicant state is COMPLETED; a quoted name like "Home" in quotes
     * becomes Home on API 17 and above, and the placeholder <unknown ssid> becomes "".
     */
    private fun getConnectedSsid(): String {
        var ssid = ""
        val wifiInfo =
            mWifiManager.connectionInfo
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.ssid)) {
                if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                    ssid = wifiInfo.ssid
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.replace("^\"|\"$".toRegex(), "")
                        }
                    }
                    if ("<unknown ssid>"
                            .equals(ssid, ignoreCase = true)
                    ) {
                        ssid = ""
                    }
                }
            }
        }
        return ssid
    }

    /**
     * 通过 SDK 的 Application 获取当前连接的 wifi 名称，无需先 init
     */
    fun getCurrentSsid(): String {
        // Applies the same quote-stripping and <unknown ssid> rules as getConnectedSsid, and
        // returns "" when no WifiManager is available.
        val wifiManager = ThingSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val wifiInfo = wifiManager?.connectionInfo
        var ssid = ""
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.ssid)) {
                if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                    ssid = wifiInfo.ssid
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.replace("^\"|\"$".toRegex(), "")
                        }
                    }
                    if ("<unknown ssid>"
                            .equals(ssid, ignoreCase = true)
                    ) {
                        ssid = ""
                    }
                }
            }
        }
        return ssid
    }

    private fun notifyConnected() {
        // Each callback gets the SSID as queried at its own turn; the CopyOnWriteArrayList lets
        // callbacks add or remove themselves during this loop without
        // ConcurrentModificationException.
        for (callback: WifiCallback in callbacks) {
            callback.onSsidChanged(getConnectedSsid())
        }
    }

    fun dispatchPendingConnection() {
        // Fires onConnected only when the connected SSID matches pendingSsid. pendingSsid is then
        // reset to "" (null waits for the connection after a disconnect) so it fires once per
        // pending request, and pending timeouts on callbackHandler are cancelled.
        if (getConnectedSsid() == pendingSsid && pendingSsid != "") {
            for (callback: WifiCallback in callbacks) {
                callback.onConnected(pendingSsid!!)
            }
            callbackHandler.removeCallbacksAndMessages(null)
            pendingSsid = ""
        }
    }

    /**
     * Both methods have empty default bodies, so implementers override only the events they need.
     */
    interface WifiCallback {
        fun onSsidChanged(ssid: String) {}
        fun onConnected(ssid: String) {}
    }
}
