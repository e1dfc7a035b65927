package com.calverex.smart.socialloginmanager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.sociallogin_api.IThingFacebookLoginPlugin;
import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.IThingLineLoginPlugin;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;

/**
 * Finds the social sign-in plug-ins that this build holds.
 */
public final class SocialLoginPluginManager {

    private SocialLoginPluginManager() {
    }

    /** The Facebook login, or null when no Facebook plug-in is registered. */
    public static IThingFacebookLogin getFacebookLogin() {
        IThingFacebookLoginPlugin plugin = PluginManager.service(IThingFacebookLoginPlugin.class);
        return plugin == null ? null : plugin.getFacebookLogin();
    }

    /** The LINE login, or null when no LINE plug-in is registered. */
    public static IThingLineLogin getLineLogin() {
        IThingLineLoginPlugin plugin = PluginManager.service(IThingLineLoginPlugin.class);
        return plugin == null ? null : plugin.getLineLoginInstance();
    }

    /** The WeChat login, or null when no WeChat login is registered (none is in this build). */
    public static IThingWechatLogin getWechatLogin() {
        return PluginManager.service(IThingWechatLogin.class);
    }
}
