/*
 * Filters and paging for a recording list query, all nullable. It extends the CountFilesParams
 * filters with orderBy, asc and a transfer filter, and adds lastFileId and pageSize for paging.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

/**
 * 录音文件列表参数
 */
public class FilesParams {
    public @Nullable String deviceId;

    public @Nullable String remove;

    public @Nullable String recordType;

    public @Nullable String source;

    public @Nullable String directoryId;

    public @Nullable String orderBy;

    public @Nullable String asc;

    public @Nullable String transfer;

    public @Nullable Long lastFileId;

    public @Nullable Integer pageSize;
}
