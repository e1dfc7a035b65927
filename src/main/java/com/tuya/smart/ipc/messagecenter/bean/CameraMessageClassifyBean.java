/*
 * Holds one message category: a description, the message codes it covers, and a selection flag
 * that the screen toggles; queryAlarmDetectionClassify returns a list of these.
 */
package com.tuya.smart.ipc.messagecenter.bean;

import androidx.annotation.Keep;

@Keep
public class CameraMessageClassifyBean {

    private boolean selected;
    private String describe;
    /**
     * The array reference is stored and returned as is, so the caller and this bean share the same
     * array.
     */
    private String[] msgCode;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String[] getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String[] msgCode) {
        this.msgCode = msgCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
