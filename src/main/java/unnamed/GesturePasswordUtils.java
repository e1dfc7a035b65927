package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;

/**
 * The account screen's gesture password steps, on the built gesture password screen: whether one
 * is set, changing it (route change_gesture), and closing it, which first asks for the gesture
 * (mode "1") and answers the caller's request with RESULT_OK once it is drawn right.
 */
public final class GesturePasswordUtils {
    private GesturePasswordUtils() {
    }

    public static boolean hasGesturePassword() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }

    public static void changeGesturePassword(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, "change_gesture"));
    }

    public static void closeGesturePassword(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "1");
        activity.startActivityForResult(intent, requestCode);
    }
}
