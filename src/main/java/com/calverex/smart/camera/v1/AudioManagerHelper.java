package com.calverex.smart.camera.v1;

import android.content.Context;
import android.media.AudioManager;

import com.calverex.smart.api.MicroContext;

import unnamed.AudioRouteHelper;

/**
 * The TUTK camera's loudspeaker switch: enableSpeaker turns the loudspeaker on while sound plays or a talk
 * runs, disableSpeaker turns it off and gives back the given audio focus (if any). Both go through the camera
 * screens' AudioRouteHelper, which keeps a connected headset in charge.
 */
public final class AudioManagerHelper {

    private AudioManagerHelper() {
    }

    public static void enableSpeaker(Context context) {
        AudioRouteHelper.enableSpeaker(context);
    }

    public static void disableSpeaker(AudioManager.OnAudioFocusChangeListener focusListener) {
        AudioRouteHelper.disableSpeaker(MicroContext.getApplication(), focusListener);
    }
}
