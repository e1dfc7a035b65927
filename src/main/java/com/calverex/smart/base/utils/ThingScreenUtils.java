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

    /** The height under its short name. */
    public static int a() {
        return getScreenHeight();
    }

    /** The width under its short name. */
    public static int b() {
        return getScreenWidth();
    }
}
