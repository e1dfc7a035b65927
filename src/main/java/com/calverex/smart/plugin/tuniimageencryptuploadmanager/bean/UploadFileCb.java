package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The answer to uploadFileToDevice: the started task's id. */
public class UploadFileCb {
    public String taskId;
}
