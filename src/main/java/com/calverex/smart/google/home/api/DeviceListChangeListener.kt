package com.calverex.smart.google.home.api

import com.calverex.smart.google.home.api.bean.GHAHomeDevice

/** Hears the Google Home device list change; onDeviceListChange hands on to a. */
interface DeviceListChangeListener {
    fun a(list: List<GHAHomeDevice>)

    fun onDeviceListChange(list: List<GHAHomeDevice>) = a(list)
}
