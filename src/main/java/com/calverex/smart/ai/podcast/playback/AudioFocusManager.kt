/*
 * Builds an audio focus request for media playback and turns system focus changes into three
 * listener callbacks. Two flags remember whether focus was lost temporarily. A later gain is
 * reported only when playback was interrupted and may resume.
 */
package com.calverex.smart.ai.podcast.playback

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.calverex.smart.android.common.utils.L

/**
 * 音频焦点管理
 * Audio Focus Manager
 *
 */
class AudioFocusManager(private val context: Context) {

    // 音频焦点回调接口
    interface AudioFocusChangeListener {
        fun onFocusGained()
        fun onFocusLost()
        fun onDuck()
    }

    /**
     * Null when the service is missing or not an AudioManager.
     */
    private val audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * Lazy because focusChangeListener is declared further down; an eager initializer would
     * capture it before it is assigned. On API levels below 26 this is null.
     */
    private val audioFocusRequest by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
                setAudioAttributes(AudioAttributes.Builder().apply {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                }.build())
                setAcceptsDelayedFocusGain(true)
                // With this set, the system does not lower volume itself but delivers
                // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK so the listener decides.
                setWillPauseWhenDucked(true)
                setOnAudioFocusChangeListener(focusChangeListener)
            }.build()
        } else null
    }

    private var listener: AudioFocusChangeListener? = null
    private var pausedByTransientLoss = false
    private var resumeOnGain = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        L.i(TAG, "onAudioFocusChange: $focusChange")
        when (focusChange) {
            // A gain with neither flag set is swallowed. Example: LOSS_TRANSIENT sets
            // pausedByTransientLoss, then GAIN calls onFocusGained once and clears both flags. A
            // second GAIN does nothing.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnGain || pausedByTransientLoss) {
                    listener?.onFocusGained()
                    resumeOnGain = false
                    pausedByTransientLoss = false
                }
            }

            // Permanent loss clears both flags, so a later gain does not report a resume.
            AudioManager.AUDIOFOCUS_LOSS -> {
                listener?.onFocusLost()
                pausedByTransientLoss = false
                resumeOnGain = false
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                listener?.onFocusLost()
                pausedByTransientLoss = true
            }

            // Ducking also marks a transient interruption, so the gain that follows calls
            // onFocusGained.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                listener?.onDuck()
                pausedByTransientLoss = true
            }
        }
    }

    fun setListener(listener: AudioFocusChangeListener) {
        this.listener = listener
    }

    companion object {
        private const val TAG = "AI_PODCAST_AudioFocusManager"

    }
}
