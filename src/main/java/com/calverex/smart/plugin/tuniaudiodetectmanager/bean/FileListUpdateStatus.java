/*
 * Status code and error code reported for an update of the file list.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FileListUpdateStatus {
    @NonNull
    public Integer status;

    @NonNull
    public Integer errorCode;
}
