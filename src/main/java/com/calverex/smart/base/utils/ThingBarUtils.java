package com.calverex.smart.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import com.calverex.smart.theme.ThingTheme;

/** The status and navigation bars: their colours, their icon colours and their heights. */
public final class ThingBarUtils {

    private ThingBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** The same as {@link #setStatusBarColor(Activity, int)}. */
    public static void setStatusBarTint(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    /** Dark status bar icons on a light bar, light icons on a dark one. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity != null) {
            Window window = activity.getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }

    /** Sets both bars' icons for a light (or dark) background. */
    public static void setBarsLightMode(Activity activity, boolean light) {
        if (activity != null) {
            Window window = activity.getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
        }
    }

    /** Both bars in the theme's page colour (B1), their icons readable on it. */
    /** Dark navigation bar buttons (for a light bar) when light, else light ones. */
    public static void setLightNavigationBar(Activity activity, boolean light) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setDefaultBarColor(Activity activity) {
        int color = ThingTheme.INSTANCE.getB1();
        setStatusBarColor(activity, color);
        setNavigationBarColor(activity, color);
        setBarsLightMode(activity, ThingTheme.INSTANCE.isLightColor(color));
    }

    /** The status bar in the theme's page colour (B1). */
    public static void applyThemeStatusBar(Activity activity) {
        setStatusBarColor(activity, ThingTheme.INSTANCE.getB1());
    }

    /** True when the real display is larger than the app's area, the rest being the navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics app = new DisplayMetrics();
        display.getMetrics(app);
        return real.widthPixels > app.widthPixels || real.heightPixels > app.heightPixels;
    }

    /** True when the page draws under the status bar (translucent bar or a layout behind it). */
    @SuppressWarnings("deprecation")
    public static boolean isStatusBarImmersive(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    /** True when the system has an on-screen navigation bar at all (no hardware keys). */
    public static boolean isNavigationBarSupported() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** True when the navigation bar takes screen space on this page now. */
    public static boolean isNavigationBarShown(Activity activity) {
        return activity != null && hasNavigationBar(activity);
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /**
     * The status bar in {@code color}; {@code fitsWindow} false lets the page draw under it, and
     * {@code light} gives dark icons for a light bar.
     */
    public static void setStatusBar(Activity activity, int color, boolean fitsWindow, boolean light) {
        if (activity != null) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), fitsWindow);
            setStatusBarColor(activity, color);
            setStatusBarLightMode(activity, light);
        }
    }

    /** The status bar in {@code color}, with dark icons when {@code light}. */
    public static void setStatusBarColor(Activity activity, int color, boolean light) {
        setStatusBarColor(activity, color);
        setStatusBarLightMode(activity, light);
    }

    /** The status bar in {@code color} under a black layer of {@code alpha} (0-255). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Pads {@code view}'s top by the status bar's height, for a page drawn under the bar. */
    public static void setTopBarInset(Activity activity, View view) {
        if (activity != null && view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
