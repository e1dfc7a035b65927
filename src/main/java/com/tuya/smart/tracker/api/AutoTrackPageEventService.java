/*
 * Abstract micro-service for reporting a page event by its name.
 */
package com.tuya.smart.tracker.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AutoTrackPageEventService extends MicroService {
    public abstract void trackPageEvent(String name);
}
