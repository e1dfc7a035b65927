package com.calverex.smart.sdk.bean;

/**
 * 多模配网基础实体
 * flag: 0 无需配网预处理  1 蓝牙wifi配网  2 纯蓝牙入网
 */

public class MultiModeActivatorBean {
    public String uuid;
    public String address;
    public String token;
    public String pwd;
    public String ssid;
    /**
     * Flag 0 means no activation preprocessing; 1 is Bluetooth plus Wi-Fi; 2 is pure Bluetooth.
     */
    public int flag = 0;
    public String devId;
    /**
     * Phase-one timeout defaults to 60000 ms; the overall timeout defaults to 0 unless assigned.
     */
    public long phase1Timeout = 60 * 1000L;
    public long timeout;
    public long homeId;
    public String productId;
    public int deviceType;

    public String mac;
    /** Whether the device is paired over Bluetooth alone (not the Wi-Fi it is handed). */
    public boolean bleActive;
}
