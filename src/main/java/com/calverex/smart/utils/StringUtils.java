package com.calverex.smart.utils;

import android.content.Context;

/** String helpers (missing in the first commit, written from its callers). */
public final class StringUtils {

    private StringUtils() {
    }

    /** The string resource {@code resId} formatted with {@code args}. */
    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
