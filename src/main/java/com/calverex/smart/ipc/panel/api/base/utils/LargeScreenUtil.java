package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

/** The camera panels' large screen (pad) checks. */
public final class LargeScreenUtil {

    private LargeScreenUtil() {
    }

    public static boolean isPad() {
        return LargeScreen.isLargeScreen();
    }

    /** The width and height in pixels that a pad's panel may use: the screen less the status bar. */
    public static int[] getPadSafeArea(Context context) {
        int[] size = DensityUtil.getAreaSize(context);
        if (size == null) {
            return new int[]{0, 0};
        }
        return new int[]{size[0], size[1] - DensityUtil.getStatusBarHeight(context)};
    }
}
