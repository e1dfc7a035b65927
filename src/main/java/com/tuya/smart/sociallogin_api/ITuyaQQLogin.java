package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Tencent QQ login contract; results come back through the listener.
 */
public interface ITuyaQQLogin {

    /**
     * Tencent login
     *
     * @param appId Tencent AppId
     */
    void login(Activity activity, String appId, String scope, IThingSocialLoginListener iTuyaSocialLoginListener);

    /** Whether QQ sign-in can run on this phone. */
    boolean isSupported();
}
