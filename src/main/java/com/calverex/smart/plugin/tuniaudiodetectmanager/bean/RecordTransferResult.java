/*
 * Describes one transfer record: ids, name, file and wav paths, time and duration, amplitudes,
 * source and type codes, translation languages, status codes, a storage key and cloud flags. Its
 * Integer and Long fields are boxed and stay null until assigned, whatever their annotation. Its
 * four boolean flags are primitives, so they start as false and can never be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecordTransferResult {
    @NonNull
    public Long recordTransferId;
    @NonNull
    public Long directoryId;
    @NonNull
    public String deviceId;
    @NonNull
    public String name;
    @Nullable
    public String filePath;
    /**
     * recordId may be null here, unlike the non-null recordId in RecordUpdateItem and
     * RecordUploadStatus.
     */
    @Nullable
    public String recordId;
    @Nullable
    public String wavFilePath;
    @NonNull
    public Long recordTime;
    @NonNull
    public Long duration;
    /**
     * Amplitudes arrive as a single String, not as a numeric list.
     */
    @Nullable
    public String amplitudes;
    @NonNull
    public Integer source; /* 音频来源 */
    @NonNull
    public String deviceUniqueId;
    @Nullable
    public String agentId;
    @Nullable
    public Integer cloudSyncStatus;
    @NonNull
    public Integer visit;
    @NonNull
    public Integer recordType;  /* 录音类型 */
    @NonNull
    public Integer transferType; /* 转写类型 */
    @NonNull
    public Integer translateState;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String targetLanguage;
    @NonNull
    public boolean needTranslate;
    @NonNull
    public Integer transcriptionStatus; /* 转写状态 */
    @NonNull
    public Integer transfer; /* 是否支持转写 */
    @NonNull
    public Integer audioFormat; /* 音频格式 */
    @NonNull
    public Integer summary; /* 是否支持摘要 */
    @NonNull
    public Integer status; /* 文档当前状态 */
    @NonNull
    public boolean isFromCloud;
    @NonNull
    public boolean remove; /* 是否已从云端删除 */
    @NonNull
    public boolean cloudTranscription; /* 是否支持云转写 */
    @Nullable
    public String storageKey;

}
