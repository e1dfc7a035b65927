package com.calverex.smart.ai.audio.utils

import androidx.annotation.Keep

@Keep
object AudioInjectEventManager {

    /**
     * Event listener interface, implemented by external classes
     */
    fun interface OnAudioInjectEndListener {
            fun onAudioInjectEnd(deviceId: String)
    }

    /**
     * Volatile so a listener set on one thread is seen by notifyInjectEnd on another; with no
     * listener the notification is dropped.
     */
    @Volatile
    private var listener: OnAudioInjectEndListener? = null

    /**
     * Notify that the audio injection has ended
     */
    @Keep
    fun notifyInjectEnd(deviceId: String) {
        listener?.onAudioInjectEnd(deviceId)
    }
}
