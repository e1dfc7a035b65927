/*
 * Follows the phone's default network through one registered callback and passes its events on to
 * two listener sets. Network listeners hear when the network becomes available or is lost. Wi-Fi
 * listeners hear only when the Wi-Fi flag actually flips. startMonitoring reads the flag from the
 * active network before it registers, so the first capability report that follows tells listeners
 * only of a real change. stopMonitoring unregisters the callback, and monitoring can be started
 * again afterwards.
 */
package com.calverex.smart.earphone.enhance.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.NetworkListener
import com.calverex.smart.earphone.enhance.common.api.WifiListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The phone's network, told to listeners: the network coming and going (NetworkListener) and
 * Wi-Fi coming and going (WifiListener), read from the system's default network callback.
 */
object NetworkMonitor {
    /**
     * Copy-on-write sets let the callback iterate while other threads add or remove listeners.
     * Adding the same listener twice keeps one entry.
     */
    private val networkListeners = CopyOnWriteArraySet<NetworkListener>()
    private val wifiListeners = CopyOnWriteArraySet<WifiListener>()
    private var callback: ConnectivityManager.NetworkCallback? = null
    private var wifi = false

    private fun connectivity(): ConnectivityManager =
        MicroContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun setWifi(connected: Boolean) {
        // Repeated capability reports with the same transport return here, so listeners hear each
        // change once.
        if (wifi == connected) return
        wifi = connected
        wifiListeners.forEach { if (connected) it.onWifiConnected() else it.onWifiDisconnected() }
    }

    /** Starts listening to the default network; a second start keeps the first callback. */
    @Synchronized
    fun startMonitoring() {
        if (callback != null) return
        val manager = connectivity()
        wifi = manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkListeners.forEach { it.onNetworkAvailable() }
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                setWifi(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            }

            override fun onLost(network: Network) {
                // Losing the default network also counts as losing Wi-Fi, and Wi-Fi listeners hear
                // this before network listeners hear the loss.
                setWifi(false)
                networkListeners.forEach { it.onNetworkLost() }
            }
        }
        callback = networkCallback
        manager.registerDefaultNetworkCallback(networkCallback)
    }

    @Synchronized
    fun stopMonitoring() {
        // Stopping without a start does nothing. The Wi-Fi flag and both listener sets are kept
        // for a later start.
        callback?.let { connectivity().unregisterNetworkCallback(it) }
        callback = null
    }

    fun addNetworkListener(listener: NetworkListener) {
        networkListeners.add(listener)
    }

    fun removeNetworkListener(listener: NetworkListener) {
        networkListeners.remove(listener)
    }

    fun addWifiListener(listener: WifiListener) {
        wifiListeners.add(listener)
    }

    fun removeWifiListener(listener: WifiListener) {
        wifiListeners.remove(listener)
    }
}
