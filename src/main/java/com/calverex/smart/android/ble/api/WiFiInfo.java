package com.calverex.smart.android.ble.api;

/** A Wi-Fi network that a device heard (its answer to a Wi-Fi list query): its name, signal and security. */
public class WiFiInfo {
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
