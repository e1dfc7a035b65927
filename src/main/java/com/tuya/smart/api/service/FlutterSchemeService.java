package com.tuya.smart.api.service;

import unnamed.BaseService;
import unnamed.RouteRequest;

/**
 * Reports whether a Flutter route can handle the given request.
 */
public abstract class FlutterSchemeService extends BaseService {
    public abstract boolean canHandle(RouteRequest request);
}
