package com.calverex.smart.sociallogin_api;

/**
 * The finger sign-in plug-in: hands out its sign-in object.
 */
public interface IThingBiometricFingerLoginPlugin {
    IThingBiometricFingerLogin getBiometricFingerLogInstance();
}
