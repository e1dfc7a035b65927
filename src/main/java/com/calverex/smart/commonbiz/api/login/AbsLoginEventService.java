package com.calverex.smart.commonbiz.api.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {


    public abstract void onLoginInit(Context context, Bundle params);

    /** The share link's name for {@link #onLoginInit}: the sign-in starts from the activity. */
    public void gotoLogin(Activity activity, Bundle params) {
        onLoginInit(activity, params);
    }

    public abstract void onLoginStart(Context context);

    public abstract void onLoginEnd(Context context);


    public abstract void onLoginResult(Context context, boolean success);

    public abstract void clearLoginState();

    /** The signed-in account moved to another data region (and is signed in there). */
    public abstract void onRegionSwitched(Context context);

    /** Opens the app again for the account just signed in anew (params go to the home screen). */
    public abstract void reLogin(Context context, Bundle params);

    public abstract void addLoginEventCallback(LoginEventCallback callback);

    public abstract void removeLoginEventCallback(LoginEventCallback callback);

    /** The newest code's name for {@link #addLoginEventCallback}. */
    public void registerLoginEventCallback(LoginEventCallback callback) {
        addLoginEventCallback(callback);
    }

    /**
     * The service tells onLoginSuccess when the user is logged out (onLoginStart) and
     * onLoginFailure when the login state is cleared for a new login; the newest code's callbacks
     * take them as onLogout and onLogin.
     */
    public interface LoginEventCallback {
        default void onLoginSuccess() {
            onLogout();
        }

        default void onLoginFailure() {
            onLogin();
        }

        default void onLogin() {
        }

        default void onLogout() {
        }
    }
}
