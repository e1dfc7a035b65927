/*
 * One real-time segment: transfer, record, request and asr ids, three nullable text strings, begin
 * and end offsets, channel, status and an optional tts path.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordTransferRealTimeItem {
    @NonNull
    public Long recordTransferId;
    @NonNull
    public String recordId;
    @NonNull
    public String requestId;
    @NonNull
    public Long asrId;
    @Nullable
    public String text;
    @Nullable
    public String asr;
    @Nullable
    public String translate;
    /**
     * Both offsets are boxed Longs, and nothing here checks begin against end.
     */
    @NonNull
    public Long beginOffset;
    @NonNull
    public Long endOffset;
    @NonNull
    public Integer channel;
    @NonNull
    public Integer status;
    @Nullable
    public String ttsPath;
}
