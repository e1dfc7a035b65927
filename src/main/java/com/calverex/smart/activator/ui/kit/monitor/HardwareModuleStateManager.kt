package com.calverex.smart.activator.ui.kit.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.sdk.ThingSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the phone's radios for the auto scan (missing in the first commit, written from its callers): while a
 * listener is registered, each Bluetooth change hands on the Bluetooth module's state and each Wi-Fi or network
 * change the Wi-Fi module's, as [AutoScanActivatorHelper] reads them.
 */
object HardwareModuleStateManager {

    private val listeners = CopyOnWriteArrayList<HardwareModuleStateListener>()
    private var context: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val state = if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                AutoScanActivatorHelper.getBleModuleState(ctx)
            } else {
                AutoScanActivatorHelper.getWifiModuleState(ctx)
            }
            listeners.forEach { it.onModuleStateChanged(state) }
        }
    }

    /** Sets the context whose radios are watched (the application's by default). */
    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    @Synchronized
    fun register(listener: HardwareModuleStateListener) {
        if (listeners.addIfAbsent(listener) && listeners.size == 1) {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            (context ?: ThingSdk.getApplication()).registerReceiver(receiver, filter)
        }
    }

    @Synchronized
    fun unregister(listener: HardwareModuleStateListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            (context ?: ThingSdk.getApplication()).unregisterReceiver(receiver)
        }
    }
}
