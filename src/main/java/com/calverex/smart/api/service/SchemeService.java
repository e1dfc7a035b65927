package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;
import unnamed.RouteRequest;

/**
 * Abstract scheme contract for checking, opening, routing and clearing scheme URIs.
 */
public abstract class SchemeService extends BaseService {

    public abstract boolean isSchemeSupported(String uri);

    /**
     * The request code is passed so the caller can receive a result.
     */
    public abstract void openScheme(Context activityContext, String schemeUri, Bundle extras, int requestCode);

    public abstract void handleUrlBuilder(RouteRequest builder);

    public abstract String getScheme();

    public abstract void routeScheme(String uri, Bundle bundle);

    public abstract void clearScheme(String uri);

    public abstract String getSchemeUrl(String url);
}
