package com.tuya.smart.android.network.audit.api;

import unnamed.BaseService;

public abstract class AbsWebRouteInfoService extends BaseService {

    /**
     * Receives each URL routed by a web view so its domain can be checked.
     */
    public abstract void routeUrl(String url);
}
