package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.NonNull;

/** The upload task to cancel, by the id that uploadFileToDevice answered. */
public class CancelUploadBean {
    @NonNull
    public String taskId;
}
