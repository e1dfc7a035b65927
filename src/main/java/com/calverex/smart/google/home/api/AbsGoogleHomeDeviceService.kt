package com.calverex.smart.google.home.api

import com.calverex.smart.api.service.MicroService

/**
 * The Google Home devices service: whether the app may show Google Home devices, its client plugin
 * (devices, permissions, commands) and the device list and device state listeners. The older names
 * that callers use hand on to the named methods (isSupportGha, getDeviceManager and
 * registerDeviceStateListener).
 */
abstract class AbsGoogleHomeDeviceService : MicroService() {

    abstract fun isSupportGoogleHome(): Boolean

    abstract fun getHomeClientPlugin(): GHAHomeClientPlugin

    abstract fun addDeviceListChangeListener(devlist: DeviceListChangeListener)

    abstract fun addAllDeviceStateListener(ghaDeviceStateListener: GHADeviceStateListener)

    abstract fun addDeviceStateListener(devId: String, ghaDeviceStateListener: GHADeviceStateListener)

    abstract fun removeDeviceStateListener(devId: String, ghaDeviceStateListener: GHADeviceStateListener)

    fun isSupportGha(): Boolean = isSupportGoogleHome()

    fun getDeviceManager(): GHAHomeClientPlugin = getHomeClientPlugin()

    fun registerDeviceStateListener(ghaDeviceStateListener: GHADeviceStateListener) = addAllDeviceStateListener(ghaDeviceStateListener)
}
