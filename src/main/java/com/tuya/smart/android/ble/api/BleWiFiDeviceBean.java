/*
 * Public-field record of a device's attributes: packet size limit, OTA channels, version strings,
 * keys, ids and feature flags. It has no logic, so unset fields keep Java's zero, false or null.
 */
package com.tuya.smart.android.ble.api;

import java.util.List;

public class BleWiFiDeviceBean {
    public int packetMaxSize;
    public List<Object> optionsCommunicatePriority;
    public boolean optionsIsFK;
    public int optionsOtaChannel;
    public String cdVer;
    public String optionsUdf;
    public String devId;
    public int modulesOtaChannel;
    public boolean modulesOnline;
    public boolean needSchema;
    public String productKey;
    public String cadVer;
    public String hid;
    public String modulesSoftVer;
    public String baselineVer;
    public String uuid;
    public String softVer;
    public String productKeyStr;
    public boolean needBeaconKey;
    public String protocolVer;
    public String encryptedAuthKey;
    public int devAttribute;

}
