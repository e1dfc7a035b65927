package com.tuya.smart.sociallogin_api;

import android.content.Context;

import com.tuya.smart.sociallogin_api.callback.ITuyaSocialLoginListener;

/**
 * Facebook login contract; login results come back through the listener.
 */
public interface ITuyaFacebookLogin {

    /**
     * login by facebook authorized
     */
    void login(Context context, String id, ITuyaSocialLoginListener iTuyaSocialLoginListener);

    /**
     * bind facebook authorized to the user
     */
    void bindAccount(String token);

    /**
     * logout the ticket
     */
    void logout();

}
