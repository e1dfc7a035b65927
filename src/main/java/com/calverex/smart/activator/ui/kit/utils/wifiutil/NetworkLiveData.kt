/*
 * Publishes connectivity changes as integer LiveData values: 1 when a network becomes available, 0
 * when one is lost, and 2 when a network's capabilities change. The single instance lives in
 * NetworkLiveDataHolder and is reached through getInstance. NetworkCallbackImpl is a nested class,
 * not an inner one, so it posts to that shared instance rather than to an outer object. The
 * callback is registered with ConnectivityManager only while the LiveData has active observers,
 * and it is unregistered when the last observer leaves.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.sdk.ThingSdk

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkLiveData : LiveData<Int>() {
    private var networkRequest: NetworkRequest
    private var connectivityManager: ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback = NetworkCallbackImpl()

    init {
        // The builder gets no transport restriction, so Wi-Fi and cellular networks both match the
        // request.
        val builder = NetworkRequest.Builder()
        networkRequest = builder.build()
        connectivityManager =
            ThingSdk.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onActive() {
        super.onActive()
        LogUtil.debug(TAG, "onActive")
        // The same callback object must be passed to unregisterNetworkCallback in onInactive,
        // which is why it is kept in a field.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        LogUtil.debug(TAG, "onInactive")
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtil.debug(TAG, "NetworkCallbackImpl::onAvailable")
            postStatus(getInstance(), 1)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtil.debug(TAG, "NetworkCallbackImpl::onLost")
            postStatus(getInstance(), 0)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // The value 2 is posted before the transport checks, so every capabilities change
            // posts it, whatever the transport; the checks below only log.
            postStatus(getInstance(), 2)
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil.debug(
                    TAG,
                    "NetworkCallbackImpl::WIFI connect"
                )
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil.debug(TAG, "NetworkCallbackImpl::4g connect")
            }
        }
    }

    /**
     * The object is created on first access, so the single NetworkLiveData is built the first time
     * getInstance is called.
     */
    object NetworkLiveDataHolder {
        private val liveData = NetworkLiveData()
        fun getLiveData(): NetworkLiveData {
            return liveData
        }
    }

    companion object {
        private const val TAG = "NetworkLiveData"
        fun getInstance(): NetworkLiveData {
            return NetworkLiveDataHolder.getLiveData()
        }

        /**
         * postValue rather than setValue, because the network callback does not run on the main
         * thread and setValue may only be called there.
         */
        private fun postStatus(data: NetworkLiveData, integer: Int) {
            data.postValue(integer)
        }
    }
}
