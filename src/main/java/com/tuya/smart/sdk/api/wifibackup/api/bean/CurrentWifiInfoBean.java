package com.tuya.smart.sdk.api.wifibackup.api.bean;

/**
 * Signal and hash are optional per device, so zero or null may mean unsupported.
 */
public class CurrentWifiInfoBean extends BaseInfo {
    /*
    当前 Wi-Fi 名称
    The name of the currently connected WiFi
     */
    public String ssid;

    /*
    当前 Wi-Fi 信号, 视设备是否支持
    Currently connected WiFi signal, depending on whether the device supports
     */
    public int signal;
    /*
    设备 AP和STA模式指示:
    0 STA和AP都未开启
    1 STA模式开启
    2 AP模式开启
    3 STA和AP都开启
    The device AP and STA mode indicate:
    0 STA and AP are not turned on
    1 STA mode is turned on
    2 AP mode is turned on
    3 STA and AP both turned on
     */
    public int network;

    /*
    具体取决于后续新能力的支持, 当前可以不理会
    Depends on the support of subsequent new capabilities, can be ignored at present
     */
    public int version;

    //吻合 Wi-Fi 名称hash, base64后的
    //Wi-Fi name hash base64
    public String hash;

    // The reply's capability fields as JSON text, e.g. {"flags":3}; "" when it has none.
    public String originJSONString;

    /**
     * Signal, network and version print as ints, so an unset field shows as 0.
     */
    @Override
    public String toString() {
        return "CurrentWifiInfoBean{" +
                "ssid='" + ssid + '\'' +
                ", signal=" + signal +
                ", network=" + network +
                ", version=" + version +
                ", hash='" + hash + '\'' +
                ", tId='" + tId + '\'' +
                ", devId='" + devId + '\'' +
                '}';
    }
}
