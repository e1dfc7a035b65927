/*
 * Reads the music stream's current, maximum and minimum volume from AudioManager to decide whether
 * playback volume is low. isVolumeLow combines the three readings and logs them; the minimum is
 * read from the platform only on API 28 and later, falling back to 0 otherwise.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.calverex.smart.android.common.utils.L;

public class VoiceVolumnWrapper {
    private Context context;
    private AudioManager audioManager;

    public VoiceVolumnWrapper(Context ctx) {
        this.context = ctx;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * getStreamMinVolume exists only from API 28 (P), so older releases use 0.
     */
    public int getMinVolume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    public boolean isVolumeLow() {
        int current = getCurrentVolume();
        int max = getMaxVolume();
        int min = getMinVolume();
        L.i("VoiceVolumnWrapper", "current:" + current + ",max:" + max + ",min:" + min);
        // Current is divided by the range without subtracting min: current 4, max 15, min 0 gives
        // 0.27, so low. Equal max and min divide by zero in double math, giving Infinity or NaN,
        // and both compare false.
        return (current * 1.0 / (max - min) * 1.0 <= 0.3);
    }
}
