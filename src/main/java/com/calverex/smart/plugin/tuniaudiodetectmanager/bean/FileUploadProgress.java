/*
 * Upload progress as an Integer for a file whose id is held as a string.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class FileUploadProgress {
    @NonNull
    public String fileId;

    @NonNull
    public Integer progress;
}
