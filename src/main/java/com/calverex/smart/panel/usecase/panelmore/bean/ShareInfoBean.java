package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * Who shared a device or group to this account: the reply of the share-info look-up, read by the
 * panel-more presenter (name and mobile of the sharer).
 */
public class ShareInfoBean {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
