package com.calverex.basic.pad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Tells a tablet from a phone: a smallest width of 600dp or more is a tablet. */
public final class ThingPadUtil {

    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private ThingPadUtil() {
    }

    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /** The toolbar's height: the theme's action bar size, or none when the theme gives none. */
    public static int getToolbarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** The device type that the mini apps' phone plug-in reads: 4 for a tablet, 5 for a phone. */
    public static int getDeviceType() {
        return isPad() ? 4 : 5;
    }

    /** {@link #isPad()} under the name the home page calls it by. */
    public static boolean isPadDevices() {
        return isPad();
    }

    /** The activity's window size in pixels: width, then height. */
    public static float[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The screen's metrics: its whole size when real, else the part that apps draw in. */
    public static DisplayMetrics getDisplayMetrics(Context context, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.WindowManager windowManager =
                (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            metrics.setTo(context.getResources().getDisplayMetrics());
        } else if (real) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    /** The screen's diagonal in inches. */
    public static float getScreenInch() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return (float) Math.sqrt(width * width + height * height);
    }
}
