package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

/**
 * Tencent QQ login contract; results come back through the listener.
 */
public interface ITuyaQQLogin {

    /**
     * Tencent login
     *
     * @param appId Tencent AppId
     */
    void login(Activity activity, String appId, String scope, ITuyaSocialLoginListener iTuyaSocialLoginListener);
}
