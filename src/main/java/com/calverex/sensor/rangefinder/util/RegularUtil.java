package com.calverex.sensor.rangefinder.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Checks of the values a panel hands the drawing page. */
public final class RegularUtil {
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private RegularUtil() {}

    /** A colour as #RRGGBB or #AARRGGBB. */
    public static boolean isValidColor(String color) {
        return !TextUtils.isEmpty(color) && COLOR.matcher(color).matches();
    }
}
