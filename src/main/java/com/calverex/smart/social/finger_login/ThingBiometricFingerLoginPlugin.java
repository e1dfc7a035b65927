/*
 * Component service exposing the fingerprint login feature; each getBiometricFingerLogInstance
 * call returns a new ThingBiometricFingerLogin, which holds no fields, so all instances share the
 * wrapper singleton and global cache. It declares no dependencies and does nothing at init.
 */
package com.calverex.smart.social.finger_login;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLogin;
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLoginPlugin;

@ThingComponentsService
public class ThingBiometricFingerLoginPlugin extends AbstractComponentService implements IThingBiometricFingerLoginPlugin {
    @Override
    public void dependencies() {

    }

    @Override
    public IThingBiometricFingerLogin getBiometricFingerLogInstance() {
        return new ThingBiometricFingerLogin();
    }

    @Override
    public void init(Application application) {

    }
}
