package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.utils.InvokeTimeSaver
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Keeps one pending result callback per device and event under the key devId-event, wrapping it so
 * the monitor hears each success or error before the caller does. putCallback stores the wrapper
 * with its start time, replacing any earlier one for the same key; takeCallback removes it and
 * records the elapsed time. The maps are plain HashMaps with no locking.
 */
object CallbackKeeper {

    private val TAG = "CallbackKeeper"

    private val callbacks = HashMap<String, IResultCallback>()

    private val startTimes = HashMap<String, Long>()

    private val audioSources = HashMap<String, Int>()

    interface CallbackMonitor {
        fun onSuccess(devId: String, event: String)
        fun onError(devId: String, event: String, errorCode: String?, errorMsg: String?)
    }

    var callbackMonitor: CallbackMonitor? = null

    /**
     * Returns null when nothing was stored; the elapsed time is saved only when both the callback
     * and its start time exist, and the start time entry is left in place.
     */
    fun takeCallback(devId: String, event: String): IResultCallback? {
        val callback = callbacks["$devId-$event"]
        L.i(TAG, "$devId-$event invoked  callback exist: ${callback != null}")
        if (callback != null) {
            val start = startTimes["$devId-$event"]
            if (start != null) {
                InvokeTimeSaver.saveInvokeTime("$devId-$event", System.currentTimeMillis() - start)
            }
        }
        callbacks.remove("$devId-$event")
        return callback
    }

    fun putCallback(devId: String, audioSource: Int?, event: String, callback: IResultCallback?) {

        // A null callback leaves every map unchanged, including the audio source.
        if (callback == null) return

        if (audioSource != null) {
            // The audio source is kept per device, not per event, and a null argument keeps the
            // earlier value.
            audioSources[devId] = audioSource
        }
        startTimes["$devId-$event"] = System.currentTimeMillis()
        callbacks["$devId-$event"] = object : IResultCallback {

            override fun onError(code: String?, error: String?) {
                callbackMonitor?.onError(devId, event, code, error)
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callbackMonitor?.onSuccess(devId, event)
                callback.onSuccess()
            }

        }
    }
}
