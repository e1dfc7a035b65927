/*
 * Abstract service that redirects route requests and takes URL interceptors, using
 * RedirectService's callback and interceptor types.
 */
package com.tuya.smart.api.service;

import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

public abstract class FlutterRouteRedirectService extends MicroService {

    public abstract void redirect(UrlBuilder request,RedirectService.InterceptorCallback callback);

    public abstract void addUrlInterceptor(RedirectService.UrlInterceptor interceptor);
    /**
     * Declares nothing; the methods above never use these nested types.
     */
    public interface InterceptorCallback {
    }
    public interface UrlInterceptor{

    }
}
