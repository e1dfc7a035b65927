/*
 * Wraps the application's AudioManager so callers can add and remove AudioDeviceCallback listeners
 * for audio device changes.
 */
package com.calverex.smart.ai.audio.manager

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.calverex.smart.api.MicroContext

object AudioSourceChangeObserver {
    private val logTag  = "AudioSourceChangeObserver"
    private val audioManager = MicroContext.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun registerCallback(callback: AudioDeviceCallback) {
        // A Handler on the main looper makes every callback run on the main thread.
        audioManager.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
    }

    fun unregisterCallback(callback: AudioDeviceCallback) {
        // The same callback object passed to registerCallback must be passed here to remove it.
        audioManager.unregisterAudioDeviceCallback(callback)
    }

}
