/*
 * Declares the link service on top of MicroService: a subclass starts security setup for a home,
 * reports the result through a callback, and releases its resources in onDestroy.
 */
package com.calverex.sdk.security.link.api;

import androidx.annotation.Keep;

import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback;
import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class AbsThingSecurityLink extends MicroService {

    public abstract void initWithHomeId(Long homeId, String extra, IThingSecurityLinkCallback callback);

    @Override
    public abstract void onDestroy();
}
