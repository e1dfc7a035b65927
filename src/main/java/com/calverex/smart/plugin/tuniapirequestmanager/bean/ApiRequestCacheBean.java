package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import androidx.annotation.NonNull;

/** How a call's answer may come from the cache: its policy and how long (seconds) it is kept. */
public class ApiRequestCacheBean {
    @NonNull
    public Integer timeout;
    @NonNull
    public String policy = "CACHE_THEN_NETWORK";
}
