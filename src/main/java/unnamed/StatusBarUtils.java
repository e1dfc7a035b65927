package unnamed;

import android.app.Activity;

import com.calverex.smart.base.utils.ThingBarUtils;

/** The older screens' status bar calls, handed on to {@link ThingBarUtils}. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setColor(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    /** The status bar in the theme's page colour. */
    public static void applyStyle(Activity activity) {
        ThingBarUtils.applyThemeStatusBar(activity);
    }

    /** {@code color} under a black layer of {@code alpha} (0-255). */
    public static void setStatusBar(Activity activity, int color, int alpha) {
        ThingBarUtils.setStatusBarColor(activity, color, alpha);
    }

    public static void resetStatusBarColor(Activity activity, int color) {
        ThingBarUtils.setStatusBarColor(activity, color);
    }
}
