package com.calverex.smart.api.loginapi;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.interior.api.IThingUserPlugin;

/**
 * The signed-in user as the app's screens see it: whether someone is logged in, whether it is an
 * experience (anonymous) account, and the screen that completes the user's details.
 */
public abstract class LoginUserService extends MicroService {

    public boolean isLogin() {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        return plugin != null && plugin.getUserInstance() != null && plugin.getUserInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public abstract boolean isExperienceUser();

    public abstract void openCompleteUserInfo(Context context);
}
