package com.tuya.smart.sociallogin_api;

import android.content.Context;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Facebook login contract; login results come back through the listener.
 */
public interface ITuyaFacebookLogin {

    /**
     * login by facebook authorized
     */
    void login(Context context, String id, IThingSocialLoginListener iTuyaSocialLoginListener);

    /**
     * bind facebook authorized to the user
     */
    void bindAccount(String token);

    /**
     * logout the ticket
     */
    void logout();

}
