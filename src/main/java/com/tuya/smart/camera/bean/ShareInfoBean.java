package com.tuya.smart.camera.bean;

/**
 * Who shared a device to this account: the reply of the sharer look-up (PanelShareBusiness
 * getShareDevFromInfo), shown on the settings page's "shared from" row.
 */
public class ShareInfoBean {

    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
