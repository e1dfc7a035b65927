/*
 * Watches Wi-Fi network-state broadcasts after startMonitoring records the device hotspot's SSID;
 * once the phone is on another available network, it runs apDisconnectBlock and unregisters
 * itself. The registered flag is inverted: true means no receiver is registered, and the
 * compare-and-set calls let registration and unregistration each happen once per cycle.
 */
package com.calverex.smart.earphone.enhance.note

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingNetworkUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 笔记记录仪 AP 模式连接监控
 *
 * 通过 WiFi 状态变更广播检测与 AP 热点的连接状态
 */
class NoteApModeMonitor(private val apDisconnectBlock: () -> Unit) {

    private var noteSsid: String? = null

    /**
     * 标记监听器是否已注销
     */
    private val registered = AtomicBoolean(true)

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                runCatching {
                    val currSSID = ThingNetworkUtils.getCurrentSsid()
                    // Fires only when the SSID no longer matches and a network is up, e.g. the
                    // phone has moved from the hotspot to home Wi-Fi.
                    if (!TextUtils.equals(currSSID, noteSsid) &&
                        ThingNetworkUtils.isNetworkAvailable()) {
                        apDisconnectBlock()
                        L.i("NoteApModeMonitor", "currSSID: $currSSID noteSsid:$noteSsid")
                        // Stopping after the callback keeps later broadcasts from calling it
                        // again.
                        stopMonitoring()
                    }
                }
            }
        }
    }

    /**
     * 停止监控 WiFi 状态
     */
    fun stopMonitoring() {
        if (registered.compareAndSet(false, true)) {
            runCatching {
                MicroContext.getApplication().unregisterReceiver(stateReceiver)
            }
        }
        noteSsid = null
    }

    /**
     * 开始监控 WiFi 状态变更
     */
    fun startMonitoring(noteSsid: String) {
        this.noteSsid = noteSsid
        // A second start while the receiver is registered only replaces the SSID.
        if (registered.compareAndSet(true, false)) {
            val filter = IntentFilter(
                android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION
            )
            MicroContext.getApplication().registerReceiver(stateReceiver, filter)
        }
    }
}
