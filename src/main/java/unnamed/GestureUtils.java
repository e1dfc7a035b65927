package unnamed;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * The gesture password's two settings: the account screen's gesture switch ("setting_gesture_password",
 * written by the account settings' switch row) and whether a gesture password is stored.
 */
public final class GestureUtils {
    private GestureUtils() {
    }

    public static boolean isGestureSwitchOn() {
        return PreferencesUtil.getBoolean("setting_gesture_password", false);
    }

    public static boolean hasGesturePassword() {
        return GesturePasswordUtils.hasGesturePassword();
    }
}
