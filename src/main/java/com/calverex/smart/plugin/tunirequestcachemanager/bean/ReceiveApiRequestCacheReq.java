package com.calverex.smart.plugin.tunirequestcachemanager.bean;

import androidx.annotation.NonNull;

/**
 * Request id whose cached response should be read.
 */
public class ReceiveApiRequestCacheReq {
    @NonNull
    public String requestId;
}
