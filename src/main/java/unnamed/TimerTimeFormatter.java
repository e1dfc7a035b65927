package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The timer pickers' time conversions: "HH:mm" (24-hour) to and from the 12-hour "hh:mm" shown
 * beside an AM/PM picker (mode 0 is AM, 1 is PM), and a duration in seconds to and from its
 * hour, minute and second parts.
 */
public final class TimerTimeFormatter {

    private TimerTimeFormatter() {
    }

    /** "13:05" gives "01:05", "00:30" gives "12:30". */
    public static String toTwelveHourTime(String time24) {
        String[] parts = time24.split(":");
        int hour = Integer.parseInt(parts[0].trim()) % 12;
        return String.format(Locale.US, "%02d:%s", hour == 0 ? 12 : hour, parts[1].trim());
    }

    public static String to12HourTime(String time24) {
        return toTwelveHourTime(time24);
    }

    /** With mode 1 (PM) "01:05" gives "13:05"; with mode 0 (AM) "12:30" gives "00:30". */
    public static String toTwentyFourHourTime(int mode, String time12) {
        String[] parts = time12.split(":");
        int hour = Integer.parseInt(parts[0].trim()) % 12;
        if (mode == 1) {
            hour += 12;
        }
        return String.format(Locale.US, "%02d:%s", hour, parts[1].trim());
    }

    public static String to24HourTime(int mode, String time12) {
        return toTwentyFourHourTime(mode, time12);
    }

    /** Seconds as {hours, minutes, seconds}. */
    public static int[] splitTimeParts(int seconds) {
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /** {hours, minutes, seconds} as seconds. */
    public static int joinTimeParts(int[] parts) {
        return parts[0] * 3600 + parts[1] * 60 + parts[2];
    }

    /**
     * The day note of a start-to-end period: "next day" when the end is not after the start (the
     * period runs past midnight), else empty. Times are "HH:mm", or 12-hour with their AM (0) or
     * PM (1) mode when {@code use12Hour}.
     */
    public static String formatDayText(Context context, boolean use12Hour, int startMode, int endMode,
                                       String start, String end) {
        String start24 = use12Hour ? toTwentyFourHourTime(startMode, start) : start;
        String end24 = use12Hour ? toTwentyFourHourTime(endMode, end) : end;
        return minutes(end24) <= minutes(start24) ? context.getString(ResourceStrings.scene_next_day) : "";
    }

    private static int minutes(String time24) {
        String[] parts = time24.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
