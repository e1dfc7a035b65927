/*
 * Turns timestamps into display strings with SimpleDateFormat in the default time zone. One method
 * takes seconds and a caller-supplied pattern. The other takes milliseconds and follows the system
 * 12/24-hour setting.
 */
package com.calverex.smart.message.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // The input is in seconds and is scaled to milliseconds, so 60 becomes 60000 ms, one
        // minute after the epoch.
        return simpleDateFormat.format(timestamp * 1000L);
    }

    public static String formatTimeByLocale(Context context, long timestamp) {
        SimpleDateFormat sdf;
        String formatType = Settings.System.getString(context
                .getContentResolver(), Settings.System.TIME_12_24);
        // A missing setting or any value other than "12" gives 24-hour output, so 13:05:09 prints
        // as "13:05:09". In 12-hour mode, Chinese puts the marker first ("a h:mm:ss"), and other
        // languages get "1:05:09 PM" in English.
        if (formatType != null && formatType.equals("12")) {
            if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()))
                sdf = new SimpleDateFormat("a h:mm:ss");
            else
                sdf = new SimpleDateFormat("h:mm:ss a", Locale.ENGLISH);
        } else
            sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }
}
