/*
 * Serializable result of a share step. It holds a success flag, error message, receiver name,
 * numeric id, page id and a flag named notFinishBeforeActivity.
 */
package com.calverex.smart.sharedevice.bean;

import java.io.Serializable;

/**
 * 用于判断设备和分享状态
 */
public class SharedDeviceStatusBean implements Serializable {
    private boolean isSuccess;
    private String errorMessage;
    private String receiverName;
    private long id;
    /**
     * False by default; only setNotFinishBeforeActivity changes it.
     */
    private boolean notFinishBeforeActivity = false;
    private String pageId;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Stored as a primitive long and boxed on read, so this never returns null and reads 0 until
     * set.
     */
    public Long getId() {
        return id;
    }

    public String getPageId() {
        return pageId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public boolean isNotFinishBeforeActivity() {
        return notFinishBeforeActivity;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setNotFinishBeforeActivity(boolean notFinishBeforeActivity) {
        this.notFinishBeforeActivity = notFinishBeforeActivity;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
