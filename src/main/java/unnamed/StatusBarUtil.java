/*
 * Static forwarders kept for older screens. Status bar calls pass straight to ThingBarUtils, and
 * text helpers pass to TextUtil. The four-argument setters setColor, setColorAndMode,
 * setStatusBarStyle, setStatusBarMode and setStatusBar all make the same
 * ThingBarUtils.setStatusBar call, so any of them can be used. The two-argument setColor and
 * setStatusBarStyle both call setStatusBarColor(activity, color). The Context parameter is not
 * used by any of the text helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.uispecs.component.util.DisplayUtil;

/**
 * The older screens' status bar calls, which hand on to {@link ThingBarUtils}, and the text helpers
 * that the same callers import under this name.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * This does the same as setStatusBarStyle(Activity, int).
     */
    public static void setColor(Activity activity, int color) {
        ThingBarUtils.setStatusBarColor(activity, color);
    }

    public static void setColor(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setColorAndMode(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setStatusBarStyle(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setStatusBarMode(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setStatusBar(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    public static void setStatusBarStyle(Activity activity, int color) {
        ThingBarUtils.setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean light) {
        ThingBarUtils.setStatusBarColor(activity, color, light);
    }

    /** The colour as JavaScript gives it ("#RRGGBB" or "#AARRGGBB"). */
    public static void setStatusBarColor(Activity activity, String color, boolean light) {
        // Color.parseColor turns "#80FF0000" into the int 0x80FF0000 before handing on to the int
        // overload. Text it cannot parse throws IllegalArgumentException to the caller, because
        // nothing here catches it.
        setStatusBarColor(activity, android.graphics.Color.parseColor(color), light);
    }

    /** The message with the app's name put in ({@code %s}). */
    public static String buildMessage(String template, String appName) {
        return TextUtil.format(template, appName);
    }

    public static String formatText(String template, String arg) {
        return TextUtil.format(template, arg);
    }

    /** A mobile number kept as "code-number" shown without its country code. */
    public static String formatMobile(String mobile) {
        return TextUtil.localNumber(mobile);
    }

    public static String formatRepeatDays(Context context, String days) {
        // This gives the same result as formatLoops: the context is ignored and the text comes
        // from TextUtil.weekdays.
        return TextUtil.weekdays(days);
    }

    public static String formatLoops(Context context, String loops) {
        return TextUtil.weekdays(loops);
    }

    public static boolean is12HourFormat(Context context) {
        // This is the inverse of the system's 24-hour setting; a device set to 24-hour time gives
        // false.
        return !android.text.format.DateFormat.is24HourFormat(context);
    }

    public static boolean isTablet(Context context) {
        // The tablet decision comes entirely from DisplayUtil.isTablet.
        return DisplayUtil.isTablet(context);
    }
}
