package com.calverex.sensor.dataCenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the sensor data centre's log lines.
 */
public class TimeUtil {

    /**
     * A millisecond timestamp as local date and time.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
