package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Twitter login contract; binding needs both the token key and the token secret.
 */
public interface ITuyaTwitterLogin {

    /**
     * login by twitter authorized
     */
    void login(Activity activity, String id, IThingSocialLoginListener iTuyaSocialLoginListener);

    /**
     * bind twitter authorized to the user
     */
    void bindAccount(String tokenKey, String tokenSecret);

    /**
     * whether twitter login can run for this activity
     */
    boolean isAvailable(Activity activity);

    /**
     * login by twitter authorized, for the account's country
     */
    void login(Activity activity, String countryCode);
}
