package com.calverex.smart.event.stat.api;

import java.util.Map;

/**
 * Callback that may rewrite the event SDK's link data before it is used.
 */
public interface ILinkInterceptorCallback {

    /**
     * Intercepts link data of the event SDK.
     *
     * @param map link data of the event SDK
     * @return link data of the event SDK
     */
    Map<String, Object> onInterceptor(Map<String, Object> map);
}
