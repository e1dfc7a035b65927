package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.utils.ActivityStackUtil;

/** Signing the user out: the cloud logout, the local user and device data, and closing the app's screens. */
public class LoginHelper {

    private LoginHelper() {
    }

    /** Logs the signed-in user out through the user plug-in; with no plug-in the logout fails. */
    public static void logout(ILogoutCallback callback) {
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        if (userPlugin == null || userPlugin.getUserInstance() == null) {
            if (callback != null) {
                callback.onError("-1", "no user plugin");
            }
            return;
        }
        userPlugin.getUserInstance().logout(callback);
    }

    /** Drops the cached devices and the stored user. */
    public static void clearUserData(Context context) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getFenriRaDeviceInstance().onDestroy();
        }
        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        if (baseUser != null) {
            baseUser.removeUser();
        }
    }

    /** Closes every open screen. */
    public static void exit() {
        ActivityStackUtil.finishAll();
    }

    /** Signed in: the home screen opens over the sign-in screens, and the calling screen closes. */
    public static void finishLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_clear_top", true);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "home", bundle));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
