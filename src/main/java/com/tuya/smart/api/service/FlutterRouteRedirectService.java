package com.tuya.smart.api.service;

import com.calverex.smart.api.service.RedirectService;

import unnamed.BaseService;
import unnamed.RouteRequest;

public abstract class FlutterRouteRedirectService extends BaseService {

    /**
     * The callback and interceptor types come from RedirectService, not the empty nested ones
     * below.
     */
    public abstract void redirect(RouteRequest request,RedirectService.InterceptorCallback callback);

    public abstract void addUrlInterceptor(RedirectService.UrlInterceptor interceptor);
    /**
     * Empty nested types; the methods above use RedirectService's versions instead.
     */
    public interface InterceptorCallback {
    }
    public interface UrlInterceptor{

    }
}
