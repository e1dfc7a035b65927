/*
 * Has the seven fields of RecordTask plus a device id, audio source, business and transfer types,
 * translation settings, a tts flag, the current real-time asr id and a record id.
 * RecordTransferTaskResponse wraps it.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordTransferTask {
    @Nullable
    public String devId;
    @NonNull
    public Integer state;
    @NonNull
    public Long userRecordDuration;
    @NonNull
    public Integer recordType;
    @NonNull
    public boolean isStarting;
    @NonNull
    public boolean isPausing;
    @NonNull
    public boolean isResuming;
    @NonNull
    public boolean isStoping;
    @NonNull
    public Integer audioSource;
    @NonNull
    public Integer businessType;
    @NonNull
    public Integer transferType;
    @NonNull
    public boolean needTranslate;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String targetLanguage;
    @NonNull
    public boolean needTts;
    /**
     * currentRealTimeAsrId is a String here, while asrId elsewhere in this package is a Long.
     */
    @Nullable
    public String currentRealTimeAsrId;
    @Nullable
    public String recordId;
}
