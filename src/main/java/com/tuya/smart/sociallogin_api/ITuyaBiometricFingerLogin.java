package com.tuya.smart.sociallogin_api;

import com.tuya.smart.sociallogin_api.callback.ITuyaBiometricFingerCallback;

import androidx.fragment.app.FragmentActivity;

/**
 * 生物识别登录即，“指纹登录”,Biometric login,
 *
 */
public interface ITuyaBiometricFingerLogin {

    /**
     * means whether the system itself supports
     * the fingerprint recognition function,
     */
    @Deprecated
    boolean isEnabled(String countryCode);

    /**
     * Results come back through the callback, not through a return value.
     */
    void login(FragmentActivity activity, String countryCode, ITuyaBiometricFingerCallback iTuyaBiometricFingerCallback);

    /**
     * Takes a pin and a password in addition to the country code; results come back through the
     * callback.
     */
    void loginWithPassword(FragmentActivity activity, String countryCode, String pin, String password, ITuyaBiometricFingerCallback iTuyaBiometricFingerCallback);


    /**
     * clear all recorded info corresponding to the specified account;
     * this method will be invoked if the user turn off the function
     * of biometrics login on the client side,or the user has updated
     * login credentials.
     */
    void clearLoginState(String countryCode);


    /**
     * check whether the given account has turned on the function
     * of biometrics login.
     */
    boolean isSupported(String countryCode);


    /**
     * Returns a status code as an int; this interface defines no meaning for its values.
     */
    int getSupportStatus();


}
