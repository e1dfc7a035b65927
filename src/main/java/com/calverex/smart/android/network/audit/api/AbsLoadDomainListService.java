/*
 * Declares a service hook, named for login success, that hands over a callback for loading the
 * domain list.
 */
package com.calverex.smart.android.network.audit.api;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class AbsLoadDomainListService extends MicroService {

    public abstract void loginSuccess(IDomainListLoadCallback callback);
}
