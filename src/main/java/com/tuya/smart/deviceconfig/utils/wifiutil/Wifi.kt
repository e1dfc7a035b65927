/*
 * Keeps a single shared view of nearby Wi-Fi networks and drives connections to a chosen one
 * through the system WifiManager. After init, a Handler loop starts scans every five seconds, and
 * each refresh rebuilds an unfiltered map keyed by SSID plus a sorted and filtered copy that is
 * pushed to every callback. connect enables a saved or newly added network and arms a five-second
 * timer. Broadcast events then report success, and if the timer fires first it reports failure and
 * removes a network that connect added itself. init must run before any other call, since the
 * manager and application fields are lateinit.
 */
package com.tuya.smart.deviceconfig.utils.wifiutil

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList
import com.calverex.utilscore.thingpermission.ThingPermission
import unnamed.WifiFilters
import com.calverex.smart.activator.ui.kit.utils.wifiutil.WifiScanResult
import unnamed.WifiSorter

/**
 * Broadcast events reach this object through the listener overrides below once init has passed it
 * to the receiver.
 */
object Wifi : WifiReceiver.EmptyOnReceiveBroadcastListener() {

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface WifiCallback {
        fun onConnectSuccess(ssid: String) {}
        fun onConnectFailed(ssid: String) {}
        fun onConnectionChanged(ssid: String) {}
        fun onScanResultsUpdated(scanResults: Collection<WifiScanResult>) {}
    }

    private const val SCAN_INTERVAL_MS = 5000L
    private const val CONNECT_TIMEOUT_MS = 5000L

    private lateinit var wifiManager: WifiManager
    private lateinit var application: Application

    /**
     * This is null until connect runs and is set to "" after a reported success, so later connect
     * events for the same network do not report again.
     */
    private var targetSsid: String? = null
    /**
     * This stays -1 when connect reused a saved network, so the timeout only removes a
     * configuration that connect created.
     */
    private var addedNetworkId = -1
    private val receiver = WifiReceiver()

    /**
     * A Handler built this way is bound to the Looper of the thread that first touches this
     * object.
     */
    private val scanHandler = Handler()
    private val timeoutHandler = Handler()
    private var filter: ((WifiScanResult) -> Boolean)? = null
    private var sortType: WifiSortType = WifiSortType.NONE

    /**
     * This map holds every scanned SSID, unfiltered, and the isSsid* queries read from it.
     */
    private val scanResultMap = HashMap<String, WifiScanResult>()
    /**
     * A LinkedHashMap keeps the order set by the sorter, which getScanResults and the callbacks
     * see.
     */
    private val lastSortFilterResult = LinkedHashMap<String, WifiScanResult>()
    /**
     * A copy-on-write list lets a callback add or remove callbacks while a notify loop is
     * iterating.
     */
    private val callbacks = CopyOnWriteArrayList<WifiCallback>()


    /**
     * Only the first call wires the receiver and starts the scan loop, and on that call filter
     * stays null. Later calls just reset sorting to NONE and the filter to the default.
     */
    fun init(application: Application) {
        if (!this::application.isInitialized) {
            this.application = application
            wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager

            receiver.setListener(this)
            startScanLoop()
        } else {
            resetSortAndFilter()
        }
    }

    fun connect(ssid: String, password: String?, type: WifiEncryptType) {
        targetSsid = ssid
        addedNetworkId = -1

        if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true

        // A saved configuration whose quote-stripped SSID matches and is not DISABLED is reused,
        // and it is switched on with disableOthers set to true.
        for (config in wifiManager.configuredNetworks ?: emptyList()) {
            if (matchesConfig(config, ssid)) {
                wifiManager.enableNetwork(config.networkId, true)
                startConnectTimeout()
                return
            }
        }

        val config = WifiConfiguration().apply {
            // The system expects the SSID in quotes, so Home becomes "Home".
            SSID = String.format("\"%s\"", ssid)
            // An open network gets key management NONE, and any other type stores the password as
            // a quoted pre-shared key.
            if (type == WifiEncryptType.OPEN) {
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                preSharedKey = String.format("\"%s\"", password)
            }
        }
        addedNetworkId = wifiManager.addNetwork(config)
        wifiManager.enableNetwork(addedNetworkId, true)
        startConnectTimeout()
    }

