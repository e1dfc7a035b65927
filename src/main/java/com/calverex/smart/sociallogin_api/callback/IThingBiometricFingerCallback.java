package com.calverex.smart.sociallogin_api.callback;

import com.calverex.smart.android.user.bean.User;

/**
 * The outcome of a finger sign-in or of turning it on. onCipherInvalid: the finger's key is gone or
 * no longer opens the stored secret.
 */
public interface IThingBiometricFingerCallback {
    void onSuccess(User user);

    void onError(String errorCode, String errorMsg);

    void onCancel();

    void onCipherInvalid();
}
