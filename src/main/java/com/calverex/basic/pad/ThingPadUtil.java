package com.calverex.basic.pad;

import android.content.res.Resources;

/** Tells a tablet from a phone: a smallest width of 600dp or more is a tablet. */
public final class ThingPadUtil {

    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private ThingPadUtil() {
    }

    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /** {@link #isPad()} under its short name. */
    public static boolean r() {
        return isPad();
    }

    /** {@link #isPad()} under its other short name. */
    public static boolean n() {
        return isPad();
    }
}
