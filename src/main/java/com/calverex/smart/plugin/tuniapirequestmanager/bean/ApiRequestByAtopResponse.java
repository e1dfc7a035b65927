package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A gateway call's answer: its result as text and, when that is JSON, parsed. */
public class ApiRequestByAtopResponse {
    @Nullable
    public Object thing_json_;
    @NonNull
    public String data;
}
