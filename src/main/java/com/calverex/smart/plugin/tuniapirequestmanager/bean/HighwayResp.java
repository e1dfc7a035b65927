package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import androidx.annotation.Nullable;

/** A REST call's answer: its result (parsed JSON, else the text) and the API called. */
public class HighwayResp {
    @Nullable
    public Object result;
    @Nullable
    public String api;
}
