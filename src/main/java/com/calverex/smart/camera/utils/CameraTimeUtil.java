package com.calverex.smart.camera.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.calverex.smart.sdk.ThingSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers of the camera panels: a device's time zone and the dates and times shown in it.
 * No device bean of the app holds a time zone of its own, so a device's zone is the phone's.
 */
public final class CameraTimeUtil {
    private CameraTimeUtil() {
    }

    /** The time zone of device {@code devId}. */
    public static TimeZone getDeviceTimeZone(String devId) {
        return TimeZone.getDefault();
    }

    /** The id of the time zone of device {@code devId}. */
    public static String getTimeZoneId(String devId) {
        return getDeviceTimeZone(devId).getID();
    }

    /** The zone named by {@code timeZoneId}; an empty id or a device id gives the device's zone. */
    public static TimeZone getTimeZone(String timeZoneId) {
        if (!TextUtils.isEmpty(timeZoneId)) {
            for (String id : TimeZone.getAvailableIDs()) {
                if (id.equals(timeZoneId)) {
                    return TimeZone.getTimeZone(timeZoneId);
                }
            }
        }
        return getDeviceTimeZone(timeZoneId);
    }

    /** The offset of zone {@code timeZoneId} from UTC now, as "+08:00". */
    public static String getUtcOffset(String timeZoneId) {
        int minutes = getTimeZone(timeZoneId).getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    /** Whether the phone shows times in 24 hours. */
    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(ThingSdk.getApplication());
    }

    /** {@code timeMillis} in {@code pattern} in zone {@code timeZone}. */
    public static String formatInTimeZone(long timeMillis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timeMillis));
    }

    public static String formatTimestamp(long timeMillis, String pattern, TimeZone timeZone) {
        return formatInTimeZone(timeMillis, pattern, timeZone);
    }

    /** {@code timeMillis} in {@code pattern} in the phone's zone. */
    public static String formatTimestamp(long timeMillis, String pattern) {
        return formatInTimeZone(timeMillis, pattern, TimeZone.getDefault());
    }

    /** The clock time of {@code timeMillis} on device {@code devId}, in 24 or 12 hours as the phone shows. */
    public static String formatTime(long timeMillis, String devId) {
        return formatInTimeZone(timeMillis, is24HourFormat() ? "HH:mm:ss" : "hh:mm:ss a", getDeviceTimeZone(devId));
    }

    /** The hour of {@code timeMillis} on device {@code devId}, the key that groups ranges by hour. */
    public static String getHourKey(long timeMillis, String devId) {
        return formatInTimeZone(timeMillis, "yyyy-MM-dd HH", getDeviceTimeZone(devId));
    }

    /** {@code time} in {@code pattern} read in zone {@code timeZoneId}, in milliseconds; 0 when it can't be read. */
    public static long parseTime(String time, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(getTimeZone(timeZoneId));
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
