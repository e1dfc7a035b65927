package unnamed;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingUser;

/** The account kinds of the sign-in flow. */
public final class AccountTypeUtils {

    private AccountTypeUtils() {
    }

    /** Whether the account is the signed-in user's own (its email or phone number). */
    public static boolean check(String account) {
        IThingUser instance = ThingHomeSdk.getUserInstance();
        User user = instance == null ? null : instance.getUser();
        if (user == null || account == null) {
            return false;
        }
        String mobile = user.getMobile();
        return account.equals(user.getEmail())
                || (mobile != null && (account.equals(mobile) || mobile.endsWith("-" + account)));
    }
}
