package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.calverex.basic.pad.ThingPadUtil;

/** The screens' view of {@link ThingPadUtil}. */
public final class PadUtil {

    private PadUtil() {
    }

    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }

    /** {@link #isPad()} under the name the older activator pages call it by. */
    public static boolean isTablet() {
        return ThingPadUtil.isPad();
    }

    /** {@link #isPad()} under the short name the light pages call it by. */
    public static boolean c() {
        return ThingPadUtil.isPad();
    }

    /** Whether the screen's smallest width is a large screen's. */
    public static boolean isLargeScreen() {
        return com.calverex.basic.split.LargeScreen.isLargeScreen();
    }

    /**
     * The width and height (px) of a popup on a pad: a square of three quarters of the screen's
     * shorter side (a guess), so it keeps the same size in both orientations.
     */
    public static int[] getPadPopupSizeSpec(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
        return new int[]{side, side};
    }

    /**
     * The screen's width and height (px) below the status bar, as the camera's pad screens lay out
     * in; null without a context.
     */
    public static int[] getSafeAreaSize(Context context) {
        int[] size = com.calverex.smart.camera.uiview.utils.DensityUtil.getAreaSize(context);
        if (size == null) {
            return null;
        }
        return new int[]{size[0], size[1] - com.calverex.smart.camera.uiview.utils.DensityUtil.getStatusBarHeight(context)};
    }

    /** The screen's width and height (px). */
    public static int[] getScreenSize(Context context) {
        return unnamed.ScreenUtil.getScreenSize(context);
    }

    /** A popup's width on a pad (px): three quarters of the screen's shorter side, as getPadPopupSizeSpec. */
    public static int getPadWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
    }

    /** A dialog's width and height on a pad (px): the pad's popup width, as tall as its content. */
    public static int[] getDialogSize(Context context) {
        return new int[]{getPadWidth(context), android.view.ViewGroup.LayoutParams.WRAP_CONTENT};
    }
}
