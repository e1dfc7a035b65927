package com.calverex.stencil.utils;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Time helpers of the UI stencil.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Whether the device shows times in the 24-hour form.
     */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
