package com.calverex.smart.api.service;

import unnamed.BaseService;
import unnamed.RouteRequest;

/**
 * Abstract redirect contract: finds services by scheme URL and runs URL interceptors.
 */
public abstract class RedirectService extends BaseService {

    public abstract BaseService findService(String schemeUrl);

    public abstract void addUrlInterceptor(UrlInterceptor interceptor);

    public abstract void redirect(RouteRequest request, InterceptorCallback callback);

    /**
     * An interceptor reports either a redirect to a new URL or that it took over the request.
     */
    public interface InterceptorCallback {
        void onRedirect(String url);
        void onIntercepted(RouteRequest builder);
    }

    public interface UrlInterceptor {
        /**
         * Each interceptor gets the request plus the callback it must report through.
         */
        void forUrlBuilder(RouteRequest builder, InterceptorCallback callback);
    }

}
