/*
 * Turns Wi-Fi system broadcasts into calls on a single listener. onReceive checks the intent
 * action in a fixed order: Wi-Fi on/off state, network connection state, supplicant state, then
 * scan results. Only the cases it recognizes are passed to the listener set through setListener.
 * Nothing is passed on while no listener is set. The adapter lets a caller override only the state
 * callbacks it needs.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build

class WifiReceiver : BroadcastReceiver() {

    companion object

    /**
     * Only one listener is held, and each setListener call replaces the previous one; while it is
     * null every broadcast is dropped.
     */
    private var listener: OnReceiveBroadcastListener? = null

    fun setListener(listener: OnReceiveBroadcastListener) {
        this.listener = listener

    }

    override fun onReceive(context: Context, intent: Intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            // Only the four transition values are forwarded; any other value, such as
            // WIFI_STATE_UNKNOWN, calls nothing.
            when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                WifiManager.WIFI_STATE_DISABLING -> {
                    listener?.onWifiDisabling()
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    listener?.onWifiDisabled()
                }
                WifiManager.WIFI_STATE_ENABLING -> {
                    listener?.onWifiEnabling()
                }
                WifiManager.WIFI_STATE_ENABLED -> {
                    listener?.onWifiEnabled()
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            // A missing NetworkInfo makes info?.state null, so neither branch runs; in-between
            // states such as CONNECTING are also ignored.
            if (NetworkInfo.State.DISCONNECTED == info?.state) {
                listener?.onNetworkDisconnected()
            } else if (NetworkInfo.State.CONNECTED == info?.state) {
                listener?.onNetworkConnected()
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {
            val netNewState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
            val message = "netNewState: $netNewState"
            // A missing supplicant state is dropped rather than passed on, because the callback
            // takes a non-null state.
            if (netNewState != null) {
                listener?.onSupplicantStateChanged(netNewState)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
            // The extra defaults to false, so a scan that did not refresh the results, or an
            // intent without the extra, triggers no callback.
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                listener?.onScanResultsAvailable()
            }
        }
    }

    interface OnReceiveBroadcastListener {
        /**
         * wifi已经打开
         */
        fun onWifiEnabled()

        /**
         * wifi正在打开
         */
        fun onWifiEnabling()

        /**
         * wifi已经关闭
         */
        fun onWifiDisabled()

        /**
         * wifi正在关闭
         */
        fun onWifiDisabling()

        /**
         * 网络断开。
         */
        fun onNetworkDisconnected()

        /**
         * 网络已经连接，但不能确认网络一定可以使用了。
         */
        fun onNetworkConnected()

        /**
         * 扫描结果变化。
         */
        fun onScanResultsAvailable()

        /**
         * supplicant 状态变化
         *
         * @param newState 新的 supplicant 状态
         */
        fun onSupplicantStateChanged(newState: SupplicantState)
    }

    /**
     * Gives empty bodies for the Wi-Fi state and supplicant callbacks; subclasses must still
     * implement onNetworkDisconnected, onNetworkConnected and onScanResultsAvailable.
     */
    abstract class OnReceiveBroadcastAdapter : OnReceiveBroadcastListener {
        override fun onWifiEnabled() {}
        override fun onWifiEnabling() {}
        override fun onWifiDisabled() {}
        override fun onWifiDisabling() {}
        override fun onSupplicantStateChanged(newState: SupplicantState) {}
    }
}
