package com.calverex.smart.device.restart.sdk.business

import android.os.Handler
import android.os.Looper
import com.calverex.sdk.os.ThingOSDevice
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends a device its restart requests (rebootType add, query, immediate or update, with the timers)
 * and hands the device's answers to the listener registered for it. The requests and answers are the
 * device's own restart channel, which this program has no way to reach (as the device's Wi-Fi
 * channel): a device that is not in the cache or is offline is answered offline (1001), any other
 * request times out (1002, after TIMEOUT_MILLIS), and no device reports that it can restart. Answers
 * come on the main thread, after the request was sent, as the device's would.
 */
class DeviceRestartManager private constructor() {

    private val listeners = ConcurrentHashMap<String, IDeviceRestartResultListener>()
    private val handler = Handler(Looper.getMainLooper())

    fun addListener(deviceId: String, listener: IDeviceRestartResultListener) {
        listeners[deviceId] = listener
    }

    fun sendRequest(deviceId: String, data: Map<String, Any?>) {
        val listener = listeners[deviceId] ?: return
        val online = ThingOSDevice.getDeviceBean(deviceId)?.isOnline == true
        val message = "${data["rebootType"]} not answered"
        if (online) {
            handler.postDelayed({ listener.onError(ERROR_TIMEOUT, message) }, TIMEOUT_MILLIS)
        } else {
            handler.post { listener.onError(ERROR_OFFLINE, message) }
        }
    }

    fun checkSupport(deviceId: String): Boolean = false

    companion object {
        const val ERROR_OFFLINE = "1001"
        const val ERROR_TIMEOUT = "1002"
        const val TIMEOUT_MILLIS = 10_000L
        private val manager = DeviceRestartManager()

        @JvmStatic
        fun instance(): DeviceRestartManager = manager
    }
}
