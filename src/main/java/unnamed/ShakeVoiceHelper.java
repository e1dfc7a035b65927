/*
 * Plays a panel command's feedback from the bits of option, keeping one ToneGenerator between
 * calls until release frees it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.calverex.smart.api.MicroContext;

/**
 * The feedback of a panel's command: option 1 vibrates, 2 plays a short tone, 3 does both, 0 neither.
 */
public class ShakeVoiceHelper {
    private ToneGenerator tone;

    public void play(int option) {
        // Each bit is tested on its own: 5 has bit 1 set and vibrates only, and bits above 2 are
        // ignored.
        if ((option & 1) != 0) {
            Vibrator vibrator = (Vibrator) MicroContext.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(50);
            }
        }
        if ((option & 2) != 0) {
            // The generator is made on first use and then reused; after release, the next beep
            // makes a new one.
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
    }

    public void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
