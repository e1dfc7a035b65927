package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

/**
 * The camera screens' audio set-up: the phone's audio mode and the audio focus that a screen holds
 * while it is in front.
 */
public final class ActivityConfigurator {

    private ActivityConfigurator() {
    }

    /** The application's context, which stands in when a caller gives none. */
    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
    }

    private static AudioManager audioManager(Context context) {
        if (context == null) {
            context = appContext;
        }
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** A camera screen's volume keys set the media stream, on which its video's sound plays. */
    public static void configure(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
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
