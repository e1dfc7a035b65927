package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.calverex.smart.base.utils.ThingBarUtils;

import java.util.Locale;

/**
 * The older screens' status bar calls, which hand on to {@link ThingBarUtils}, and the time, week
 * and phone number helpers that the same callers import under this name.
 */
public final class StatusBarUtils2 {

    private StatusBarUtils2() {
    }

    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public static String getRepeatText(Context context, String weekdays) {
        return TextUtil.weekdays(weekdays);
    }

    public static String getLoopsText(Context context, String loops) {
        return TextUtil.weekdays(loops);
    }

    /** Dark icons when {@code light}. */
    public static void setStatusBar(Activity activity, boolean light) {
        ThingBarUtils.setStatusBarLightMode(activity, light);
    }

    public static void applyStatusBarStyle(Activity activity, boolean light) {
        ThingBarUtils.setStatusBarLightMode(activity, light);
    }

    public static void setStatusBar(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    /** A colour given as text ("#RRGGBB"); text that is no colour leaves the bar as it is. */
    public static void setSystemBarColor(Activity activity, String color, boolean light) {
        try {
            ThingBarUtils.setStatusBarColor(activity, Color.parseColor(color), light);
        } catch (IllegalArgumentException | NullPointerException e) {
            // not a colour
        }
    }

    public static int getStatusBarHeight(Context context) {
        return ThingBarUtils.getStatusBarHeight();
    }

    public static String getCountryCode(String phoneCode) {
        return TextUtil.countryCode(phoneCode);
    }

    public static String getPhoneNumber(String mobile) {
        return TextUtil.localNumber(mobile);
    }

    public static String formatMobile(String mobile) {
        return TextUtil.localNumber(mobile);
    }

    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }
}
