package com.tuya.smart.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * Reports whether a Flutter route can handle the given request.
 */
public abstract class FlutterSchemeService extends MicroService {
    public abstract boolean canHandle(UrlBuilder request);
}
