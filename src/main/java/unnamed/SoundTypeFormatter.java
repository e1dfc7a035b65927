package unnamed;

import android.content.Context;

/**
 * A siren sound's text: the code gives the sounds no labels, so a sound shows as the camera names it
 * (empty when it reports none).
 */
public final class SoundTypeFormatter {

    private SoundTypeFormatter() {
    }

    public static String format(Context context, String sound) {
        return sound == null ? "" : sound;
    }
}
