/*
 * Status event for an offline file session: its id, an OfflineFilesResponse with progress details,
 * a status code and an error code.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class DeviceOfflineFileStatus {
    @NonNull
    public Long sessionId;

    @NonNull
    public OfflineFilesResponse response;

    @NonNull
    public Integer status;

    @NonNull
    public Integer errorCode;
}
