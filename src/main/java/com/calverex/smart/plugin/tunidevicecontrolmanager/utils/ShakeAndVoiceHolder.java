/*
 * Plays the feedback through system services reached from the application context. Each bit of the
 * mode is tested on its own, so 3 both vibrates and clicks, and 0 plays nothing.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.calverex.smart.api.MicroContext;

/**
 * The feedback of a device control from a mini app: mode bit 1 a short vibration, bit 2 the
 * phone's click sound.
 */
public class ShakeAndVoiceHolder {
    private static final int SHAKE = 1;
    private static final int VOICE = 2;

    public void play(int mode) {
        Context context = MicroContext.getApplication();
        // Without an application context, no feedback is played for any mode.
        if (context == null) {
            return;
        }
        if ((mode & SHAKE) != 0) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // On a phone without a vibrator, the shake bit is skipped silently; otherwise it gives
            // one 50 ms pulse at the default strength.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        if ((mode & VOICE) != 0) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        }
    }
}
