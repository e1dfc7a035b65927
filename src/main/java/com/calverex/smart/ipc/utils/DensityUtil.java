package com.calverex.smart.ipc.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * density utils
 */
public final class DensityUtil {

    /**
     * Constructor
     */
    private DensityUtil() {
    }

    /**
     * dp to px
     * @param dpValue value of dp
     * @return value of px
     */
    public static int dpToPx(float dpValue) {
        // Uses the system display density, not the activity's resources, so no Context is needed.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 200dp gives
        // 550.5, stored as 550.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the current configuration's pixel height, so the value swaps with width after a
     * rotation.
     */
    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
