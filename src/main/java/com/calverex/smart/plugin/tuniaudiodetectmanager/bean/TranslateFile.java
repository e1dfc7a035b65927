/*
 * Holds device and file ids, source, status, record time and duration, name, note file id and
 * record id, with an optional record type and optional original and target texts.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateFile {
    @NonNull
    public String deviceId;
    @NonNull
    public Long fileId;
    @NonNull
    public Integer source;
    @NonNull
    public Integer status;
    @NonNull
    public Long recordTime;
    @NonNull
    public Long duration;
    @NonNull
    public String name;
    @NonNull
    public Long noteFileId;
    @NonNull
    public String recordId;
    /**
     * recordType is nullable here but marked non-null in TranslateFileDetail.
     */
    @Nullable
    public Integer recordType;
    @Nullable
    public String originalText;
    @Nullable
    public String targetText;
}
