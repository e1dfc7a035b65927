package unnamed;

/**
 * Time helpers of the older scene screens.
 */
public final class TimeParser {

    private TimeParser() {
    }

    /** Splits a count of minutes (as text) into hours and minutes: {@code out[0]} and {@code out[1]}. */
    public static void parseTime(String minutes, int[] out) {
        int total = Integer.parseInt(minutes);
        out[0] = total / 60;
        out[1] = total % 60;
    }
}
