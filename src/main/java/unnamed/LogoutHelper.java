package unnamed;

import android.app.Activity;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.utils.LoginHelper;

/**
 * The older screens' sign-out and app-exit steps, handed on to {@link LoginHelper} and the app's
 * screen stack ({@link ActivityStackUtil}).
 */
public final class LogoutHelper {

    private static String recordedActivity;

    private LogoutHelper() {
    }

    /** Puts a screen on the stack that an exit closes. */
    public static void register(Activity activity) {
        ActivityStackUtil.onCreated(activity);
    }

    /** Closes every open screen. */
    public static void exitApp() {
        LoginHelper.exit();
    }

    /** Closes every screen but the newest one. */
    public static void reset() {
        Activity top = ActivityStackUtil.getTopActivity();
        if (top != null) {
            ActivityStackUtil.finishOthers(top.getLocalClassName());
        }
    }

    public static Activity getTopActivity() {
        return ActivityStackUtil.getTopActivity();
    }

    /** Drops the stored user and cached devices. */
    public static void clearLoginData() {
        LoginHelper.clearUserData(ThingSdk.getApplication());
    }

    public static void onLogoutSuccess() {
        clearLoginData();
    }

    /** Signs the user out. */
    public static void onLogout() {
        LoginHelper.logout(null);
    }

    /** The screen (local class name) that was left for another module's page. */
    public static void recordActivity(String localClassName) {
        recordedActivity = localClassName;
    }

}
