/*
 * Redirects a route request through a single registered URL interceptor. Without one, the
 * callback's onContinue gets the unchanged builder at once; with one, the interceptor decides
 * which callback methods run.
 */
package com.tuya.smart.framework.service;

import com.calverex.smart.api.service.RedirectService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.router.UrlBuilder;

public class RedirectServiceImpl extends RedirectService {
    public UrlInterceptor urlInterceptor;
    public Map<String, MicroService> interceptorMap = new ConcurrentHashMap<String, MicroService>();

    @Override
    public MicroService findService(String name) {
        return interceptorMap.get(name);
    }

    @Override
    public void redirect(UrlBuilder urlBuilder, InterceptorCallback interceptorCallback) {

        if (urlInterceptor != null) {
            urlInterceptor.forUrlBuilder(urlBuilder, interceptorCallback);
        } else {
            interceptorCallback.onContinue(urlBuilder);
        }
    }

    @Override
    public void addUrlInterceptor(UrlInterceptor urlInterceptor) {
        // Replaces the previous interceptor rather than adding to it, so only the last one
        // registered takes effect.
        this.urlInterceptor = urlInterceptor;

        L.debug("RedirectServiceImpl", "registerUrlInterceptor: " + this.urlInterceptor);
    }
}
