package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** One REST call of a gateway: its path, method, host, query, headers, body and cache. */
public class HighwayReq {
    @NonNull
    public String api;
    @Nullable
    public String method;
    @Nullable
    public String host;
    @Nullable
    public Map<String, Object> query;
    @Nullable
    public Map<String, Object> header;
    @Nullable
    public Map<String, Object> body;
    @Nullable
    public String requestId;
    @Nullable
    public ApiRequestCacheBean cache;
}
