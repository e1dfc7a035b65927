/*
 * Connects the phone to one named Wi-Fi network. A scan callback receives the nearby networks and
 * searches them for the stored ssid. Only a match leads WifiConnectHelper to join with the stored
 * password. Success, failure and timeout all end in resultCallback, and stopConnecting removes the
 * scan listener, stops the scan and clears the cache. The lateinit ssid, pwd and resultCallback
 * must be assigned before any scan result arrives, or reading them throws.
 */
package com.calverex.smart.earphone.enhance.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import com.calverex.smart.android.common.connecthelper.WifiConnectHelper
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.callback.INetWorkCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class WifiConnector2 {

    private val TAG = "earphone_enhance_${WifiConnector2::class.java.simpleName}"

    private var connectTimeoutJob: Job? = null
    private lateinit var ssid: String
    private lateinit var pwd: String
    private val context by lazy { MicroContext.b() }
    private lateinit var resultCallback: IThingResultCallback<String?>

    /**
     * stopConnecting unregisters this exact instance, so it is held in a field rather than created
     * for each scan.
     */
    private val callback = object : IThingDataCallback<List<WifiScanBean>?> {
        override fun onSuccess(scanResults: List<WifiScanBean>?) {
            L.i(TAG, "Scan result : ${scanResults?.size}")
            handleScanResult(scanResults)
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            resultCallback.onError(errorCode, errorMessage)
        }
    }

    /**
     * Logs the message and forwards the failure; errorCode is "101" when callers pass only a
     * message.
     */
    internal fun reportError(errorCode: String? = "101", errorMsg: String) {
        L.i(TAG, errorMsg)
        resultCallback.onError(errorCode, errorMsg)
    }

    private fun handleScanResult(scanResults: List<WifiScanBean>?) {
        if (scanResults.isNullOrEmpty()) {
            reportError(errorMsg = "handleScanResult empty")
            return
        }

        // Exact, case-sensitive comparison; if the ssid appears more than once, the first entry
        // wins.
        val wifiScanResult = scanResults.firstOrNull { it.ssid == ssid }
        if (wifiScanResult == null) {
            reportError(errorMsg = "handleScanResult no match scanInfo, ssid:$ssid")
            return
        }

        //连接wifi
        WifiConnectHelper.getInstance().startConnectWifi(
            context,
            ssid,
            pwd,
            object : INetWorkCallback {
                override fun defaultNetCallback(): ConnectivityManager.NetworkCallback {
                    return super.defaultNetCallback()
                }

                // Reports the ssid actually in use rather than the requested one, then stops
                // scanning and cancels the timeout.
                override fun onAvailable(network: Network?) {
                    resultCallback.onSuccess(WifiUtils.getCurrentSsid(context))
                    stopConnecting()
                }

                override fun onUnavailable() {
                    reportError(errorMsg = "startConnectWifi onUnavailable, ssid:$ssid")
                    stopConnecting()
                }
            })
    }

    private suspend fun startConnectTimeoutJob() {
        // Waits 55,000 ms; cancelling connectTimeoutJob during this delay skips both the
        // disconnect and the error report.
        delay(55 * 1000)
        disconnectWifi()
        reportError(errorMsg = "startConnectTimeout , ssid:$ssid")
    }

    /**
     * Cancelling the timeout first keeps a later timeout from reporting an error after success; a
     * null job is simply skipped.
     */
    fun stopConnecting() {
        connectTimeoutJob?.cancel()
        SmartWifiScanManager.INSTANCE.apply {
            removeWifiScanListener(callback)
            stopScan()
            clearWifiCache()
        }
    }

    fun disconnectWifi() {
        WifiConnectHelper.getInstance().releaseWifi()
        // Below Android 10 the app can still drop the current network with WifiManager.disconnect;
        // from Q onward that call is deprecated for apps, so only the helper release runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).disconnect()
        }
    }

}
