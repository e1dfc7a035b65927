/*
 * Hook passed to LinkAnalysis.end that maps end data to a map.
 */
package com.tuya.smart.statsdkapi.intercept;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface ILinkInterceptor {

    Map<String, Object> onInterceptor(Map<String, Object> endData);
}
