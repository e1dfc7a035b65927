package com.calverex.smart.index.select.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system bars' sizes, which the index select page keeps its side bar clear of.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The status bar's height as the platform gives it, 0 without one. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** The navigation bar's height as the platform gives it, 0 without one. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
