/*
 * Pairs a device id with an image string; both are plain text with no checks and default to null.
 */
package com.tuya.smart.panel.base.bean;

public class DevImgBean {

    private String devId;
    private String devImg;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevImg() {
        return devImg;
    }

    public void setDevImg(String devImg) {
        this.devImg = devImg;
    }


}
