/*
 * Abstract micro-service whose implementations take a map of business values through
 * setBusinessMap.
 */
package com.calverex.smart.tracker.api;

import java.util.Map;

import com.calverex.smart.api.service.MicroService;

public abstract class AutoTrackBusinessService extends MicroService {
    public abstract void setBusinessMap(Map<String, Object> map);
}
