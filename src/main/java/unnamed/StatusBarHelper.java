package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calverex.smart.base.utils.ThingBarUtils;

/**
 * The older screens' status bar calls, which hand on to {@link ThingBarUtils}, and the text and
 * keyboard helpers that the same callers import under this name.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static String formatString(String template, String arg) {
        return TextUtil.format(template, arg);
    }

    public static String buildTip(String template, String appName) {
        return TextUtil.format(template, appName);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean fitsWindow, boolean light) {
        ThingBarUtils.setStatusBar(activity, color, fitsWindow, light);
    }

    /** Dark icons when {@code light}. */
    public static void setStatusBar(Activity activity, int color, boolean light) {
        ThingBarUtils.setStatusBarColor(activity, color, light);
    }

    public static int getStatusBarHeight(Context context) {
        return ThingBarUtils.getStatusBarHeight();
    }

    public static void setTopBarInset(Activity activity, View view) {
        ThingBarUtils.setTopBarInset(activity, view);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
