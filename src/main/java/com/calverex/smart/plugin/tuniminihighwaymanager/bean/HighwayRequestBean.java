/*
 * Describes one API call: the api name, a method string defaulting to GET, an optional data map,
 * an optional requestId and optional ApiRequestCacheBean cache settings.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class HighwayRequestBean {
    @NonNull
    public String api;
    @NonNull
    public String method = "GET";
    @Nullable
    public Map<String, Object> data;
    @Nullable
    public String requestId;
    @Nullable
    public ApiRequestCacheBean cache;
}
