package com.calverex.sdk.device

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetAddress

/**
 * Finds the network that reaches an address, so that a socket to a device on its access point
 * is bound to that network.
 */
object NetworkHelper {

    /**
     * The handle of the first network with a non-default route to [ip], else of the first with any
     * route to it, or 0 when none has one.
     */
    fun getNetworkHandle(context: Context, ip: String?): Long {
        if (ip.isNullOrEmpty()) return 0L
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0L
        val address = try {
            InetAddress.getByName(ip)
        } catch (e: Exception) {
            return 0L
        }
        var fallback = 0L
        for (network in manager.allNetworks) {
            val routes = manager.getLinkProperties(network)?.routes ?: continue
            if (routes.any { !it.isDefaultRoute && it.matches(address) }) {
                return network.networkHandle
            }
            if (fallback == 0L && routes.any { it.matches(address) }) {
                fallback = network.networkHandle
            }
        }
        return fallback
    }
}
