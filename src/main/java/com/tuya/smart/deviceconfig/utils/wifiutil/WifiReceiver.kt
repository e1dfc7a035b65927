/*
 * Turns Wi-Fi system broadcasts into calls on a single registered listener. onReceive checks the
 * intent action against four WifiManager actions: adapter on/off state, network
 * connected/disconnected, supplicant state, and scan results. Each branch logs the event and
 * forwards it to the listener, if one is set. The receiver does not register itself, so which
 * actions arrive depends on the IntentFilter the caller registers it with.
 * EmptyOnReceiveBroadcastListener lets a caller override only the callbacks it needs.
 */
package com.tuya.smart.deviceconfig.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build

import com.tencent.matrix.trace.core.AppMethodBeat
import com.calverex.smart.android.common.utils.L

class WifiReceiver : BroadcastReceiver() {

    /**
     * Holds at most one listener and is null until setListener is called; the safe calls below
     * skip every callback until then.
     */
    private var listener: OnReceiveBroadcastListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        AppMethodBeat.i(57944)
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            // A missing extra falls back to 0, which equals WIFI_STATE_DISABLING, so it is
            // reported as disabling. WIFI_STATE_UNKNOWN matches no branch and produces no
            // callback.
            val wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, 0)
            when (wifiState) {
                WifiManager.WIFI_STATE_DISABLING -> {
                    L.d("WifiReceiver", "wifi disabling")
                    listener?.onWifiDisabling()
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    L.d("WifiReceiver", "wifi disabled")
                    listener?.onWifiDisabled()
                }
                WifiManager.WIFI_STATE_ENABLING -> {
                    L.d("WifiReceiver", "wifi enabling")
                    listener?.onWifiEnabling()
                }
                WifiManager.WIFI_STATE_ENABLED -> {
                    L.d("WifiReceiver", "wifi enabled")
                    listener?.onWifiEnabled()
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            val netInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            // The !! throws NullPointerException if the broadcast has no NetworkInfo extra. States
            // other than DISCONNECTED and CONNECTED, such as CONNECTING, produce no callback.
            if (NetworkInfo.State.DISCONNECTED == netInfo!!.state) {
                L.d("WifiReceiver", "wifi disconnected")
                listener?.onWifiDisconnected()
            } else if (NetworkInfo.State.CONNECTED == netInfo.state) {
                L.d("WifiReceiver", "wifi connected")
                listener?.onWifiConnected()
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {
            val newState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
            L.d("WifiReceiver", "netNewState: $newState")
            // The !! throws if EXTRA_NEW_STATE is absent, which keeps the listener's parameter
            // non-null.
            listener?.onSupplicantStateChanged(newState!!)
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
            // The check is strictly greater than M, so on API 23 and below scan broadcasts never
            // reach the listener.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val isScanSuccess = intent.getBooleanExtra(
                        WifiManager.EXTRA_RESULTS_UPDATED, false)
                // A false value, or a missing extra, means the results were not refreshed, and no
                // callback is made.
                if (isScanSuccess) {
                    listener?.onScanResultsAvailable()
                }
            }
        }

        AppMethodBeat.o(57944)
    }

    /**
     * Replaces any earlier listener; only the latest one is notified.
     */
    fun setListener(listener: OnReceiveBroadcastListener) {
        AppMethodBeat.i(57945)
        this.listener = listener
        AppMethodBeat.o(57945)
    }

    /**
     * Each callback matches exactly one branch in onReceive.
     */
    interface OnReceiveBroadcastListener {
        fun onWifiDisabling()

        fun onWifiDisabled()

        fun onWifiEnabling()

        fun onWifiEnabled()

        fun onWifiDisconnected()

        fun onWifiConnected()

        fun onScanResultsAvailable()

        fun onSupplicantStateChanged(newState: SupplicantState)
    }

    /**
     * An open no-op adapter; subclasses override only the events they care about.
     */
    open class EmptyOnReceiveBroadcastListener : OnReceiveBroadcastListener {
        override fun onWifiDisabling() {
        }

        override fun onWifiDisabled() {
        }

        override fun onWifiEnabling() {
        }

        override fun onWifiEnabled() {
        }

        override fun onWifiDisconnected() {
        }

        override fun onWifiConnected() {
        }

        override fun onScanResultsAvailable() {
        }

        override fun onSupplicantStateChanged(newState: SupplicantState) {
            AppMethodBeat.i(57943)
            AppMethodBeat.o(57943)
        }
    }

    companion object
}
