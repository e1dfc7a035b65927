package com.tuya.smart.android.network.audit.api;

import androidx.annotation.Keep;

import unnamed.BaseService;

@Keep
public abstract class AbsLoadDomainListService extends BaseService {

    /**
     * Called after login so the implementation can fetch domain lists and report through the
     * callback.
     */
    public abstract void loginSuccess(IDomainListLoadCallback callback);
}
