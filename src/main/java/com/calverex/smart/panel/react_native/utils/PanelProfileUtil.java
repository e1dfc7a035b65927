package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calverex.smart.panel.utils.RNPanelUtils;

/** Sizes and looks that a React Native panel starts with. */
public final class PanelProfileUtil {
    private PanelProfileUtil() {
    }

    /** The panel's width and height: the size of the window that shows it. */
    public static int[] getPanelDimensions(Context context) {
        DisplayMetrics dm = getWindowMetrics(context);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** The whole display's size. */
    public static DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /** The size that the app's windows get. */
    public static DisplayMetrics getWindowMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isDarkTheme() {
        return RNPanelUtils.isDarkMode();
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
