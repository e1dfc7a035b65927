package unnamed;

import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * The sound number of a push's sound name: a number stands for itself, a sound's name
 * (common, doorbell, longbell) for its number, anything else for the common sound.
 */
public final class SoundUtil {

    private SoundUtil() {
    }

    public static int toSoundId(String sound) {
        if (sound == null) {
            return PlayMediaEnum.COMMON.type;
        }
        try {
            return Integer.parseInt(sound.trim());
        } catch (NumberFormatException e) {
            for (PlayMediaEnum media : PlayMediaEnum.values()) {
                if (media.name().equalsIgnoreCase(sound.trim())) {
                    return media.type;
                }
            }
            return PlayMediaEnum.COMMON.type;
        }
    }
}
