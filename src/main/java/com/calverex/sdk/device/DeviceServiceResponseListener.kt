package com.calverex.sdk.device

/** A device's message on the device service channel: its id and the message's JSON. */
interface DeviceServiceResponseListener {
    fun onResponse(devId: String, jsonData: String)
}
