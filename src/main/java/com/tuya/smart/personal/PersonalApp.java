/*
 * Routes named navigation requests for the personal module to activities or URL routes. route()
 * handles the log-off web page first, then applies account checks for personal_info, and finally
 * opens whatever activity the static map gives for the name. Both helpers look up LoginUserService
 * from the service manager. logout opens that service's complete-user-info screen, and isLoggedIn
 * reports its isExperienceUser flag; each does nothing, or returns false, when the service is
 * absent.
 */
package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

public class PersonalApp extends ModuleApp {


    /**
     * Maps a route name to an activity class; only these two names can start an activity at the
     * end of route().
     */
    public static Map<String, Class> activityRoutes;

    static {
        activityRoutes = new HashMap<>();
        activityRoutes.put("personal_info", PersonalInfoActivity.class);
        activityRoutes.put("personal_choose_timezone", ChooseTimeZoneActivity.class);
    }

    public final void logout(Context context) {
        LoginUserService services = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (services != null) {
            services.openCompleteUserInfo(context);
        }
    }

    public final boolean isLoggedIn() {
        boolean isLoggedIn = false;
        LoginUserService services = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (services != null) {
            isLoggedIn = services.isExperienceUser();
        }
        return isLoggedIn;
    }


    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {

        if (TextUtils.equals(route, "log_off")) {
            // The log-off URL comes from the SDK's cached domain config. If it is empty nothing
            // opens, and the method returns either way, so log_off never reaches the activity map.
            String url = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("faq", "logoff");
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.execute(UrlRouter.builder(context, "tuyaweb")
                        .withParam("Uri", url)
                        .withParam("Title", " "));
            }
            return;
        }

        // When isLoggedIn is true, personal_info proceeds only with request code 1; any other code
        // opens the complete-user-info screen instead.
        if (TextUtils.equals(route, "personal_info") && isLoggedIn()) {
            if (requestCode == 1) {
                //can go to personal info if already logged in.
            } else {
                logout(context);
                return;
            }
        } else if (TextUtils.equals(route, "personal_info") && requestCode == -1) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            if (user != null) {
                int regFrom = user.getRegFrom();
                String phone = user.getMobile();
                String email = user.getEmail();
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) && regFrom != 0 && regFrom != 1) {
                    //  No email or mobile phone, and registered some other way
                    UrlRouter.execute(UrlRouter.builder(context, "account_and_safety"));
                    return;
                }
            }

        }
        Class tClass = activityRoutes.get(route);
        if (tClass != null) {
            Intent intent = new Intent(context, tClass);
            intent.putExtras(bundle);
            // A positive code starts the activity for a result only when the context is an
            // Activity; otherwise a plain start is used. For example, code 1 from an Activity gets
            // a result, but code -1 never does.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }


    }
}
