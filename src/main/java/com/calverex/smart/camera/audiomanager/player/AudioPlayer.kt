/*
 * Plays one audio file at a time through a single MediaPlayer and reports play state, progress and
 * loss of audio focus to one listener. startPlaying releases any earlier player, builds a new one
 * and prepares it asynchronously; playback and the progress timer begin only in the prepared
 * callback. While playing, a Timer samples position every 30 ms and posts the fraction played to
 * the main thread. pausePlaying and resumePlaying toggle the same player and the timer together.
 * stopPlaying, which completion also runs, abandons focus, releases the player and clears it, so a
 * later start always builds a fresh one.
 */
package com.calverex.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import java.util.Timer
import java.util.TimerTask

class AudioPlayer(private val context: Context) : IAudioPlayer {

    companion object {
        private const val TAG = "AudioPlayer"

        /**
         * Progress is sampled every 30 ms, about 33 updates a second while audio plays.
         */
        private const val PROGRESS_PERIOD = 30L
    }

    private var audioManager: AudioManager? = null

    /**
     * The only current player; null before the first start and after stopPlaying, which isPlaying
     * reads as not playing.
     */
    var mediaPlayer: MediaPlayer? = null
        private set

    var stateListener: PlayStateChangeListener? = null
        private set

    /**
     * Progress ticks are posted here so the listener runs on the main thread rather than on the
     * Timer thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    private var progressTimer: Timer? = null

    /**
     * Focus changes only notify the listener; the player is not paused here. A lasting or a
     * transient loss calls onFocusLost only while audio is actually playing; gain and ducking are
     * only logged.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                L.i(TAG, "AUDIOFOCUS_GAIN")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                L.i(TAG, "AUDIOFOCUS_LOSS")
                if (isPlaying()) {
                    stateListener?.onFocusLost()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                if (isPlaying()) {
                    stateListener?.onFocusLost()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }
    }

    override fun isPlaying() : Boolean {
       return mediaPlayer?.isPlaying == true
    }

    override fun startPlaying(filePath: String?): Boolean {
        return startPlaying(filePath, null, null)
    }

    /**
     * Returns true once preparation has begun and focus was requested, not when sound starts. A
     * null or empty path returns false and leaves the current player untouched; an exception while
     * setting up, such as from setDataSource, returns false after the earlier player was already
     * released.
     */
    fun startPlaying(
        filePath: String?,
        success: (() -> Unit)?,
        onError: ((what: String, extra: String) -> Unit)?
    ): Boolean {
        L.i(TAG, "startPlaying: $filePath")
        if (filePath.isNullOrEmpty()) {
            return false
        }

        try {
            // The previous player, if any, is released before it is replaced.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(filePath)
            mediaPlayer?.prepareAsync()
            // On prepare, success runs first, then playback starts, then progress sampling begins.
            mediaPlayer?.setOnPreparedListener {
                L.i(TAG, "startPlaying prepared")
                success?.invoke()
                it.start()
                startProgressMonitor()
            }
            // Completion goes through stopPlaying, so a finished file releases its player and
            // gives up focus.
            mediaPlayer?.setOnCompletionListener {
                L.i(TAG, "startPlaying onComplete")
                stopPlaying()
            }
            mediaPlayer?.setOnErrorListener { _, what, extra ->
                L.i(TAG, "play error, what:${what}, extra:${extra}")
                onError?.invoke(what.toString(), extra.toString())
                // Returning true tells MediaPlayer the error is handled, so it does not go on to
                // call the completion listener.
                true
            }
            // The listener hears that playback started as soon as preparation is queued, before
            // the prepared callback.
            stateListener?.onPlayStateChanged(true)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // The AudioManager is fetched once and kept, so stopPlaying can abandon focus with the
        // same listener.
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        audioManager?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )

        return true
    }

    /**
     * Stopping the monitor means no progress callbacks while paused; resumePlaying restarts it.
     */
    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        try {
            mediaPlayer?.pause()
            stateListener?.onPlayStateChanged(false)
            stopProgressMonitor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        try {
            mediaPlayer?.start()
            startProgressMonitor()
            stateListener?.onPlayStateChanged(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        // Focus is given up before the player is torn down.
        audioManager?.abandonAudioFocus(audioFocusListener)
        try {
            mediaPlayer?.stop()
            // reset returns the player to its idle state; it is then released and dropped.
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
            stateListener?.onPlayStateChanged(false)
            stopProgressMonitor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Progress is a fraction from 0 to 1, turned into a whole percent by truncation for the range
     * check. For example 0.25 with a duration of 8000 ms seeks to 2000 ms, while -0.5 gives -50
     * and is ignored. Nothing happens when there is no player.
     */
    override fun seekTo(progress: Float) {
        val percent = (progress * 100).toInt()
        if (percent < 0 || percent > 100) {
            L.i(TAG, "progress is not between 0 and 1")
            return
        }

        val player = mediaPlayer ?: return
        val msec = (player.duration * progress).toInt()
        L.i(TAG, "seekTo: $progress, msec:$msec, duration:${player.duration}")
        player.seekTo(msec)
    }

    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    fun setListener(listener: PlayStateChangeListener?) {
        stateListener = listener
    }

    /** The RN camera audio module's name for [setListener]. */
    fun setStateListener(listener: PlayStateChangeListener?) = setListener(listener)

    /** The RN camera audio module's name for [startPlaying] with its callbacks. */
    fun startPlayingWithCallbacks(
        filePath: String?,
        success: (() -> Unit)?,
        onError: ((what: String, extra: String) -> Unit)?
    ): Boolean = startPlaying(filePath, success, onError)

    private fun startProgressMonitor() {
        L.i(TAG, "turnOnMonitoringProgress")
        val progressTask = object : TimerTask() {

            override fun run() {
                // The player is read when each tick runs, so a tick after stopPlaying posts
                // nothing.
                mediaPlayer?.let { player ->
                    mainHandler.post {
                        // Ticks are dropped while paused or not yet started.
                        if (!isPlaying()) {
                            return@post
                        }
                        // Fraction played, e.g. position 1500 ms of 6000 ms gives 0.25.
                        val realtime = (player.currentPosition.toFloat() / (player.duration)).toFloat()
                        stateListener?.onProgress(realtime)
                        L.i(TAG, "playingProgressUpdate: $realtime")
                    }
                }
            }
        }
        // A new Timer thread is made on every start; a running one is cancelled first, as
        // stopProgressMonitor does, so a later resume starts a fresh one.
        progressTimer?.cancel()
        progressTimer = Timer()
        progressTimer?.schedule(progressTask, 0, PROGRESS_PERIOD)
    }

    private fun stopProgressMonitor() {
        L.i(TAG, "turnOffMonitoringProgress")
        progressTimer?.cancel()
        progressTimer = null
    }

    /**
     * The player's state, progress and loss of audio focus. The RN camera audio module listens under
     * its own names (onPlayStateChange, onPlayingProgressUpdate, onAudioFocusLoss), which these hand on to.
     */
    interface PlayStateChangeListener {
        /**
         * Each of the first three defaults forwards to its RN-named counterpart, so an implementer
         * overrides either set; overriding one of the first three skips its counterpart.
         */
        fun onPlayStateChanged(isPlay: Boolean) {
            onPlayStateChange(isPlay)
        }

        fun onProgress(progress: Float) {
            onPlayingProgressUpdate(progress)
        }

        fun onFocusLost() {
            onAudioFocusLoss()
        }

        fun onPlayStateChange(play: Boolean) {}

        fun onPlayingProgressUpdate(progress: Float) {}

        fun onAudioFocusLoss() {}
    }

}
