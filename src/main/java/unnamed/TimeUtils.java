package unnamed;

import com.calverex.smart.camera.utils.CameraTimeUtil;

/** The clock and the day forms of older camera and log code. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** A day as the cloud asks for it, "yyyyMMdd" ("2024-05-01" gives "20240501"). */
    public static String normalizeDate(String date) {
        return date == null ? null : date.replace("-", "").replace("/", "");
    }

    /** The clock time ("HH:mm:ss") of {@code timeSeconds}. */
    public static String formatTime(long timeSeconds) {
        return CameraTimeUtil.formatTimestamp(timeSeconds * 1000L, "HH:mm:ss");
    }
}
