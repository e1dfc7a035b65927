/*
 * Holds the api name, a data string, a required result object and an optional thing_json_ object.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReceiveApiRequestCacheRes {
    @NonNull
    public String api;
    @NonNull
    public String data;
    @Nullable
    public Object thing_json_;
    @NonNull
    public Object result;
}
