/*
 * Full record of one stored recording: ids linking it to a directory and a device, optional file
 * paths, recording time, format, duration and several integer status codes. Numeric fields are
 * boxed, but remove is a primitive boolean and so defaults to false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class File {
    @NonNull
    public Long fileId;

    @Nullable
    public String filePath;

    @Nullable
    public String wavFilePath;

    @NonNull
    public Long directoryId;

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

    @NonNull
    public Integer transfer;

    @NonNull
    public Integer visit;

    @NonNull
    public boolean remove;

    /**
     * Amplitude values are held as one nullable string, not as a list.
     */
    @Nullable
    public String amplitudes;

    @Nullable
    public String storageKey;
}
