/*
 * Tracks the phone's current Wi-Fi SSID, tells registered callbacks about SSID changes and new
 * connections, and builds a filtered, sorted list of scan results. It acts as the listener of one
 * WifiReceiver, which is registered with the application when a callback is added and unregistered
 * when the last callback is removed. The SSID is cached in currentSsid and read again from
 * WifiManager when the cache is empty, or when it is older than ten seconds while no receiver is
 * registered. After a disconnect, pendingSsid captures the next network joined so that
 * onSsidConnected fires once for it.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.d
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.WifiNetworkInfo
import unnamed.WifiSortType

object Wifi : WifiReceiver.DefaultOnReceiveBroadcastListener() {
    private var application: Application? = null
    private val receiver = WifiReceiver()
    private val wifiCallbacks = CopyOnWriteArrayList<WifiCallback>()
    /**
     * The cached SSID without quotes; empty or null means it must be read again from WifiManager.
     */
    private var currentSsid: String? = null
    private var pendingSsid: String? = ""
    /**
     * Wall-clock milliseconds of the last WifiManager read, used for the ten-second staleness rule
     * in getCurrentSsid.
     */
    private var lastSsidQueryTime = 0L
    /**
     * Keeps registration balanced, since unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private var receiverRegistered = false

    /** What the Wi-Fi list shows: the networks that this filter keeps, in this order. */
    private var scanFilter: ((WifiNetworkInfo) -> Boolean)? = null
    /**
     * NONE keeps the scan's own order.
     */
    private var sortType = WifiSortType.NONE

    fun setScanFilter(filter: (WifiNetworkInfo) -> Boolean) {
        scanFilter = filter
    }

    fun setSortType(type: WifiSortType) {
        sortType = type
    }

    /**
     * The networks of the phone's last Wi-Fi scan, one a name (its strongest access point), that
     * the scan filter keeps, sorted by the sort type; none without a location permission.
     */
    val scanResults: Collection<WifiNetworkInfo>
        get() {
            val wifiManager = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Reading scan results without location permission throws SecurityException, which
            // becomes an empty list.
            val results = try {
                wifiManager.scanResults ?: emptyList()
            } catch (e: SecurityException) {
                emptyList<ScanResult>()
            }
            // Keyed by SSID, keeping first-seen order and the strongest entry per name; for
            // example, "Home" seen at -70 and then at -50 ends up with the -50 entry, because -70
            // < -50.
            val byName = LinkedHashMap<String, WifiNetworkInfo>()
            for (result in results) {
                val info = WifiNetworkInfo(result.SSID ?: "", result.frequency, result.level, result.capabilities ?: "")
                val known = byName[info.ssid]
                if (known == null || known.level < info.level) byName[info.ssid] = info
            }
            // When no filter has been set, every network is kept.
            val kept = byName.values.filter { scanFilter?.invoke(it) ?: true }
            return when (sortType) {
                // Sorts ascending by is5GHz (for a Boolean, false comes first), then strongest
                // level first; for example, A(false, -60), B(true, -40) and C(false, -50) sort as
                // C, A, B.
                WifiSortType.FREQUENCY_RSSI -> kept.sortedWith(compareBy<WifiNetworkInfo> { it.is5GHz }.thenByDescending { it.level })
                WifiSortType.NONE -> kept
            }
        }

    /**
     * Both methods have empty defaults, so an implementer overrides only the events it needs.
     */
    interface WifiCallback {
        fun onSsidChanged(ssid: String) {}
        fun onSsidConnected(ssid: String) {}
    }

    /**
     * Runs on first access of the object, so the receiver has its listener before any callback can
     * register it.
     */
    init {
        initialize()
    }

    /**
     * The first added callback registers the receiver; later additions only join the list.
     */
    fun addCallback(wifiCallback: WifiCallback) {
        wifiCallbacks.add(wifiCallback)
        if (!receiverRegistered) {
            registerReceiver()
        }
    }

    fun removeCallback(wifiCallback: WifiCallback) {
        wifiCallbacks.remove(wifiCallback)
        if (wifiCallbacks.isEmpty() && receiverRegistered) {
            unregisterReceiver()
        }
    }

    /**
     * Each callback calls getCurrentSsid itself, which may re-read WifiManager if the cache is
     * empty.
     */
    private fun notifyCurrentSsid() {
        wifiCallbacks.forEach {
            it.onSsidChanged(getCurrentSsid())
        }
    }

    private fun notifyPendingSsid() {
        // The empty string marks "no pending SSID", so a match is reported once and then cleared;
        // null (set on a disconnect) waits for the next connection to name it.
        if (getCurrentSsid() == pendingSsid && pendingSsid != "") {
            wifiCallbacks.forEach {
                it.onSsidConnected(pendingSsid!!)
            }
            pendingSsid = ""
        }
    }

    /** The older pages' name for [initialize] (the app is the SDK's). */
    fun init(app: Application) = initialize()

    /**
     * Guarded by the null check, so the listener is set once and repeated calls do nothing.
     */
    fun initialize() {
        if (application == null) {
            application = ThingSdk.getApplication()
            receiver.setListener(this)
        }
    }

    private fun getApplication(): Application {
        return application ?: ThingSdk.getApplication()
    }

    /**
     * Strips the quotes from the connected SSID, returns the capabilities string of the first scan
     * result with that SSID (quoted or not), and returns an empty string when nothing matches or
     * location permission is missing.
     */
    private fun getCurrentCapabilities(): String {
        try {
            // Get Wi-Fi manager
            val wifiManager = ThingSdk.getApplication()
                .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val currentSsid =
                wifiManager.connectionInfo.ssid.removeSurrounding("\"") // 当前 Wi-Fi 名称 (SSID), 去掉可能的引号
            val scanResults = wifiManager.scanResults

            // 查找当前连接的信号结果
            val capabilities = scanResults.firstOrNull { result: ScanResult ->
                result.SSID == currentSsid || result.SSID.removeSurrounding("\"") == currentSsid
            }?.capabilities ?: ""
            return capabilities
        } catch (e: SecurityException) {
            d("------ getWifiSecurityType: no location permission ")
            return ""
        }
    }

    /**
     * Returns an empty string while Wi-Fi is off, without touching the cache. A cached SSID is
     * re-read only when it is over ten seconds old and no receiver is registered, because a
     * registered receiver refreshes it on connect and disconnect. For example, a query made 12 s
     * earlier is re-read with no receiver, but is kept while one is registered.
     */
    fun getCurrentSsid(): String {
        if (!isWifiEnabled()) return ""
        if (TextUtils.isEmpty(currentSsid)) {
            L.i("WifiReceiver", "currentSsid is null, updateSsidCache")
            currentSsid = updateCurrentSsid()
        } else if (System.currentTimeMillis() - lastSsidQueryTime > 10 * 1000 && !receiverRegistered) {
            L.i("WifiReceiver", "currentSsid is not null, but lastSsidQueryTime > 10000, updateSsidCache")
            currentSsid = updateCurrentSsid()
        }
        "getCurrentSsid currentSsid：$currentSsid"
        return currentSsid ?: ""
    }

    /**
     * Ignores cache age and always reads WifiManager again.
     */
    fun refreshCurrentSsid(): String {
        currentSsid = updateCurrentSsid()
        "forceUpdateCurrentSsid currentSsid：$currentSsid"
        return currentSsid ?: ""
    }

    fun isWifiEnabled(): Boolean {
        val wifiManager = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.isWifiEnabled!!
    }

    /**
     * These four actions are the ones WifiReceiver.onReceive dispatches.
     */
    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        getApplication().registerReceiver(receiver, filter)
        receiverRegistered = true
    }

    private fun unregisterReceiver() {
        getApplication().unregisterReceiver(receiver)
        receiverRegistered = false
    }

    /**
     * Any of the three PSK markers in the connected network's capabilities gives 8; anything else,
     * including no matching scan result, gives 0. Each check reads the scan results again.
     */
    fun getSecurityType(): Int {
        return if (getCurrentCapabilities()
                .contains("WPA3-PSK") || getCurrentCapabilities().contains("WPA2-PSK") ||
            getCurrentCapabilities().contains("WPA-PSK")
        ) {
            8
        } else {
            0
        }
    }

    /**
     * A plain substring test, so "[WPA2-PSK-CCMP][ESS]" is true and "[ESS]" is false; the default
     * argument checks the currently connected network.
     */
    fun isEncrypted(capability: String = getCurrentCapabilities()): Boolean {
        return capability.contains("WEP") || capability.contains("WPA") ||
                capability.contains("PSK") || capability.contains("EAP") ||
                capability.contains("SAE") || capability.contains("WAPI")
    }

    /**
     * Yields an empty string unless the supplicant state is COMPLETED, and turns the placeholder
     * "<unknown ssid>" into an empty string. It writes currentSsid and the query time itself,
     * besides returning the value.
     */
    @SuppressLint("MissingPermission")
    private fun updateCurrentSsid() :String{
        val wifiManager = ThingSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

        val wifiInfo = wifiManager?.connectionInfo

        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.ssid) || wifiInfo.supplicantState != SupplicantState.COMPLETED) {
            currentSsid = ""
        }else{
            var ssid = wifiInfo.ssid
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // Removes only the outer quotes, so "\"Home\"" becomes Home.
                ssid = ssid.replace("^\"|\"$".toRegex(), "")
            }
            currentSsid = if ("<unknown ssid>".equals(ssid, ignoreCase = true)) "" else ssid
        }
        "updateSsidCache currentSsid：$currentSsid"
        lastSsidQueryTime = System.currentTimeMillis()
        return currentSsid ?: ""
    }

    private const val TAG = "WifiReceiver"

    /**
     * 打开系统 Wi-Fi 设置页面
     */
    fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // 验证是否有 Activity 可以处理该 Intent
        if (intent.resolveActivity(getApplication().packageManager) != null) {
            getApplication().startActivity(intent)
        }
    }

    override fun onWifiConnected() {
        L.i(TAG, "onWifiConnected")
        // The cache is refreshed before notifying, so callbacks read the new SSID from
        // getCurrentSsid. A connection after a disconnect becomes the pending SSID.
        updateCurrentSsid()
        if (pendingSsid == null) pendingSsid = currentSsid
        notifyCurrentSsid()
        notifyPendingSsid()
    }

    /**
     * Clearing the cache makes each callback's getCurrentSsid read WifiManager again. Setting
     * pendingSsid to null arms the next connection to become the pending SSID.
     */
    override fun onWifiDisconnected() {
        L.i(TAG, "onWifiDisConnected")
        currentSsid = ""
        pendingSsid = null
        notifyCurrentSsid()
    }

    /**
     * Scan results are read on demand through scanResults, so nothing is stored here.
     */
    override fun onScanResultsAvailable() {
        super.onScanResultsAvailable()
    }
}
