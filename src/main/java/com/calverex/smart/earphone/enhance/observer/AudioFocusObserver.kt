/*
 * Pauses and resumes the active recording as system audio focus changes. requestFocus stores a
 * listener and registers it, and focus events then reach onAudioFocusChange. That method checks
 * the state of RecordExecutorManager's tail executor before it pauses or resumes the current
 * device. abandonFocus releases the stored listener and clears it.
 */
package com.calverex.smart.earphone.enhance.observer

import android.content.Context
import android.media.AudioManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.bean.RecordingState
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager

/**
 * Audio Focus Observer, responsible for managing the acquisition and release of audio focus
 */
object AudioFocusObserver {
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Handle the change in audio focus by OnAudioFocusChangeListener
     */
    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Only a transient loss pauses, and only while the tail executor is recording; any
            // other change, permanent loss included, goes to the empty branch.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                val manager = RecordExecutorManager
                val tailExecutor = manager.getTailExecutor()
                if (tailExecutor?.recordingState == RecordingState.RECORDING) {
                    manager.pause(manager.currentDeviceId, null)
                }
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                val manager = RecordExecutorManager
                val tailExecutor = manager.getTailExecutor()
                // Resume applies only to a paused executor, so a gain while idle or already
                // recording does nothing.
                if (tailExecutor?.recordingState == RecordingState.PAUSING) {
                    manager.resume(manager.currentDeviceId, null)
                }
            }

            else -> {}
        }
    }

    /**
     * Release audio focus
     */
    fun abandonFocus() {
        val audioManager = MicroContext.getApplication().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        focusListener?.let { audioManager.abandonAudioFocus(it) }
        focusListener = null
    }

    /**
     * Request system audio focus by setting OnAudioFocusChangeListener
     */
    fun requestFocus() {
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChange(focusChange)
        }
        // The listener is stored before this lookup, so it stays set even if no AudioManager is
        // returned.
        val audioManager = MicroContext.getApplication().getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
    }
}
