/*
 * Cache settings for an API request: an Integer timeout and a policy string that defaults to
 * CACHE_THEN_NETWORK.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import androidx.annotation.NonNull;

public class ApiRequestCacheBean {
    @NonNull
    public Integer timeout;
    @NonNull
    public String policy = "CACHE_THEN_NETWORK";
}
