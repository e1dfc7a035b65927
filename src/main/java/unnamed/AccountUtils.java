package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;

import java.util.Arrays;

/**
 * What the account page offers: binding an email always; binding a phone where the app's regions
 * (the country service's comma list) hold the account's phone code or name none; and the WeChat
 * and LINE sign-in types, "2" where the app carries that sign-in, "0" where it doesn't.
 */
public final class AccountUtils {
    private AccountUtils() {
    }

    public static boolean isEmailEnabled() {
        return true;
    }

    public static boolean isPhoneEnabled(Context context) {
        CountrySelectService service = MicroContext.getServiceManager().findService(CountrySelectService.class.getName());
        String regions = service == null ? null : service.getAppRegion(context);
        if (TextUtils.isEmpty(regions)) {
            return true;
        }
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null && Arrays.asList(regions.split(",")).contains(user.getPhoneCode());
    }

    public static String getThirdLoginType() {
        return SocialLoginPluginManager.getWechatLogin() != null ? "2" : "0";
    }

    public static String getLineLoginType() {
        return SocialLoginPluginManager.getLineLogin() != null ? "2" : "0";
    }
}
