/*
 * Plays one audio file at a time through an Android MediaPlayer, holding music audio focus while
 * it plays and reporting state, progress and focus loss to one PlayStateChangeListener.
 * startPlayingWithCallbacks builds a fresh player, prepares it asynchronously and starts it once
 * it is prepared. Pause, resume, seek and stop then act on that same instance until completion or
 * stopPlaying releases it and sets it to null. While playing, a Timer fires every 30 ms on its own
 * thread and posts a runnable to the main-thread handler, which reads position and duration and
 * reports a 0 to 1 fraction.
 */
package com.tuya.smart.camera.audiomanager.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import java.util.Timer
import java.util.TimerTask

/**
 * Audio player class
 */
class AudioPlayer(private val context: Context) : IAudioPlayer {
    var mediaPlayer: MediaPlayer? = null
        private set
    private var audioManager: AudioManager? = null
    private var progressTimer: Timer? = null
    /**
     * Progress readings from the Timer thread are posted here, so onProgressChanged runs on the
     * main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var stateListener: PlayStateChangeListener? = null
    /**
     * Full and transient focus loss notify the listener only while the player is actually playing.
     * Ducking and regained focus are only logged, and the player itself is not paused here.
     */
    private val focusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> L.i(TAG, "AUDIOFOCUS_GAIN")
                AudioManager.AUDIOFOCUS_LOSS -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS")
                    if (isPlaying) {
                        stateListener?.onFocusLost()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                    if (isPlaying) {
                        stateListener?.onFocusLost()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> L.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }

    override val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying ?: false

    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        try {
            mediaPlayer?.pause()
            stateListener?.onPlayStateChanged(false)
            turnOffMonitoringProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        try {
            // With no player, nothing restarts, but the timer is still turned on and the listener
            // still hears true. The timer task then returns early on each tick.
            mediaPlayer?.start()
            turnOnMonitoringProgress()
            stateListener?.onPlayStateChanged(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param progress 0-1.0
     */
    override fun seekTo(progress: Float) {
        // Progress is scaled to a whole percent by truncation, so 1.004 becomes 100 and passes
        // while 1.01 becomes 101 and is rejected. A value just below zero such as -0.005 truncates
        // to 0 and passes.
        val percent = (100 * progress).toInt()
        if (percent < 0 || percent > 100) {
            L.i(TAG, "progress is not between 0 and 1")
            return
        }
        mediaPlayer?.let { mediaPlayer ->
            val seekToMsec = (mediaPlayer.duration * progress).toInt()
            L.i(TAG, "seekTo: $progress, msec:$seekToMsec, duration:" + mediaPlayer.duration)
            mediaPlayer.seekTo(seekToMsec)
        }
    }

    /**
     * @param filePath path of the audio to play
     * @return false if the path is empty or the player could not be set up
     */
    override fun startPlaying(filePath: String?): Boolean {
        return startPlayingWithCallbacks(filePath, null, null)
    }

    /**
     * Returns true once the player is set up and focus requested, not when playback begins.
     * onPrepared runs on preparation just before start, and onError receives MediaPlayer's what
     * and extra codes as strings. A null or empty path returns false without touching the current
     * player.
     */
    fun startPlayingWithCallbacks(
        filePath: String?,
        onPrepared: (() -> Unit)? = null,
        onError: ((String, String) -> Unit)? = null,
    ): Boolean {
        L.i(TAG, "startPlaying: $filePath")
        if (filePath.isNullOrEmpty()) {
            return false
        }
        try {
            // A new MediaPlayer is created on every call; the previous instance is released and
            // replaced here.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(filePath)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { mp ->
                L.i(TAG, "startPlaying prepared")
                onPrepared?.invoke()
                mp.start()
                turnOnMonitoringProgress()
            }
            // Natural end of the file goes through stopPlaying, which also gives up focus and
            // releases the player.
            mediaPlayer?.setOnCompletionListener {
                L.i(TAG, "startPlaying onComplete")
                stopPlaying()
            }
            val playErrorListener = PlayErrorListener(onError)
            mediaPlayer?.setOnErrorListener(playErrorListener)
            // The listener hears true before preparation finishes, while the file may still be
            // loading.
            stateListener?.onPlayStateChanged(true)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Reached only after setup succeeded. The result of requestAudioFocus is not checked, so
        // playback goes ahead either way.
        if (audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        return true
    }

    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        // Focus is given up outside the try, so it happens even if the player calls below throw.
        audioManager?.abandonAudioFocus(focusListener)
        try {
            // Stop, reset and release free the player; exceptions from a player in
            // the wrong state are swallowed so the listener may not be told.
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
            stateListener?.onPlayStateChanged(false)
            turnOffMonitoringProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun turnOffMonitoringProgress() {
        L.i(TAG, "turnOffMonitoringProgress")
        progressTimer?.cancel()
        progressTimer = null
    }

    fun turnOnMonitoringProgress() {
        L.i(TAG, "turnOnMonitoringProgress")
        // Each call starts a fresh Timer; the old one is cancelled first.
        progressTimer?.cancel()
        val task = ProgressTask(this)
        progressTimer = Timer()
        progressTimer?.schedule(task, 0, 30)
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener for it.
     */
    class PlayErrorListener(private val callback: ((String, String) -> Unit)?) : MediaPlayer.OnErrorListener {
        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            L.i(TAG, "play error, what:$what, extra:$extra")
            callback?.invoke(what.toString(), extra.toString())
            return true
        }
    }

    class ProgressTask(private val player: AudioPlayer) : TimerTask() {
        override fun run() {
            val mediaPlayer = player.mediaPlayer ?: return
            val runnable = ProgressRunnable(mediaPlayer, this)
            player.handler.post(runnable)
        }

        class ProgressRunnable(
            private val mediaPlayer: MediaPlayer,
            val task: ProgressTask,
        ) : Runnable {
            override fun run() {
                // Playing state is checked again on the main thread, since the player may have
                // been paused or stopped after the post.
                if (task.player.isPlaying) {
                    val currentPosition = mediaPlayer.currentPosition.toFloat()
                    val duration = mediaPlayer.duration.toFloat()
                    // At 15000 ms into a 60000 ms file this gives 0.25.
                    val progress = currentPosition / duration
                    task.player.stateListener?.onProgressChanged(progress)
                    L.i(TAG, "playingProgressUpdate: $progress")
                }
            }
        }
    }

    interface PlayStateChangeListener {
        fun onFocusLost()

        fun onPlayStateChanged(isPlay: Boolean)

        fun onProgressChanged(progress: Float)
    }

    companion object {
        private const val TAG = "AudioPlayer"
    }
}
