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

    /*
     * The light scene editor's white/colour page keeps a mixed light's two channels in mix_rgbcw
     * as 22 hex digits "ffbbbbtttthhhhssssvvvv": a flags byte (bit 0 the white channel on, bit 1
     * the colour channel on), the white brightness and temperature, then the colour in the newer
     * colour form (ColorHsvUtil.toHsvStringV2). A channel that is off keeps its values.
     */
    private static final int MIX_LENGTH = 22;

    public static String buildMixValue(boolean mainOn, boolean brightOn, boolean colorOn, int bright, int temp,
                                       String colorData) {
        int flags = (mainOn || brightOn ? 1 : 0) | (colorOn ? 2 : 0);
        String colour = colorData != null && isHsvFormat(colorData) ? colorData : "000000000000";
        return String.format("%02x%04x%04x", flags, bright, temp) + colour;
    }

    private static String mixOrEmpty(String mix) {
        return isHex(mix, MIX_LENGTH) ? mix : buildMixValue(false, false, false, 0, 0, null);
    }

    private static int flags(String mix) {
        return Integer.parseInt(mixOrEmpty(mix).substring(0, 2), 16);
    }

    private static String withFlags(int flags, String mix) {
        return String.format("%02x", flags) + mixOrEmpty(mix).substring(2);
    }

    public static boolean isWhiteEnabled(String mix) {
        return (flags(mix) & 1) != 0;
    }

    public static boolean isColorEnabled(String mix) {
        return (flags(mix) & 2) != 0;
    }

    public static String setWhiteEnabled(boolean enabled, String mix) {
        return withFlags(enabled ? flags(mix) | 1 : flags(mix) & ~1, mix);
    }

    public static String setColorEnabled(boolean enabled, String mix) {
        return withFlags(enabled ? flags(mix) | 2 : flags(mix) & ~2, mix);
    }

    public static int getBright(String mix) {
        return Integer.parseInt(mixOrEmpty(mix).substring(2, 6), 16);
    }

    public static String setBright(int bright, String mix) {
        String value = mixOrEmpty(mix);
        return value.substring(0, 2) + String.format("%04x", bright) + value.substring(6);
    }

    public static int getTemp(String mix) {
        return Integer.parseInt(mixOrEmpty(mix).substring(6, 10), 16);
    }

    public static String setTemp(int temp, String mix) {
        String value = mixOrEmpty(mix);
        return value.substring(0, 6) + String.format("%04x", temp) + value.substring(10);
    }

    public static String getColorData(String mix) {
        return mixOrEmpty(mix).substring(10);
    }

    public static String setColorData(String colorData, String mix) {
        String colour = colorData != null && isHsvFormat(colorData) ? colorData : getColorData(mix);
        return mixOrEmpty(mix).substring(0, 10) + colour;
    }

    /** The colour's hue, saturation and value as the newer colour form holds them. */
    public static float[] getColorHsv(String mix) {
        return dp.util.ColorHsvUtil.parseHsvV2(getColorData(mix));
    }
}
