package com.calverex.smart.plugin.tunirequestcachemanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Cache entries to remove; an empty list removes nothing.
 */
public class RemoveApiRequestCacheReq {
    @NonNull
    public List<RemoveApiRequestCacheBean> apiList;
}
