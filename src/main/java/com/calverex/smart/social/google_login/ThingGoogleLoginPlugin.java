/*
 * Registers a component service whose only job is to hand out the shared ThingGoogleLoginManager.
 * Its dependency and init hooks do nothing.
 */
package com.calverex.smart.social.google_login;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.IThingGoogleLoginPlugin;

@ThingComponentsService
public class ThingGoogleLoginPlugin extends AbstractComponentService implements IThingGoogleLoginPlugin {
    @Override
    public void dependencies() {
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public IThingGoogleLogin getGoogleLoginInstance() {
        // Each call returns the same singleton until ThingGoogleLoginManager.release clears it.
        return ThingGoogleLoginManager.getInstance();
    }
}
