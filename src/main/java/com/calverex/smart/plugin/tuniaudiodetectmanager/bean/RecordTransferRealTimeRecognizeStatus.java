/*
 * Real-time recognition update carrying ids, a phase, recognized text, translated text with its
 * own status, offsets, channel, an error code and an optional error message.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordTransferRealTimeRecognizeStatus {
    @NonNull
    public String deviceId;
    @NonNull
    public String recordId;
    @NonNull
    public String requestId;
    @NonNull
    public Long asrId;
    @NonNull
    public Integer phase;
    @NonNull
    public String text;
    @NonNull
    public String translateText;
    @NonNull
    public Integer translateStatus;
    @NonNull
    public Long beginOffset;
    @NonNull
    public Long endOffset;
    @NonNull
    public Integer channel;
    /**
     * errorCode is marked non-null while errorMessage may be null, so a code can arrive without a
     * message.
     */
    @NonNull
    public Integer errorCode;
    @Nullable
    public String errorMessage;
    @NonNull
    public Integer status;
}
