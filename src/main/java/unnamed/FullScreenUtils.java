package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.calverex.smart.base.utils.ThingBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older screens' full-screen and status bar calls (the bar hands on to {@link ThingBarUtils})
 * and the text helpers that the same callers import under this name.
 */
public final class FullScreenUtils {

    private FullScreenUtils() {
    }

    /** Hides the status bar (full) or shows it again. */
    public static void setFullScreen(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Full screen, with the bar in the given colour and icon mode for when it shows. */
    public static void enterFullScreen(Activity activity, int color, boolean light) {
        ThingBarUtils.setStatusBarColor(activity, color, light);
        setFullScreen(activity, true);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean light) {
        ThingBarUtils.setStatusBarColor(activity, color, light);
    }

    /** A time in milliseconds in the given date pattern. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The message with the app's name put in ({@code %s}). */
    public static String formatMessage(String template, String appName) {
        return TextUtil.format(template, appName);
    }

    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }
}
