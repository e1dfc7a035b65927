/*
 * Plain holder for a Wi-Fi module's device information: public fields with no logic, set and read
 * directly by other code.
 */
package com.tuya.sdk.ble.core.bean;

import java.util.List;

/**
 * WiFi 的设备信息
 */
public class WiFiDevInfo {
    public String baselineVer;
    public boolean modulesOnline;
    public String modulesSoftVer;
    public int modulesOtaChannel;
    public String productKeyStr;
    public String protocolVer;
    public int packetMaxSize;
    public String cadVer;
    public String cdVer;
    public String productKey;
    public boolean needSchema;
    /**
     * Elements are untyped Objects, so readers must cast each item themselves.
     */
    public List<Object> optionsCommunicatePriority;
    public boolean optionsIsFK;
    public int optionsOtaChannel;
    public String optionsUdf;
    public String hid;
    public int devAttribute;
    public String uuid;
    public String devId;
    public String softVer;

}
