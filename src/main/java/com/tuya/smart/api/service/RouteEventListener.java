package com.tuya.smart.api.service;

import unnamed.RouteRequest;

/**
 * Receives route events identified by an integer id.
 */
public interface RouteEventListener {

    void onRouteEvent(int eventId, RouteRequest request);
}
