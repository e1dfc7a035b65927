/*
 * Turns Wi-Fi system broadcasts into calls on one OnReceiveBroadcastListener: radio state changes,
 * connects and disconnects, supplicant state changes, and updated scan results. The listener is
 * set with setListener; until then every call goes through a null listener reference and the
 * broadcast is dropped. DefaultOnReceiveBroadcastListener gives empty bodies, so a listener such
 * as Wifi overrides only the events it uses. Wifi registers this receiver for exactly the four
 * actions handled in onReceive.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build

class WifiReceiver : BroadcastReceiver() {
    private var listener: OnReceiveBroadcastListener? = null
    
    fun setListener(listener: OnReceiveBroadcastListener) {
        this.listener = listener
    }

    interface OnReceiveBroadcastListener {
        fun onWifiEnabling()
        fun onWifiEnabled()
        fun onWifiDisabling()
        fun onWifiDisabled()
        fun onWifiConnected()
        fun onWifiDisconnected()
        fun onSupplicantStateChanged(newState: SupplicantState)
        fun onScanResultsAvailable()
    }

    open class DefaultOnReceiveBroadcastListener : OnReceiveBroadcastListener {
        override fun onWifiEnabling() {}
        override fun onWifiEnabled() {}
        override fun onWifiDisabling() {}
        override fun onWifiDisabled() {}
        override fun onWifiConnected() {}
        override fun onWifiDisconnected() {}
        override fun onSupplicantStateChanged(newState: SupplicantState) {}
        override fun onScanResultsAvailable() {}
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // A missing extra defaults to DISABLING and so reports onWifiDisabling;
                // WIFI_STATE_UNKNOWN matches no branch and is ignored.
                val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING)
                when (state) {
                    WifiManager.WIFI_STATE_DISABLING -> listener?.onWifiDisabling()
                    WifiManager.WIFI_STATE_DISABLED -> listener?.onWifiDisabled()
                    WifiManager.WIFI_STATE_ENABLING -> listener?.onWifiEnabling()
                    WifiManager.WIFI_STATE_ENABLED -> listener?.onWifiEnabled()
                }
            }
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                // Only fully connected and disconnected states are forwarded; intermediate states
                // such as CONNECTING, or a missing NetworkInfo extra, are ignored.
                when(networkInfo?.state) {
                    NetworkInfo.State.DISCONNECTED -> listener?.onWifiDisconnected()

                    NetworkInfo.State.CONNECTED -> listener?.onWifiConnected()
                    else -> {}
                }
            }
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                val netNewState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
                "netNewState: $netNewState"
                // A broadcast without a new supplicant state is dropped.
                netNewState?.let { listener?.onSupplicantStateChanged(it) }
            }
            // On API level M and below nothing is forwarded, since the test is strictly greater
            // than M.
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Scans that did not produce fresh results, for example failed or throttled ones,
                // are not reported.
                if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                    listener?.onScanResultsAvailable()
                }
            }

        }
    }

    companion object
}
