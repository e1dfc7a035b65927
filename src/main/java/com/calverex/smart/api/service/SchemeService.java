package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * Abstract scheme contract for checking, opening, routing and clearing scheme URIs.
 */
public abstract class SchemeService extends MicroService {

    public abstract boolean isSchemeSupported(String uri);

    /**
     * The request code is passed so the caller can receive a result.
     */
    public abstract void openScheme(Context activityContext, String schemeUri, Bundle extras, int requestCode);

    public abstract void handleUrlBuilder(UrlBuilder builder);

    public abstract String getScheme();

    public abstract void routeScheme(String uri, Bundle bundle);

    public abstract void clearScheme(String uri);

    public abstract String getSchemeUrl(String url);
}
