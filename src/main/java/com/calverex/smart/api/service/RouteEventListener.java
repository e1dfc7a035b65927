package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Hears of routes that fail, with the reason's code (1: no target or an invalid url, 2: no web
 * service, 3: no module or page owns the target).
 */
public interface RouteEventListener {

    void onRouteFailed(int errorCode, UrlBuilder request);
}
