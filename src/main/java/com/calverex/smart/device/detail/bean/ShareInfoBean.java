package com.calverex.smart.device.detail.bean;

/**
 * Who shared a device or group with this account, as the cloud's share-owner look-up answers it:
 * the sharer's name, and the mobile or e-mail that stands for it when the name is empty.
 */
public class ShareInfoBean {
    public String name;
    public String mobile;
    public String email;
}
