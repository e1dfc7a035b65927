/*
 * Holds the data for one file upload. The constructor fills the device id, file path, content
 * type, task id and business type. Bucket and cloud key stay null until the upload step sets them
 * from the server's reply. The object is mutable and shared by reference, so values set later are
 * seen by anyone holding it.
 */
package com.calverex.smart.rnplugin.trctfilemanager.bean;

import androidx.annotation.Keep;

@Keep
public class UploadFileBean {
    private String fileName;

    private String devId;

    /**
     * Null until the upload address request succeeds; it is read back when the success event is
     * built.
     */
    private String cloudKey;

    private String contentType;

    private String taskId;

    private String bizType;

    private String bucket;

    public UploadFileBean(String mDevId, String mFileName, String mContentType, String mTaskId, String mBizType) {
        devId = mDevId;
        fileName = mFileName;
        contentType = mContentType;
        taskId = mTaskId;
        bizType = mBizType;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDevId() {
        return devId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
