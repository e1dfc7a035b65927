package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Google login contract; login results come back through the listener.
 */
public interface IThingGoogleLogin {

    /**
     * login by Google authorized, with the app's Google client id and key
     */
    void login(Activity activity, String clientId, String appKey, IThingSocialLoginListener listener);
}
