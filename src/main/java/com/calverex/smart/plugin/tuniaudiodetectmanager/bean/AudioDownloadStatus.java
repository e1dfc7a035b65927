/*
 * Download status code of one recording, identified by both a string record id and a numeric file
 * id.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class AudioDownloadStatus {
    @NonNull
    public String recordId;

    @NonNull
    public Integer downloadStatus;

    @NonNull
    public Long fileId;
}
