package com.calverex.smart.device.share.bean;

/**
 * Accepting a share from a link: the link's code and the home (gId) that takes the device or group.
 */
public class AcceptShareRequestBean {
    public String code;
    public long gId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setGId(long gId) {
        this.gId = gId;
    }
}
