/*
 * Callback pair notified when a Wi-Fi connection is made or dropped.
 */
package com.calverex.smart.earphone.enhance.common.api

/**
 *
 * @ClassName:      WifiListener
 */
interface WifiListener {

    fun onWifiConnected()

    fun onWifiDisconnected()

}
