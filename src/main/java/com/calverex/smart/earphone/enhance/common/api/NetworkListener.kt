/*
 * Callback pair notified when network connectivity becomes available or is lost.
 */
package com.calverex.smart.earphone.enhance.common.api

/**
 * 网络状态监听
 */
interface NetworkListener {

    fun onNetworkAvailable()

    fun onNetworkLost()

}
