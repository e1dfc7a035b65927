/*
 * Fields for creating a recording record. Unlike File it has no fileId, directoryId, transfer,
 * visit, remove or storageKey, and it takes file names where File holds file paths.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FileCreateParams {
    @Nullable
    public String fileName;

    @Nullable
    public String wavFileName;

    @NonNull
    public String deviceUniqueId;

    @NonNull
    public String deviceId;

    @NonNull
    public String name;

    @NonNull
    public Long recordTime;

    @NonNull
    public Integer audioFormat;

    @NonNull
    public Long duration;

    @NonNull
    public Integer source;

    @NonNull
    public Integer status;

    @NonNull
    public Integer recordType;

    @Nullable
    public String amplitudes;

}
