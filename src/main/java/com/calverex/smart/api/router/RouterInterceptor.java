package com.calverex.smart.api.router;

/**
 * Sees a route before it is opened and answers the request to open: the same, another one, or
 * one with an empty target, which opens nothing.
 */
public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder urlBuilder);
}
