package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.sdk.ThingSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Time and date patterns and texts of the older camera and scene screens. */
public final class TimeFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeFormatUtils() {
    }

    /** The clock pattern that the phone uses: 24 hours or 12 with AM/PM. */
    public static String getTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm:ss" : "hh:mm:ss a";
    }

    public static String getFormatType(Context context) {
        return getTimeFormat(context);
    }

    public static String getTimePattern(Context context) {
        return getTimeFormat(context);
    }

    /** The pattern of a playback day. */
    public static String getTimeFormat() {
        return DATE_PATTERN;
    }

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    /** The start of {@code day} (in {@code pattern}) in {@code zone}, in milliseconds; 0 when unreadable. */
    public static long parseTime(String day, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        try {
            return format.parse(day).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static long getTimeConfig(String day, String pattern, TimeZone zone) {
        return parseTime(day, pattern, zone);
    }

    /** "13:30" gives "01:30 PM". */
    public static String toAmPm(String time) {
        SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(in.parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** The length from {@code start} to {@code end} ("HH:mm"; an end not after the start is on the next day). */
    public static String getDurationText(Context context, String start, String end) {
        int minutes = minutes(end) - minutes(start);
        if (minutes <= 0) {
            minutes += 24 * 60;
        }
        return String.format(Locale.getDefault(), "%dh%02dm", minutes / 60, minutes % 60);
    }

    private static int minutes(String time) {
        String[] parts = time == null ? new String[0] : time.split(":");
        if (parts.length < 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The zone's name as the phone shows it. */
    public static String getTimeZoneText(String timeZoneId) {
        return CameraTimeUtil.getTimeZone(timeZoneId).getDisplayName(Locale.getDefault());
    }

    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, DATE_PATTERN);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return CameraTimeUtil.formatTimestamp(timeMillis, pattern);
    }

    /** The clock time of {@code timeMillis}, in the phone's pattern. */
    public static String formatTime(long timeMillis) {
        return CameraTimeUtil.formatTimestamp(timeMillis, getTimeFormat(ThingSdk.getApplication()));
    }

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
