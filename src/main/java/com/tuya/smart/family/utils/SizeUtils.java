/*
 * Converts dp values to pixels and reads the screen width, both from the display metrics of the
 * SDK application's resources.
 */
package com.tuya.smart.family.utils;

import com.calverex.smart.sdk.ThingSdk;

public final class SizeUtils {
    /**
     * dp转换成px
     */
    public static int dpToPx(float dp) {
        float density = ThingSdk.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return ThingSdk.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public interface onGetSizeListener {

    }
}
