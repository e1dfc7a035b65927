package com.calverex.smart.camera.panelimpl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the camera panels.
 */
public class CameraUtils {

    /**
     * Formats the date with the pattern as the clock reads it in the given zone, for example
     * "20240307" for "yyyyMMdd".
     */
    public static String formatDate(Date date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
