/*
 * Decides whether the current local time counts as daytime, which is 8:00 up to 19:59, reading the
 * hour in the 12- or 24-hour form the context uses.
 */
package com.calverex.smart.dashboard.utils;

import android.content.Context;

import com.calverex.stencil.utils.TimeUtil;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @param context 当前上下文
     * @return true:白天，false:黑夜
     */
    public static boolean isDaytime(Context context) {
        Calendar calendar = Calendar.getInstance();
        boolean is24Hour = TimeUtil.is24HourFormat(context);

        if (is24Hour) {
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            return hourOfDay >= 8 && hourOfDay < 20;
        } else {
            int amOrPm = calendar.get(Calendar.AM_PM);
            int hour = calendar.get(Calendar.HOUR);
            // In 12-hour form, noon is hour 0 PM. So AM hours 8–11 and PM hours 0–7 cover the same
            // window; for example, 7 PM is true and 8 PM is false.
            if (amOrPm == Calendar.AM) {
                return hour >= 8 && hour < 12;
            } else {
                return hour >= 0 && hour < 8;
            }
        }
    }

}
