/*
 * Routes a login request to the page the router has registered as "complete_user_information" and
 * sends logout to ExperienceExitActivity. isLogin reports true only for a current user of type 8.
 * refreshUser is the one asynchronous path: it shows a loading dialog and signs the user out
 * through UserLogoutManager. On success it runs finishLogout, which clears stored login data,
 * re-initialises the manager and tells any registered login event service to start again; on error
 * the cloud's code and message are shown instead.
 */
package com.tuya.smart.login.base.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.login.base.activity.ExperienceExitActivity;
import com.calverex.smart.sdk.ThingSdk;

import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LogoutHelper;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringIds;
import unnamed.UserLogoutManager;

public class LoginUserServiceImpl extends LoginUserService {
    @Override
    public void login(Context context) {
        // No request is made here; the router alone decides which page opens for
        // "complete_user_information".
        UrlRouter.execute(UrlRouter.makeBuilder(context, "complete_user_information"));
    }

    @Override
    public void logout(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExperienceExitActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK, required when starting from a non-activity context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void refreshUser(final Context context) {
        // Both callbacks below hide this dialog before they act on the result, so neither outcome
        // leaves it showing.
        ProgressUtils.showLoading(context, StringIds.ty_logout_loading);
        UserLogoutManager.logout(new ILogoutCallback() {
            public void onSuccess() {
                ProgressUtils.hideLoading();
                finishLogout(context);
            }

            public void onError(String code, String error) {
                ProgressUtils.hideLoading();
                NetworkErrorHandler.show(context, code, error);
            }
        });
    }

    @Override
    public boolean isLogin() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // A null user gives false, and so does a user of any type other than 8; for example, type
        // 1 gives false.
        return user != null && user.getUserType() == 8;
    }

    public final void finishLogout(Context context) {
        // Login data is cleared first, then the manager is re-initialised with the application
        // context, and only after that is the event service told.
        LogoutHelper.clearLoginData();
        UserLogoutManager.init(ThingSdk.getApplication());
        AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroServiceManager.getInstance().getService(AbsLoginEventService.class.getName());
        // The lookup can come back null when no such service is registered, and then the
        // notification step is skipped.
        if (absLoginEventService != null) {
            absLoginEventService.onLoginInit(context, null);
        }
    }
}
