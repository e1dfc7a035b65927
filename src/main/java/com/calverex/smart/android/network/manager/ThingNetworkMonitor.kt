package com.calverex.smart.android.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's network monitor: the quality of the default network as the system reports it
 * (offline, metered, unmetered), and whether the network is idle (no call of the given client is
 * running). Observers hear each change of quality on the main thread.
 */
object ThingNetworkMonitor : IThingNetworkMonitor {

    private val observers = CopyOnWriteArrayList<ThingNetworkStateObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var client: OkHttpClient? = null

    @Volatile
    private var quality = FenriRaNetworkQuality.UNKNOWN

    override fun addObserver(observer: ThingNetworkStateObserver) {
        observers.addIfAbsent(observer)
    }

    override fun removeObserver(observer: ThingNetworkStateObserver) {
        observers.remove(observer)
    }

    /** False only once the system has reported that no network is there. */
    override fun getHasNetworkCapacity(): Boolean = quality != FenriRaNetworkQuality.OFFLINE

    override fun initialize(context: Context?, client: OkHttpClient) {
        this.client = client
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        update(qualityOf(manager.getNetworkCapabilities(manager.activeNetwork)))
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                update(qualityOf(capabilities))
            }

            override fun onLost(network: Network) {
                update(FenriRaNetworkQuality.OFFLINE)
            }
        })
    }

    override fun isNetworkIdle(): Boolean {
        return getHasNetworkCapacity() && (client?.dispatcher?.runningCallsCount() ?: 0) == 0
    }

    private fun qualityOf(capabilities: NetworkCapabilities?): FenriRaNetworkQuality = when {
        capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ->
            FenriRaNetworkQuality.OFFLINE
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) -> FenriRaNetworkQuality.EXCELLENT
        else -> FenriRaNetworkQuality.MODERATE
    }

    private fun update(newQuality: FenriRaNetworkQuality) {
        val oldQuality = quality
        if (oldQuality == newQuality) {
            return
        }
        quality = newQuality
        mainHandler.post {
            for (observer in observers) {
                observer.onNetworkQualityChanged(oldQuality, newQuality)
            }
        }
    }
}
