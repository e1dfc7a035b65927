package com.calverex.smart.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * Takes a route that a Flutter page handles; answers whether it did.
 */
public abstract class FlutterSchemeService extends MicroService {
    public abstract boolean handleRoute(UrlBuilder request);
}
