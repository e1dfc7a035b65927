/*
 * Import status update with a required status code and timestamp; the error message, error code,
 * both counts and the failedFiles list are nullable, so any given event may leave them out.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FileImportStatusEvent {
    @NonNull
    public Integer status;

    @NonNull
    public Long timestamp;

    @Nullable
    public String errorMessage;

    @Nullable
    public Integer errorCode;

    @Nullable
    public Integer totalFileCount;

    @Nullable
    public Integer successCount;

    @Nullable
    public List<FailedFileInfo> failedFiles;
}
