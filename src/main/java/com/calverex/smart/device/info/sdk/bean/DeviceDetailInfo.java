package com.calverex.smart.device.info.sdk.bean;

import java.util.Map;

/** A device's detail; a value the cloud and the device cache don't give stays null. */
public class DeviceDetailInfo {
    public String devId;
    public String iccid;
    public Map<String, Object> meta;
    public String netStrength;
    public String lanIp;
    public String ip;
    public String mac;
    public String timezone;
    public String channel;
    public ConnectAbility connectAbility = ConnectAbility.NONE;
    public Integer rsrp;
    public Integer wifiSignal;
    public String vendorName;
    public String matterCode;
    public String matterQRCode;
}
