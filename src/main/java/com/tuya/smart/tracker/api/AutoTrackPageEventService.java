package com.tuya.smart.tracker.api;

import unnamed.BaseService;

public abstract class AutoTrackPageEventService extends BaseService {
    /**
     * Tracks a single page event identified by its name.
     */
    public abstract void trackPageEvent(String name);
}
