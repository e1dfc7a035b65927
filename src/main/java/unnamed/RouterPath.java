package unnamed;

import android.app.Activity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.account.security.plug.FlutterRoute;

/**
 * Where the personal screens send a user to bind an account: the phone through the route
 * bind_cellphone (request 110, which the account screen reads back), the email through the
 * account's bind page.
 */
public final class RouterPath {
    private RouterPath() {
    }

    public static void gotoBindPhone(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, "bind_cellphone").setRequestCode(110));
    }

    public static void gotoBindEmail(Activity activity) {
        FlutterRoute.INSTANCE.openBindAccount(activity, false, null);
    }
}
