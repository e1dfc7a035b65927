package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * Abstract scheme contract for checking, opening and routing scheme URIs.
 */
public abstract class SchemeService extends MicroService {

    public abstract boolean isSupportedScheme(String scheme);

    /**
     * The request code is passed so the caller can receive a result.
     */
    public abstract void openUrl(Context context, String url, Bundle bundle, int requestCode);

    public abstract void route(UrlBuilder urlBuilder);

    public abstract String getAppScheme();

    public abstract void setAppScheme(String scheme);

    public abstract String getModuleName(String key);

    /** The class name of the module that handles the route, or null. */
    public String getHandlerClassName(String target) {
        return getModuleName(target);
    }

    public abstract void sendEvent(String eventName, Bundle data);

    public abstract void setRouteEventListener(RouteEventListener listener);
}
