package com.tuya.smart.tracker.api;

import java.util.Map;

import unnamed.BaseService;

public abstract class AutoTrackBusinessService extends BaseService {
    /**
     * The map carries arbitrary business event fields to be tracked.
     */
    public abstract void trackBusiness(Map<String, Object> map);
}
