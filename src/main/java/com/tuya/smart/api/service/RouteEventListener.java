package com.tuya.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

/**
 * Receives route events identified by an integer id.
 */
public interface RouteEventListener {

    void onRouteEvent(int eventId, UrlBuilder request);
}
