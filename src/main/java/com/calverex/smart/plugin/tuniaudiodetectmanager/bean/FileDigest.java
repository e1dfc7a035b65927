/*
 * Summary of one file in an offline transfer listing: its id, name, type, duration, timestamp and
 * a Double progress value.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FileDigest {
    @NonNull
    public Long fileId;

    @NonNull
    public String fileName;

    @NonNull
    public Integer fileType;

    @NonNull
    public Long fileDuring;

    @NonNull
    public Long timeStamp;

    @NonNull
    public Double progress;
}
