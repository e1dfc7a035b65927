/*
 * Component plugin that hands out biometric fingerprint login objects; dependencies and init do
 * nothing, and each getBiometricFingerLogInstance call builds a new BiometricFingerLoginImpl, so
 * separate callers never share one instance.
 */
package com.tuya.smart.social.finger_login;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLogin;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLoginPlugin;

import unnamed.BiometricFingerLoginImpl;

public class TuyaBiometricFingerLoginPlugin extends AbstractComponentService implements ITuyaBiometricFingerLoginPlugin {

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public ITuyaBiometricFingerLogin getBiometricFingerLogInstance() {
        return new BiometricFingerLoginImpl();
    }
}
