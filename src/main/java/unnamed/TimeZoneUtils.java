package unnamed;

import android.content.Context;

import com.calverex.smart.camera.utils.CameraTimeUtil;

import java.util.TimeZone;

/** Times shown in a camera's own zone ({@link CameraTimeUtil}); a device id or a zone id names the zone. */
public final class TimeZoneUtils {

    private TimeZoneUtils() {
    }

    public static TimeZone getTimeZone(Context context, String devId) {
        return CameraTimeUtil.getDeviceTimeZone(devId);
    }

    public static String formatTime(long timeMillis, String pattern, Context context, String zone) {
        return CameraTimeUtil.formatTimestamp(timeMillis, pattern, CameraTimeUtil.getTimeZone(zone));
    }

    public static String formatTime(long timeMillis, boolean hour24, Context context, String devId) {
        return formatTime(timeMillis, hour24 ? "HH:mm:ss" : "hh:mm:ss", context, devId);
    }

    public static String formatStartTime(long timeMillis, String pattern, Context context, String devId) {
        return formatTime(timeMillis, pattern, context, devId);
    }

    /** The video's on-screen time: the date and the clock time. */
    public static String formatOsdTime(long timeMillis, String pattern, Context context, String devId) {
        return formatTime(timeMillis, "yyyy-MM-dd " + pattern, context, devId);
    }

    public static String toDeviceTime(long timeMillis, String pattern, Context context, String devId) {
        return formatOsdTime(timeMillis, pattern, context, devId);
    }

    /** The AM/PM marker of {@code timeMillis} on the device. */
    public static String getTimeStage(long timeMillis, Context context, String devId) {
        return formatTime(timeMillis, "a", context, devId);
    }

    /** The zone's offset from UTC now, as "+08:00". */
    public static String formatTimeZone(String timeZoneId) {
        return CameraTimeUtil.getUtcOffset(timeZoneId);
    }
}
