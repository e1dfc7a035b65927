package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The device or group whose detail page to open. */
public class DeviceDetailBean {
    public String deviceId;
    public String groupId;
}
