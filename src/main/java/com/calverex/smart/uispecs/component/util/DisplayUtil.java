package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.content.res.Configuration;

/** Sizes and shapes of the screen: dp to pixels, orientation, and whether it is a large one. */
public class DisplayUtil {

    /** Screens at least this many dp on their shorter side count as large (tablets). */
    private static final int LARGE_SCREEN_DP = 600;

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The same, under the name the older config pages call it by. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
    }
}
