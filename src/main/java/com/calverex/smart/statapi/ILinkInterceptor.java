/*
 * Hook that takes a map of link-tracking parameters and returns a map.
 */
package com.calverex.smart.statapi;

import java.util.Map;

public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> params);
}
