package com.calverex.smart.uispecs.component.util;

import android.content.Context;

/** Sizes: dp to pixels and the screen's size. */
public final class Utils {

    private Utils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width a dialog's window takes: the screen's. */
    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A bottom dialog's height on a phone: as tall as its content. */
    public static int getDialogHeight(Context context) {
        return android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
