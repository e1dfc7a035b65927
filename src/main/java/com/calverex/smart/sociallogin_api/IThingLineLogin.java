package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * LINE login contract; login results come back through the listener.
 */
public interface IThingLineLogin {
    /**
     * signs in with LINE (or binds LINE to the signed-in user when isBindLine is set)
     */
    void startLogin(Activity activity, String countryCode, String lineAppKey, boolean isBindLine,
                    IThingSocialLoginListener listener);
}
