/*
 * One entry of FileImportStatusEvent.failedFiles: the failed file's name and its failure code as a
 * string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FailedFileInfo {
    @NonNull
    public String fileName;

    @NonNull
    public String code;
}
