/*
 * Has the fields of TranslateFile plus a nullable file path and an amplitudes String; unlike
 * TranslateFile, it marks recordType non-null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TranslateFileDetail {
    @Nullable
    public String filePath;
    @Nullable
    public String amplitudes;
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
    /**
     * noteFileId is a boxed Long and reads null until assigned, whatever its annotation.
     */
    @NonNull
    public Long noteFileId;
    @NonNull
    public String recordId;
    @NonNull
    public Integer recordType;
    @Nullable
    public String originalText;
    @Nullable
    public String targetText;
}
