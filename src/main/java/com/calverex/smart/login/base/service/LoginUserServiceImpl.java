/*
 * Login user service registered through @ThingService. It recognises experience users by user type
 * 8 and opens the complete-user-information route. It also finishes a logout by closing other
 * activities, clearing stored user data, and calling onLoginStart on the login event service when
 * that service is registered.
 */
package com.calverex.smart.login.base.service;

import android.content.Context;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.login.core.proxy.UserProxy;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.utils.LoginHelper;

@ThingService
public class LoginUserServiceImpl extends LoginUserService {

    @Override
    public boolean isExperienceUser() {
        User user = null;
        IUser user1 = UserProxy.getUserInstance();
        if (user1 != null) {
            user = user1.getUser();
        }
        // A missing proxy or missing user gives false, and only userType 8 counts as an experience
        // user.
        return user != null && user.getUserType() == 8;
    }

    @Override
    public void openCompleteUserInfo(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "complete_user_information"));
    }

    /**
     * Package-visible so the logout callback in this package can call it after a successful
     * logout.
     */
    final void onLogoutComplete(Context context) {
        Constant.finishOtherActivities();
        // User data is cleared with the application context instead of the caller's context.
        LoginHelper.clearUserData(ThingSdk.getApplication());
        AbsLoginEventService service = (AbsLoginEventService)MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
        // If no login event service is registered, the logout still completes but no login flow is
        // started.
        if (service != null) {
            service.onLoginStart(context);
        }
    }
}
