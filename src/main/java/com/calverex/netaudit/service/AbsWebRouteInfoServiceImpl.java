/*
 * Passes each routed URL to the shared event collector to be recorded and does nothing else with
 * it.
 */
package com.calverex.netaudit.service;

import com.tuya.smart.android.network.audit.api.AbsWebRouteInfoService;

import com.calverex.netaudit.event.EventInfoCollector;

public class AbsWebRouteInfoServiceImpl extends AbsWebRouteInfoService {
    @Override
    public void routeUrl(String url) {
        EventInfoCollector.getInstance().recordUri(url);
    }
}
