/*
 * Controls media playback and audio output routing through one app-wide instance obtained from
 * getInstance. Transport commands are sent as media key presses through AudioManager. play and
 * playPause also queue a background restart: if nothing is playing about 3 s later and
 * notification listener access is on, a music app is launched and play/pause is sent 3 s after
 * that, with pendingRestart keeping at most one such task queued. On Android 12 and later, output
 * routing goes through context extensions whose callbacks restore the earlier playing state. Older
 * releases switch audio mode and speakerphone directly.
 */
package com.calverex.smart.messagepush.controller

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.NotifyUtils
import com.calverex.smart.messagepush.utils.routeToHeadSet
import com.calverex.smart.messagepush.utils.routeToSpeaker
import java.io.File
import java.util.concurrent.ExecutorService

class AudioController {


    private val context: Context = MicroContext.getApplication()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val packageManager = context.packageManager
    /**
     * True from the moment a restart task is queued until it finishes, so repeated play calls do
     * not queue a second task.
     */
    private var pendingRestart = false
    private var executor: ExecutorService = ThreadEnv.ioExecutor()


    /**
     * Returns early when music is already active or a restart is pending; if the executor is shut
     * down nothing is queued and the flag stays false.
     */
    private fun scheduleMusicRestart() {
        if (audioManager.isMusicActive || pendingRestart) {
            return
        }
        if (!executor.isShutdown) {
            pendingRestart = true
            executor.execute { resumeMusicPlayer() }
        }
    }

    // Launches a music player if nothing started playing, then toggles playback.
    private fun resumeMusicPlayer() {

        try {
            // This first wait gives the media key just sent time to take effect before checking
            // whether playback actually started.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (audioManager.isMusicActive) {
            pendingRestart = false
            return
        }
        // Each early return clears pendingRestart so that later play calls can schedule a new
        // restart.
        if (!NotifyUtils.isNotificationListenerEnabled()) {
            pendingRestart = false
            return
        }

        val pkg = MusicUtils.getMusicPlayerPackage()
        // A player package returned by MusicUtils is launched directly; when none is returned, the
        // first app that handles an audio VIEW intent is launched instead.
        if (!TextUtils.isEmpty(pkg)) {
            try {
                context.startActivity(packageManager.getLaunchIntentForPackage(pkg))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val uri: Uri = Uri.fromFile(File(""))
            intent.setDataAndType(uri, "audio/*")
            val list = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // With no matching activity nothing is launched, but the play/pause key below is still
            // sent.
            if (list.size > 0) {
                try {
                    context.startActivity(
                        packageManager.getLaunchIntentForPackage(
                            list[0].activityInfo.packageName
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        try {
            // This second wait lets a newly launched player come up before play/pause is sent to
            // it.
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)

        pendingRestart = false

    }


    companion object {
        /**
         * Synchronized lazy initialization makes getInstance hand every caller the same instance,
         * even on a first call from several threads at once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioController()
        }

        fun getInstance(): AudioController {
            return lazyInstance.value
        }

        /**
         * Sends a down event and then an up event, which together make one complete press of the
         * key.
         */
        private fun sendMediaKey(audioManager: AudioManager, keyCode: Int) {
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
    }


    /**
     * On Android 12 and later, the playing state is recorded before routing and compared 850 ms
     * after the callback runs; if routing changed it, stop or play restores the earlier state,
     * e.g. music that was playing and got paused is played again.
     */
    fun changeToHeadSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val musicActive = audioManager.isMusicActive
            context.routeToHeadSet {
                try {
                    Thread.sleep(850)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (musicActive != audioManager.isMusicActive) {
                    if (audioManager.isMusicActive) {
                        stop()
                    } else {
                        play()
                    }
                }
            }
        } else {
            // Before Android 12 the headset path sets normal mode with speakerphone off; this
            // local audioManager shadows the field.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.setMode(AudioManager.MODE_NORMAL)
            audioManager?.setSpeakerphoneOn(false)
        }
    }

    /**
     * Mirrors changeToHeadSet, but uses routeToSpeaker on Android 12 and later and communication
     * mode with speakerphone on for older releases.
     */
    fun changeToSpeaker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val musicActive = audioManager.isMusicActive
            context.routeToSpeaker {
                try {
                    Thread.sleep(850)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                if (musicActive != audioManager.isMusicActive) {
                    if (audioManager.isMusicActive) {
                        stop()
                    } else {
                        play()
                    }
                }
            }
        } else {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.setMode(AudioManager.MODE_IN_COMMUNICATION)
            audioManager?.setSpeakerphoneOn(true)

        }
    }

    /**
     * Volume and maximum both read the music stream, so a caller can form a fraction such as 5 of
     * 15.
     */
    fun getVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun isMusicActive(): Boolean {
        return audioManager.isMusicActive
    }


    fun next() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_NEXT)
    }

    fun pause() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PAUSE)
    }

    /**
     * Besides sending PLAY, this arms the delayed restart in case no player responded to the key.
     */
    fun play() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PLAY)
        scheduleMusicRestart()
    }

    fun playPause() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        scheduleMusicRestart()
    }

    fun previous() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    }

    fun stop() {
        sendMediaKey(audioManager, KeyEvent.KEYCODE_MEDIA_STOP)
    }

    /**
     * Moves the music stream down one step and shows the system volume panel; volumeUp does the
     * same upward.
     */
    fun volumeDown() {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_SHOW_UI
        )
    }
    fun volumeUp() {
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_SHOW_UI
        )
    }
}
