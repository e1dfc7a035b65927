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
}
