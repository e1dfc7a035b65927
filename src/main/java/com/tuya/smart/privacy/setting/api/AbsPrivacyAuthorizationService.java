/*
 * Declares an abstract privacy authorization service: an asynchronous query reports back through a
 * callback, getters return the current authorization and an enabled flag directly, and registered
 * listeners are told about changes. Register and unregister form a pair that takes the same
 * listener instance.
 */
package com.tuya.smart.privacy.setting.api;

import com.calverex.smart.privacy.setting.api.listener.OnAuthStatusChangeListener;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPrivacyAuthorizationService extends MicroService {
    public abstract void queryAuthorizationStatus(IAuthorizationStatusCallback iAuthorizationStatusCallback);

    public abstract void registerAuthStatusListener(OnAuthStatusChangeListener onAuthStatusChangeListener);

    public abstract void unregisterAuthStatusListener(OnAuthStatusChangeListener onAuthStatusChangeListener);

    public abstract void syncAuthorization();
    
    public abstract PrivacyAuthorizationBean getAuthorization();

    public abstract boolean isAuthorizationEnabled();

    public abstract void refresh();
}
