package com.calverex.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.io.Closeable;

/**
 * Manages beeps and vibrations.
 *
 */
public final class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

    /**
     * Null until a player is assigned. Both beep paths check it, and errors or close reset it to
     * null.
     */
    private MediaPlayer mediaPlayer;
    private boolean shouldPlayBeep;
    private boolean shouldVibrate;
    private final Activity activity;

    public BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updatePrefs();
    }

    /**
     * Beep only if enabled in the preferences and the ringer is in normal mode.
     */
    private static boolean shouldBeep(Context activity) {
        boolean shouldPlayBeep = PreferencesUtil.getBoolean("preferences_play_beep", false);
        if (shouldPlayBeep) {
            // See if sound settings overrides this
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // A null audio service leaves the preference value unchanged.
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                shouldPlayBeep = false;
            }
        }
        return shouldPlayBeep;
    }

    /**
     * A missing player silently skips the beep, but vibration still happens if enabled.
     */
    public synchronized void playBeepAndVibrate() {
        if (shouldPlayBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            vibrator.vibrate(200L);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Server death finishes the activity. Other errors drop the player and reread prefs, and
        // returning true marks the error as handled.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // we are finished, so finish the activity
            activity.finish();
        } else {
            // possibly media player error, so release it and reload the preferences
            mp.release();
            mediaPlayer = null;
            updatePrefs();
        }
        return true;
    }

    public synchronized void updatePrefs() {
        shouldPlayBeep = shouldBeep(activity);
        shouldVibrate = PreferencesUtil.getBoolean("preferences_vibrate", false);
        // Routes hardware volume keys to the music stream only while a beep is wanted and no
        // player exists.
        if (shouldPlayBeep && mediaPlayer == null) {
            // play on the music stream
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
