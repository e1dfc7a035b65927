package com.calverex.smart.api.service;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.router.UrlBuilder;

/**
 * Abstract redirect contract: finds services by scheme URL and runs URL interceptors.
 */
public abstract class RedirectService extends MicroService {

    public abstract MicroService findService(String schemeUrl);

    public abstract void addUrlInterceptor(UrlInterceptor interceptor);

    /** The armed home page's name for {@link #addUrlInterceptor}. */
    public void registerInterceptor(UrlInterceptor interceptor) {
        addUrlInterceptor(interceptor);
    }

    public abstract void redirect(UrlBuilder request, InterceptorCallback callback);

    /**
     * An interceptor reports either that it stopped the request, with the reason, or that the
     * request goes on with the given builder.
     */
    public interface InterceptorCallback {
        void onInterrupt(String error);
        void onContinue(UrlBuilder builder);
    }

    public interface UrlInterceptor {
        /**
         * Each interceptor gets the request plus the callback it must report through.
         */
        void forUrlBuilder(UrlBuilder builder, InterceptorCallback callback);
    }

}
