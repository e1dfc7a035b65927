package com.calverex.smart.google.home.api

/** Hears a Google Home device's connection and its data points (traits) change. */
interface GHADeviceStateListener {
    fun onConnectStateChange(devId: String, isConnected: Boolean)

    fun onDeviceTraitInfoChange(devId: String, dpCode: String, dpVal: String)
}
