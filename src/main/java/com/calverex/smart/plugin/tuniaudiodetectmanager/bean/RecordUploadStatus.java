/*
 * Holds a record id, a Long file id and an Integer upload status and error code, all marked
 * non-null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordUploadStatus {
    @NonNull
    public String recordId;
    @NonNull
    public Long fileId;
    @NonNull
    public Integer uploadStatus;
    @NonNull
    public Integer errorCode;
}
