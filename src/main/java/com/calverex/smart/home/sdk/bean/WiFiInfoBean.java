package com.calverex.smart.home.sdk.bean;

/** A Wi-Fi network that a device in pairing mode sees: its name, signal strength and security. */
public class WiFiInfoBean {
    private String ssid;
    private int rssi;
    private int sec;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
