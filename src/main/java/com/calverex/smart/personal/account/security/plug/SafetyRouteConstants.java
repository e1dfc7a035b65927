/*
 * Builds router URLs and opens the account-binding and gesture-password pages reached from the
 * account security screen. Each email or mobile opener reads the current user from UserProxy and
 * stops with false when there is none. It then opens a bind page when the address is empty, or a
 * change page only when PersonalCore's change-bind switch is on. The mobile opener also requires
 * the user's phone code to appear in the comma-separated list from CountrySelectService. The three
 * gesture openers differ only in route name and the mode_type extra ("1", "2" or "3"), and each
 * forwards the caller's request code.
 */
package com.calverex.smart.personal.account.security.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.personal.cloud.project.proxy.UserProxy;
import com.calverex.smart.personal.core.PersonalCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SafetyRouteConstants {

    /**
     * Read from UrlRouter once, when the class is initialised; later changes to the router scheme
     * are not picked up by this constant or by routerBaseUrl.
     */
    public static final String routerScheme = UrlRouter.getScheme();

    public static final String routerBaseUrl = routerScheme + "://";

    /**
     * Joins the base URL and the route name with no query. For example, "modifyPassword" becomes
     * the scheme followed by "://modifyPassword".
     */
    public static String toRouteUrl(String routePackage) {
        return buildUrl(routerBaseUrl, routePackage, null);
    }

    public static String buildUrl(String host, String action, Map<String, String> args) {
        StringBuilder result = new StringBuilder();
        result.append(host);
        result.append(action);
        if (args != null && args.size() > 0) {
            result.append("?");
            for (Map.Entry<String, String> entry : args.entrySet()) {
                result.append(entry.getKey());
                result.append("=");
                result.append(entry.getValue());
                result.append("&");
            }
            // Drops the '&' appended after the last pair, which is why the loop can append one
            // unconditionally.
            result.delete(result.length() - 1, result.length());
        }
        return result.toString();
    }

    /**
     * A true result means a user was found, not that a page opened. With a non-empty email and the
     * switch off, nothing is launched but true is still returned.
     */
    public static boolean openEmailSetting(Activity activity) {
        IUser iThingUser = UserProxy.getUser();
        boolean isMobile = false;
        User user = iThingUser != null ? iThingUser.getUser() : null;
        if (user == null) {
            return false;
        }
        boolean isNewApi = isPersonalFeatureEnabled();
        String email = user.getEmail();
        if (TextUtils.isEmpty(email)) {
            FlutterRoute.INSTANCE.openBindAccount(activity, isMobile, "");
        } else if (isNewApi) {
            FlutterRoute.INSTANCE.openChangeAccount(activity, isMobile);
        }
        return true;
    }

    /**
     * Returns false before any page opens when there is no user or the phone code is not in the
     * supported list. Otherwise it follows the same bind-or-change rule as the email path.
     */
    public static boolean openMobileSetting(Activity activity) {
        IUser iThingUser = UserProxy.getUser();
        boolean isMobile = true;
        User user = iThingUser != null ? iThingUser.getUser() : null;
        if (user == null) {
            return false;
        }
        boolean isNewApi = isPersonalFeatureEnabled();
        boolean isPhoneCodeInCountryList = isPhoneCodeInCountryList(activity);
        if (!isPhoneCodeInCountryList) {
            return false;
        }
        if (TextUtils.isEmpty(user.getMobile())) {
            FlutterRoute.INSTANCE.openBindAccount(activity, isMobile, "");
        } else if (isNewApi) {
            FlutterRoute.INSTANCE.openChangeAccount(activity, isMobile);
        }
        return true;
    }

    /**
     * Returns false when there is no user, when the service is not registered, or when its list is
     * empty. Matching is exact string equality on comma-split parts with no trimming. For example,
     * "1,44,86" with phone code "44" is true, but "1, 44" is not, and a null phone code never
     * matches.
     */
    public static boolean isPhoneCodeInCountryList(Context context) {
        CountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager()
                .findServiceByName(CountrySelectService.class.getName());
        String countryList1 = "";
        IUser iThingUser = UserProxy.getUser();
        User user = iThingUser != null ? iThingUser.getUser() : null;
        if (user == null) {
            return false;
        }
        String countryCode = user.getPhoneCode();
        if (countrySelectService != null) {
            countryList1 = countrySelectService.getPhoneCountryCodes(context);
        }
        if (!TextUtils.isEmpty(countryList1)) {
            List<String> countryList = Arrays.asList(countryList1.split(","));
            List<String> countryListStr = new ArrayList<>(countryList);
            if (countryListStr.contains(countryCode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPersonalFeatureEnabled() {
        return PersonalCore.INSTANCE.isChangeBindSwitchEnabled();
    }


    /**
     * Returns false without routing when context is null. Otherwise it launches
     * "check_set_gesture" with mode_type "1" and the given request code.
     */
    public static boolean openCheckGesture(Context context, int requestCode) {
        if (context != null) {
            UrlBuilder urlBuilder = new UrlBuilder(context, "check_set_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "1");
            urlBuilder.putExtras(bundle);
            urlBuilder.setRequestCode(requestCode);
            UrlRouter.execute(urlBuilder);
            return true;
        }
        return false;
    }

    public static boolean openCreateGesture(Activity activity, String fromPageType, int requestCode) {
        if (activity != null) {
            // the result is not used; the page opened is the same for every source
            fromPageType.equals("gesture_guide");
            UrlBuilder urlBuilder = new UrlBuilder(activity, "creat_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "2");
            urlBuilder.putExtras(bundle);
            urlBuilder.setRequestCode(requestCode);
            UrlRouter.execute(urlBuilder);
            return true;
        }
        return false;
    }

    /**
     * Same flow as the other gesture openers, but with route "reset_gesture" and mode_type "3"; a
     * null activity yields false.
     */
    public static boolean openResetGesture(Activity activity, int requestCode) {
        if (activity != null) {
            UrlBuilder urlBuilder = new UrlBuilder(activity, "reset_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "3");
            urlBuilder.putExtras(bundle);
            urlBuilder.setRequestCode(requestCode);
            UrlRouter.execute(urlBuilder);
            return true;
        }
        return false;
    }

}
