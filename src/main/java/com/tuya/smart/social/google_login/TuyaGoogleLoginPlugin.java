/*
 * Component plugin that returns the shared GoogleLoginManager singleton as the Google login, so
 * every caller, TuyaGoogleLoginActivity included, works on one manager; dependencies and init are
 * empty.
 */
package com.tuya.smart.social.google_login;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.IThingGoogleLoginPlugin;
import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.IThingGoogleLoginPlugin;

import unnamed.GoogleLoginManager;

public class TuyaGoogleLoginPlugin extends AbstractComponentService implements IThingGoogleLoginPlugin {

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public IThingGoogleLogin getGoogleLoginInstance() {
        return GoogleLoginManager.getInstance();
    }
}
