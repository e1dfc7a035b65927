/*
 * Declares a service hook that receives a URL to route.
 */
package com.tuya.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsWebRouteInfoService extends MicroService {

    public abstract void routeUrl(String url);
}
