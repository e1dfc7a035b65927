/*
 * Listener for biometric login events: start, cancel, an error with code and message, and success
 * with the logged-in User.
 */
package com.tuya.smart.sociallogin_api.callback;

import com.calverex.smart.android.user.bean.User;

public interface ITuyaBiometricFingerCallback {


    void onStart();

    void onCancel();

    void onError(String errorCode, String errorMsg);

    void onSuccess(User loginBean);
}
