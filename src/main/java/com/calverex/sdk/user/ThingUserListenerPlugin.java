/*
 * Keeps login, logout and account-cancel listeners in three in-memory lists behind
 * IThingUserListenerPlugin, the service type ThingUserDecoratorPlugin resolves for its listener
 * calls. Each register method ignores null and otherwise appends, so registration order is kept
 * and the same listener can be added twice. Each getter returns the stored list itself rather than
 * a copy, so changes made by callers go straight into this state.
 */
package com.calverex.sdk.user;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class ThingUserListenerPlugin extends AbstractComponentService implements IThingUserListenerPlugin {

    /**
     * Plain ArrayLists with no synchronization; no method here removes entries, so registered
     * listeners stay until someone changes the returned lists.
     */
    public List<ICancelAccountListener> mCancelListeners = new ArrayList<>();
    public List<ILogoutSuccessListener> mLogoutListener = new ArrayList<>();
    public List<ILoginSuccessListener> mLoginListener = new ArrayList<>();

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public void registerLoginSuccessListener(ILoginSuccessListener listener) {
        if (listener == null) {
            return;
        }
        mLoginListener.add(listener);
    }

    @Override
    public List<ILoginSuccessListener> getLoginSuccessListeners() {
        return mLoginListener;
    }

    @Override
    public void registerLogoutListener(ILogoutSuccessListener listener) {
        if (listener == null) {
            return;
        }
        mLogoutListener.add(listener);
    }

    @Override
    public List<ILogoutSuccessListener> getLogoutSuccessListeners() {
        return mLogoutListener;
    }

    @Override
    public void registerCancelAccountListener(ICancelAccountListener listener) {
        if (listener == null) {
            return;
        }
        mCancelListeners.add(listener);
    }

    @Override
    public List<ICancelAccountListener> getCancelAccountListeners() {
        return mCancelListeners;
    }
}
