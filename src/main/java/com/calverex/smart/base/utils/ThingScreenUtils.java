package com.calverex.smart.base.utils;

import android.content.res.Resources;

/** The screen's size in pixels. */
public final class ThingScreenUtils {

    private ThingScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The same as {@link #getScreenHeight()}. */
    public static int getHeightPixels() {
        return getScreenHeight();
    }

    /** The same as {@link #getScreenWidth()}. */
    public static int getWidthPixels() {
        return getScreenWidth();
    }
}
