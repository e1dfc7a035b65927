package com.tuya.smart.framework.service;

import com.calverex.smart.api.service.RedirectService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseService;
import unnamed.Logger;
import unnamed.RouteRequest;

public class RedirectServiceImpl extends RedirectService {
    public UrlInterceptor urlInterceptor;
    public Map<String, BaseService> interceptorMap = new ConcurrentHashMap<String, BaseService>();

    @Override
    public BaseService findService(String name) {
        return interceptorMap.get(name);
    }

    @Override
    public void redirect(RouteRequest urlBuilder, InterceptorCallback interceptorCallback) {

        // Only one interceptor is kept; with none, the request is passed back unchanged at once.
        if (urlInterceptor != null) {
            urlInterceptor.forUrlBuilder(urlBuilder, interceptorCallback);
        } else {
            interceptorCallback.onIntercepted(urlBuilder);
        }
    }

    @Override
    public void addUrlInterceptor(UrlInterceptor urlInterceptor) {
        // Replaces any earlier interceptor instead of chaining.
        this.urlInterceptor = urlInterceptor;

        Logger.debug("RedirectServiceImpl", "registerUrlInterceptor: " + this.urlInterceptor);
    }
}
