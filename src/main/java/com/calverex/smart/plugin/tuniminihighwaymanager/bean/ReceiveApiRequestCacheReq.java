/*
 * Holds one required requestId string and nothing else.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import androidx.annotation.NonNull;

public class ReceiveApiRequestCacheReq {
    @NonNull
    public String requestId;
}
