package com.calverex.smart.splash.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen measures for sizing the splash ad: the full screen size and the navigation bar.
 */
public class DisplayMeasureUtils {

    /**
     * @return the screen's width and height in pixels, system bars included
     */
    public static int[] getRealScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * @return the navigation bar's height in pixels, 0 when the system defines none
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * @return whether a navigation bar takes part of the screen: the real screen is taller or
     * wider than the area the app may draw in
     */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics app = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(app);
        int[] real = getRealScreenSize(activity);
        return real[1] > app.heightPixels || real[0] > app.widthPixels;
    }
}
