package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/** The phone's audio for a camera call screen. */
public final class AudioUtils {

    private AudioUtils() {
    }

    /** A call is about to show: the audio goes into communication mode, out of the loudspeaker. */
    public static void setCallAudioMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    /** A panel's volume keys set the media volume (the camera's sound). */
    public static void initAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /** The phone's audio mode (AudioManager.MODE_*; 0 normal). */
    public static void setAudioMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }
}
