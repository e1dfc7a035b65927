package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** One gateway call: the API's name and version, its posted values, extra values (gid) and cache. */
public class ApiRequestByAtopParams {
    @NonNull
    public String api;
    @NonNull
    public String version;
    @Nullable
    public Map<String, Object> postData;
    @Nullable
    public Map<String, Object> extData;
    @Nullable
    public String requestId;
    @Nullable
    public ApiRequestCacheBean cache;
}
