package unnamed;

/**
 * Tells the two text forms of a light's colour data point apart: the older RGB form, 14 hex digits
 * {@code rrggbbhhhhssvv}, and the HSV form, 12 hex digits {@code hhhhssssvvvv} (the forms that
 * {@code dp.util.ColorHsvUtil} reads).
 */
public final class ColorStringUtils {

    private ColorStringUtils() {
    }

    public static boolean isRgbFormat(String value) {
        return isHex(value, 14);
    }

    public static boolean isHsvFormat(String value) {
        return isHex(value, 12);
    }

    private static boolean isHex(String value, int length) {
        return value != null && value.length() == length && value.matches("[0-9a-fA-F]+");
    }

    /**
     * A mixed light's {@code mix_rgbcw} value: in the RGB form the colour part is rrggbb and the
     * white part hhhhssvv (as LightColorTempUtils.toMixedHex writes them); the HSV form is all
     * colour. A part is on when it is not all zeros.
     */
    public static boolean isWhiteOn(String mix) {
        return isRgbFormat(mix) && !isZero(mix.substring(6));
    }

    public static boolean isColourOn(String mix) {
        if (isRgbFormat(mix)) {
            return !isZero(mix.substring(0, 6));
        }
        return isHsvFormat(mix) && !isZero(mix.substring(8));
    }

    private static boolean isZero(String hex) {
        return hex.matches("0+");
    }
}
