/*
 * Fronts the user plugin API. getUserInstance comes from UserInstanceFactory, while listener
 * registration and lookup are forwarded to the IThingUserListenerPlugin service resolved through
 * PluginManager. dependencies names that listener service as a dependency, and the resolved
 * service is cached in listenerPlugin after the first non-null result. When the service cannot be
 * found, registrations are dropped silently and the list getters return an empty list.
 */
package com.calverex.sdk.user;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.api.IThingUser;

import java.util.Collections;
import java.util.List;

public class ThingUserDecoratorPlugin extends AbstractComponentService implements IThingUserPlugin {

    /**
     * Cache for the resolved service; it stays null, and is looked up again on every call, for as
     * long as PluginManager returns null.
     */
    public IThingUserListenerPlugin listenerPlugin;

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
        dependsOn(IThingUserListenerPlugin.class);
    }

    private IThingUserListenerPlugin getListenerPlugin() {
        if (listenerPlugin == null) {
            listenerPlugin = PluginManager.service(IThingUserListenerPlugin.class);
        }
        return listenerPlugin;
    }

    @Override
    public IThingUser getUserInstance() {
        return UserInstanceFactory.getInstance();
    }

    @Override
    public void registerLoginSuccessListener(ILoginSuccessListener listener) {
        // getListenerPlugin is called twice here; once the field is set, both calls return the
        // cached value without another lookup.
        if (getListenerPlugin() != null) {
            getListenerPlugin().registerLoginSuccessListener(listener);
        }
    }

    @Override
    public List<ILoginSuccessListener> getLoginSuccessListeners() {
        // Collections.emptyList() is immutable, so in this fallback case a caller that adds to the
        // result gets UnsupportedOperationException; otherwise the caller gets whatever list the
        // service returns.
        if (getListenerPlugin() == null) {
            return Collections.emptyList();
        }
        return getListenerPlugin().getLoginSuccessListeners();
    }

    @Override
    public void registerLogoutListener(ILogoutSuccessListener listener) {
        if (getListenerPlugin() != null) {
            getListenerPlugin().registerLogoutListener(listener);
        }
    }

    @Override
    public List<ILogoutSuccessListener> getLogoutSuccessListeners() {
        if (getListenerPlugin() == null) {
            return Collections.emptyList();
        }
        return getListenerPlugin().getLogoutSuccessListeners();
    }

    @Override
    public void registerCancelAccountListener(ICancelAccountListener listener) {
        if (getListenerPlugin() != null) {
            getListenerPlugin().registerCancelAccountListener(listener);
        }
    }

    @Override
    public List<ICancelAccountListener> getCancelAccountListeners() {
        if (getListenerPlugin() == null) {
            return Collections.emptyList();
        }
        return getListenerPlugin().getCancelAccountListeners();
    }

}
