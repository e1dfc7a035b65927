/*
 * Plugin that hands out device-activation objects. The two activator getters return shared
 * providers obtained through getInstance(). The token status checker is built new on every call.
 * Both init and dependencies are empty, so this plugin does no startup work and declares no other
 * plugins.
 */
package com.tuya.sdk.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.hardware.ActivatorProvider;
import com.tuya.sdk.hardware.CheckDevActiveStatusByToken;
import com.tuya.sdk.hardware.TuyaDeviceActivatorProvider;
import com.calverex.smart.home.sdk.api.IActivator;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;

@Keep
public class TuyaActivatorPlugin extends AbstractComponentService implements IThingDeviceActivatorPlugin {
    /**
     * Does nothing; the Application argument is ignored.
     */
    @Override
    public void init(Application application) {


    }

    @Override
    public void dependencies() {
    }

    @Override
    public IActivator getActivator() {
        return ActivatorProvider.getInstance();
    }

    @Override
    public IThingDeviceActivator getActivatorInstance() {
        return TuyaDeviceActivatorProvider.getInstance();
    }

    /**
     * Each call builds a separate checker bound to the given context, token and listener, so two
     * calls with the same token give two independent objects.
     */
    @Override
    public ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener listener) {
        return new CheckDevActiveStatusByToken(context, token, listener);
    }
}
