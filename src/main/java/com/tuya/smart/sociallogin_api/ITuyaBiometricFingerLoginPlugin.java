/*
 * Plugin contract returning the biometric fingerprint login; @Keep stops code shrinking from
 * removing it.
 */
package com.tuya.smart.sociallogin_api;

import androidx.annotation.Keep;

@Keep
public interface ITuyaBiometricFingerLoginPlugin {

    ITuyaBiometricFingerLogin getBiometricFingerLogInstance();


}
