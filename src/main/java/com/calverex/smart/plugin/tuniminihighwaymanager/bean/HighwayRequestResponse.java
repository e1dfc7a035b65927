package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The answer to a highway request: the raw body and, when it is JSON, the parsed body.
 */
public class HighwayRequestResponse {
    @Nullable
    public Object thing_json_;
    @NonNull
    public String data;
}
