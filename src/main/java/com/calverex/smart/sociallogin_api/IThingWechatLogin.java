package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * WeChat login contract; login results come back through the listener.
 */
public interface IThingWechatLogin {
    /**
     * signs in with WeChat (or binds WeChat to the signed-in user when isBind is set)
     */
    void login(Activity activity, String countryCode, String appId, boolean isBind,
               IThingSocialLoginListener listener);
}
