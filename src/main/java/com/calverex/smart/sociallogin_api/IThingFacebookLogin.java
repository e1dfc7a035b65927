package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import android.content.Context;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * Facebook login contract; login results come back through the listener.
 */
public interface IThingFacebookLogin {

    /**
     * sets the login up with the app's Facebook app id
     */
    void initialize(String appId);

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


    /**
     * whether facebook login can run for this activity
     */
    boolean isAvailable(Activity activity);

    /**
     * login by facebook authorized, for the account's country
     */
    void login(Activity activity, String countryCode);
}
