package com.tuya.smart.social.google_login;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.sociallogin_api.ITuyaGoogleLogin;
import com.tuya.smart.sociallogin_api.ITuyaGoogleLoginPlugin;

import unnamed.GoogleLoginManager;

/**
 * Both lifecycle hooks are empty; the login object comes from the manager singleton.
 */
public class TuyaGoogleLoginPlugin extends AbstractComponentService implements ITuyaGoogleLoginPlugin {

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public ITuyaGoogleLogin getGoogleLoginInstance() {
        // Returns the shared singleton, so every caller gets the same Google login state.
        return GoogleLoginManager.getInstance();
    }
}
