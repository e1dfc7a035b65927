package com.calverex.smart.sdk.bean;

/**
 * A Wi-Fi network that a Matter device found in its network commissioning scan: the security
 * bitmap (0 is an open network), the SSID, the BSSID as text, the channel, the band and the
 * signal strength in dBm.
 */
public class WiFiScanResult {

    private final Integer security;
    private final String ssid;
    private final String bssid;
    private final Integer channel;
    private final Integer wiFiBand;
    private final Integer rssi;

    public WiFiScanResult(Integer security, String ssid, String bssid, Integer channel, Integer wiFiBand, Integer rssi) {
        this.security = security;
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.wiFiBand = wiFiBand;
        this.rssi = rssi;
    }

    public Integer getSecurity() {
        return security;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getChannel() {
        return channel;
    }

    public Integer getWiFiBand() {
        return wiFiBand;
    }

    public Integer getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "WiFiScanResult{ssid='" + ssid + "', security=" + security + ", band=" + wiFiBand + ", rssi=" + rssi + "}";
    }
}
