package com.syteno.netaudit.service;

import com.tuya.smart.android.network.audit.api.AbsWebRouteInfoService;

import unnamed.WebRouteManager;

public class AbsWebRouteInfoServiceImpl extends AbsWebRouteInfoService {
    @Override
    public void routeUrl(String url) {
        WebRouteManager.getInstance().route(url);
    }
}
