/*
 * Plugin that, when registered, hands its one FacebookLoginHelper to the plugin host under the
 * IThingFacebookLoginPlugin interface.
 */
package com.tuya.smart.facebook_login;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.sociallogin_api.IThingFacebookLoginPlugin;

import unnamed.FacebookLoginHelper;
import unnamed.PluginHost;

/**
 * Registers one shared FacebookLoginHelper as the IThingFacebookLoginPlugin implementation.
 */
public class FacebookPlugin extends PluginHost.Plugin {

    private static final FacebookLoginHelper loginHelper;

    static {
        AppMethodBeat.i(71034);
        // Created once in the static initializer when the class is loaded, so every call to
        // register passes the same helper instance.
        loginHelper = new FacebookLoginHelper();
        AppMethodBeat.o(71034);
    }

    @Override
    public void register() {
        AppMethodBeat.i(71033);
        registerPlugin(IThingFacebookLoginPlugin.class, loginHelper);
        AppMethodBeat.o(71033);
    }
}
