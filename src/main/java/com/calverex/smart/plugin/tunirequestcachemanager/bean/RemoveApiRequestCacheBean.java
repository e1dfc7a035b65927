package com.calverex.smart.plugin.tunirequestcachemanager.bean;

import androidx.annotation.NonNull;

/**
 * Api name and version whose cache entry should be removed.
 */
public class RemoveApiRequestCacheBean {
    @NonNull
    public String apiName;
    @NonNull
    public String version;
}
