/*
 * Carries one real-time status update tied to a context, request and record, with integer channel,
 * status and phase; text, errorCode and errorMessage are nullable, so a consumer must check them
 * before use.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateRealTimeStatusUpdateEvent {
    @NonNull
    public String contextId;
    @NonNull
    public String requestId;
    @NonNull
    public String recordId;
    @NonNull
    public Integer channel;
    @NonNull
    public Integer status;
    @Nullable
    public String text;
    @NonNull
    public Integer phase;
    @Nullable
    public Integer errorCode;
    @Nullable
    public String errorMessage;
    @NonNull
    public Long asrId;
}
