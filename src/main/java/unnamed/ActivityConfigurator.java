package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The camera screens' audio set-up: the phone's audio mode and the audio focus that a screen holds
 * while it is in front.
 */
public final class ActivityConfigurator {

    private ActivityConfigurator() {
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void setMode(Context context, int mode) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }

    /** Asks for the music stream's focus; gives whether it was granted. */
    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = audioManager(context);
        return audioManager != null && audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null && listener != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }
}
