package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The older camera SDK's sound routes: talk runs in the phone's communication mode, the camera's
 * sound plays on the loudspeaker while asked for (unless a headset is in, see AudioRouteHelper),
 * and the normal mode and the audio focus come back when the sound stops.
 */
public final class AudioRouteUtils {

    private static final AudioManager.OnAudioFocusChangeListener CAMERA_FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    private AudioRouteUtils() {
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void setVoiceCallMode(Context context) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void restoreAudioMode(Context context, AudioManager.OnAudioFocusChangeListener focusListener) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

    public static void setSpeakerphoneOn(Context context) {
        AudioRouteHelper.enableSpeaker(context);
    }

    public static void setSpeakerphoneOff(Context context) {
        AudioRouteHelper.disableSpeaker(context, null);
    }

    public static void enableSpeaker(Context context) {
        AudioRouteHelper.enableSpeaker(context);
    }

    public static void disableSpeaker(Context context) {
        AudioRouteHelper.disableSpeaker(context, null);
    }

    /** The camera's sound starts: the media stream takes the audio focus. */
    public static void openAudio(Context context) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.requestAudioFocus(CAMERA_FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /** The camera's sound stops: the focus is given back. */
    public static void closeAudio(Context context, AudioManager.OnAudioFocusChangeListener focusListener) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(CAMERA_FOCUS_LISTENER);
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
