package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Where the camera screens' sound plays: the loudspeaker while a screen asks for it, the headset
 * while a wired or Bluetooth headset is connected. A headset that goes away hands the sound back
 * to the loudspeaker if a screen still asks for it.
 */
public final class AudioRouteHelper {

    private static boolean speakerWanted;
    private static boolean wiredHeadset;
    private static boolean bluetoothHeadset;

    private AudioRouteHelper() {
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static synchronized void apply(Context context) {
        AudioManager audioManager = audioManager(context);
        if (audioManager == null) {
            return;
        }
        boolean headset = wiredHeadset || bluetoothHeadset;
        audioManager.setSpeakerphoneOn(speakerWanted && !headset);
    }

    /** A screen plays sound: on the loudspeaker unless a headset is connected. */
    public static synchronized void enableSpeaker(Context context) {
        speakerWanted = true;
        apply(context);
    }

    /** The screen's sound stops: the loudspeaker is turned off and the given focus given back. */
    public static synchronized void disableSpeaker(Context context, AudioManager.OnAudioFocusChangeListener focusListener) {
        speakerWanted = false;
        apply(context);
        AudioManager audioManager = audioManager(context);
        if (audioManager != null && focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /** The screen leaves: the loudspeaker is no longer asked for and the phone's mode is normal. */
    public static synchronized void release(Context context) {
        speakerWanted = false;
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public static synchronized void onWiredHeadsetPlugged(Context context) {
        wiredHeadset = true;
        apply(context);
    }

    public static synchronized void onWiredHeadsetRemoved(Context context) {
        wiredHeadset = false;
        apply(context);
    }

    public static synchronized void onBluetoothHeadsetConnected(Context context) {
        bluetoothHeadset = true;
        apply(context);
    }

    /** A headset went away (Bluetooth disconnected, or the sound is becoming noisy). */
    public static synchronized void onHeadsetDisconnected(Context context) {
        bluetoothHeadset = false;
        apply(context);
    }
}
