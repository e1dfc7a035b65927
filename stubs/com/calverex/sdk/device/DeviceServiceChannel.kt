// Stand-in for the device SDK's device service channel (the LAN link that carries service messages between the app and its devices; the devices and their link can't be had): it keeps what it is sent, per device, and hands on what a device sends back.
package com.calverex.sdk.device

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device service channel. A message to a device is kept in the order it was sent (the device
 * side reads it with [sent]); a device's message ([receive]) goes to the response listener.
 */
object DeviceServiceChannel {
    private val outbox = HashMap<String, MutableList<JSONObject>>()
    private val listeners = CopyOnWriteArrayList<DeviceServiceResponseListener>()

    fun initialize() {
    }

    fun setResponseListener(listener: DeviceServiceResponseListener) {
        listeners.add(listener)
    }

    fun sendData(devId: String?, data: JSONObject, callback: IResultCallback?) {
        if (TextUtils.isEmpty(devId)) {
            callback?.onError("1001", "devId is empty")
            return
        }
        synchronized(outbox) {
            outbox.getOrPut(devId!!) { mutableListOf() }.add(data)
        }
        callback?.onSuccess()
    }

    /** The messages sent to a device so far. */
    fun sent(devId: String): List<JSONObject> = synchronized(outbox) { outbox[devId]?.toList() ?: emptyList() }

    /** A device's message reaching the app. */
    fun receive(devId: String, jsonData: String) {
        listeners.forEach { it.onResponse(devId, jsonData) }
    }
}
