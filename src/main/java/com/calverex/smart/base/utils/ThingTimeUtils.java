package com.calverex.smart.base.utils;

import android.text.format.DateFormat;

import com.calverex.smart.api.MicroContext;

/** Time settings of the phone. */
public final class ThingTimeUtils {

    private ThingTimeUtils() {
    }

    /** Whether the phone shows times on a 24-hour clock. */
    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(MicroContext.getApplication());
    }
}
