/*
 * Plain mutable bean pairing a description and a selection flag with an array of message codes.
 */
package com.tuya.smart.android.camera.sdk.bean;

/**
 * 摄像头设备消息分类
 */
public class CameraMessageClassifyBean {

    private String[] msgCode;//要显示的消息code
    private String describe;
    private boolean selected;

    public String getDescribe() {
        return describe;
    }

    public String[] getMsgCode() {
        return msgCode;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getMsgCode.
     */
    public void setMsgCode(String[] msgCode) {
        this.msgCode = msgCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
