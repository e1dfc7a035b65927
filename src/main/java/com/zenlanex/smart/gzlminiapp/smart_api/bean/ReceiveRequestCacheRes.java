/*
 * Carrier for one cache delivery. key and message are annotated non-null, while data and extra are
 * nullable payloads of any type.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 接口数据下发
 */
public class ReceiveRequestCacheRes {
    @NonNull
    public String key;
    @NonNull
    public String message;
    @Nullable
    public Object data;
    @Nullable
    public Object extra;
}
