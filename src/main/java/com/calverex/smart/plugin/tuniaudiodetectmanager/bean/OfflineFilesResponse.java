/*
 * Progress of an offline file transfer on one channel: total, size, speed and the current file.
 * Four FileDigest lists group files as waiting, transforming, failed and succeeded. Embedded as
 * DeviceOfflineFileStatus.response.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class OfflineFilesResponse {
    @NonNull
    public Integer channel;

    @NonNull
    public Integer total;

    @NonNull
    public Integer size;

    @NonNull
    public Double speed;

    @NonNull
    public FileDigest curFile;

    @NonNull
    public List<FileDigest> files_waiting;

    @NonNull
    public List<FileDigest> files_transform;

    @NonNull
    public List<FileDigest> files_failed;

    @NonNull
    public List<FileDigest> files_successed;
}
