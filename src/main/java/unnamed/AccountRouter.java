package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Map;

/**
 * Where the fuller account page sends the user: binding the email or phone, the gesture password's
 * pages (setting one up through the route gesture_guide, changing it, and asking for it before it is
 * switched off, answered under the caller's request code), and the signed-in account's WeChat and
 * LINE bind states ("1" bound) as its extras keep them.
 */
public final class AccountRouter {
    private AccountRouter() {
    }

    public static void gotoBindEmail(Activity activity) {
        RouterPath.gotoBindEmail(activity);
    }

    public static void gotoBindPhone(Activity activity) {
        RouterPath.gotoBindPhone(activity);
    }

    public static void gotoChangeGesture(Activity activity) {
        GesturePasswordUtils.changeGesturePassword(activity);
    }

    public static void gotoGestureSetting(Activity activity, String target) {
        UrlRouter.execute(new UrlBuilder(activity, TextUtils.isEmpty(target) ? "gesture_guide" : target));
    }

    public static void gotoVerifyGesture(Activity activity, int requestCode) {
        GesturePasswordUtils.closeGesturePassword(activity, requestCode);
    }

    public static String getWechatBindState() {
        return extra("wxBindState");
    }

    public static String getLineBindState() {
        return extra("lineBindState");
    }

    private static String extra(String key) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        Map<String, Object> extras = user == null ? null : user.getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
