/*
 * Plain data holder for an HTTP request, with a required url and taskId, GET as the default
 * method, and json and text as the default data and response types.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class HTTPRequest {
    @NonNull
    public String url;
    @NonNull
    public String method = "GET";
    /**
     * A boxed Long, so it can be null when no timeout is set.
     */
    @Nullable
    public Long timeout;
    @Nullable
    public String data;
    @Nullable
    public Map<String, String> header;
    @Nullable
    public String dataType = "json";
    @Nullable
    public String responseType = "text";
    @Nullable
    public boolean enableHttp2 = false;
    @Nullable
    public boolean enableQuic = false;
    @Nullable
    public boolean enableCache = false;
    @NonNull
    public String taskId;
}