    fun addCallback(wifiCallback: WifiCallback) {
        // The receiver is registered only when the first callback is added. Removing the last
        // callback unregisters it.
        if (callbacks.isEmpty()) {
            registerReceiver()
        }
        callbacks.add(wifiCallback)
    }

    fun removeCallback(wifiCallback: WifiCallback) {
        // remove is true only if the callback was present, so removing an unknown callback never
        // unregisters the receiver.
        if (callbacks.remove(wifiCallback) && callbacks.isEmpty()) {
            application.unregisterReceiver(receiver)
        }
    }

    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    /**
     * A name is returned only once the supplicant state is COMPLETED. Otherwise, or for the
     * placeholder "<unknown ssid>", the result is "".
     */
    fun getCurrentSsid(): String {
        wifiManager.connectionInfo?.let { info ->
            if (!TextUtils.isEmpty(info.ssid) && info.supplicantState == SupplicantState.COMPLETED) {
                var ssid = info.ssid
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        // The regex drops only the outer quotes, so "\"Home\"" becomes Home.
                        ssid = ssid.replace("^\"|\"$".toRegex(), "")
                    }
                }
                if ("<unknown ssid>".equals(ssid, ignoreCase = true)) return ""
                return ssid
            }
        }
        return ""
    }

    fun isConnected(): Boolean = wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED

    /**
     * The refresh also notifies every callback. The returned values are a live view that the next
     * refresh clears and refills.
     */
    fun getScanResults(): Collection<WifiScanResult> {
        updateScanResults()
        return lastSortFilterResult.values
    }

    @JvmOverloads
    fun isSsidConnected(ssid: String? = getCurrentSsid()): Boolean {
        return scanResultMap[ssid ?: getCurrentSsid()]?.isConnected() ?: false
    }

    fun isSsidSaved(ssid: String?): Boolean {
        return scanResultMap[ssid ?: getCurrentSsid()]?.isSaved() ?: false
    }

    fun isSsidFavorite(ssid: String? = getCurrentSsid()): Boolean {
        return scanResultMap[ssid ?: getCurrentSsid()]?.isFavorite() ?: false
    }

    fun isSsidHidden(ssid: String): Boolean {
        return scanResultMap[ssid]?.isHidden() ?: false
    }

    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The resolveActivity check avoids starting an intent that no activity handles, and
        // NEW_TASK is needed because the start comes from the Application context.
        if (intent.resolveActivity(application.packageManager) != null) {
            application.startActivity(intent)
        }
    }

    /**
     * The new order applies at the next scan refresh.
     */
    fun setSortType(sortType: WifiSortType) {
        this.sortType = sortType
    }

    /**
     * An entry for which the filter returns true is removed at the next refresh.
     */
    fun setFilter(filter: (WifiScanResult) -> Boolean) {
        this.filter = filter
    }

    override fun onWifiConnected() {
        notifyConnectionChanged()
        notifyConnectSuccess()
    }

    override fun onWifiDisconnected() {
        notifyConnectionChanged()
    }

    override fun onScanResultsAvailable() {
        updateScanResults()
    }

    private fun resetSortAndFilter() {
        sortType = WifiSortType.NONE
        filter = WifiFilters.Default.defaultFilter()
    }

    private fun startConnectTimeout() {
        // Clearing pending messages first means only the latest connect call's timer can fire.
        timeoutHandler.removeCallbacksAndMessages(null)
        timeoutHandler.postDelayed(ConnectTimeoutTask, CONNECT_TIMEOUT_MS)
    }

    private fun matchesConfig(configuration: WifiConfiguration, ssid: String): Boolean {
        if (TextUtils.isEmpty(configuration.SSID)) {
            return false
        }
        // Quotes are removed before comparing, so a stored "\"Home\"" matches Home.
        return ssid == configuration.SSID.replace("\"", "") && configuration.status != WifiConfiguration.Status.DISABLED
    }

    private fun notifyConnectSuccess() {
        if (getCurrentSsid() == targetSsid && targetSsid != "") {
            for (callback in callbacks) {
                callback.onConnectSuccess(targetSsid!!)
            }
            // Success cancels the pending timeout, so onConnectFailed is not also sent.
            timeoutHandler.removeCallbacksAndMessages(null)
            targetSsid = ""
        }
    }

    private object ConnectTimeoutTask : Runnable {
        override fun run() {
            handleConnectTimeout()
        }
    }

    private fun handleConnectTimeout() {
        // Failure is reported if the device is on another SSID or the supplicant has not reached
        // COMPLETED after CONNECT_TIMEOUT_MS.
        if (getCurrentSsid() != targetSsid || !isConnected()) {
            for (callback in callbacks) {
                callback.onConnectFailed(targetSsid!!)
            }
            // connect failed ,should remove WifiConfiguration
            for (config in wifiManager.configuredNetworks ?: emptyList()) {
                // Only the network added by this connect call is removed; a network saved
                // before it is kept.
                if (targetSsid == config.SSID.replace("\"", "") && config.networkId == addedNetworkId) {
                    wifiManager.removeNetwork(config.networkId)
                    break
                }
            }
            timeoutHandler.removeCallbacksAndMessages(null)
        }
    }


    private fun notifyScanResults() {
        for (callback in callbacks) {
            callback.onScanResultsUpdated(lastSortFilterResult.values)
        }
    }

    private fun notifyConnectionChanged() {
        for (callback in callbacks) {
            callback.onConnectionChanged(getCurrentSsid())
        }
    }

    private val scanRunnable = object : Runnable {
        override fun run() {
            // Without CHANGE_WIFI_STATE the runnable does not repost itself, and the loop stays
            // stopped.
            if (ThingPermission.hasPermission(application, Manifest.permission.CHANGE_WIFI_STATE)) {
                // When startScan returns false, the cached results are not refreshed here. A later
                // scan broadcast can still trigger a refresh.
                if (wifiManager.startScan()) {
                    updateScanResults()
                }
                scanHandler.postDelayed(this, SCAN_INTERVAL_MS)
            }
        }
    }

    private fun startScanLoop() {
        updateScanResults()
        scanHandler.postDelayed(scanRunnable, 0)
    }

    private fun updateScanResults() {
        // Both maps are cleared first, so without location permission queries see nothing and
        // callbacks are not notified.
        scanResultMap.clear()
        lastSortFilterResult.clear()

        // scan results are only readable with a location permission
        if (!ThingPermission.hasPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) &&
                !ThingPermission.hasPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return
        }
        for (scanResult in wifiManager.scanResults) {
            if (TextUtils.isEmpty(scanResult.SSID)) continue
            // Several access points sharing an SSID collapse into one entry. For example, Office
            // at 2412 and then 5180 MHz keeps the later frequency and level.
            if (scanResultMap[scanResult.SSID] == null) {
                scanResultMap[scanResult.SSID] = WifiScanResult(scanResult.SSID, scanResult.capabilities)
            }
            scanResultMap[scanResult.SSID]!!.setFrequency(scanResult.frequency)
            scanResultMap[scanResult.SSID]!!.setLevel(scanResult.level)
        }
        // The steps run in order: copy all entries, sort them, drop the filtered ones, then notify
        // callbacks with what remains.
        lastSortFilterResult.putAll(scanResultMap)
        applySortOrder()

        applyFilter()
        notifyScanResults()
    }

    private fun applySortOrder() {
        WifiSorter.Default.sort(sortType, lastSortFilterResult)
    }

    private fun applyFilter() {
        if (filter != null) {
            val iterator = lastSortFilterResult.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (filter!!(entry.value)) iterator.remove()
            }
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        // These four actions cover the Wi-Fi on/off state, network, supplicant and scan-result
        // broadcasts that WifiReceiver turns into listener calls.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        application.registerReceiver(receiver, intentFilter)
    }
}
