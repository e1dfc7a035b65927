package com.calverex.smart.plugin.tunirequestcachemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cached response sent back to the container; thing_json_ may be null.
 */
public class ReceiveApiRequestCacheRes {
    @NonNull
    public Object result;
    @NonNull
    public String api;
    @NonNull
    public String data;
    @Nullable
    public Object thing_json_;
}
