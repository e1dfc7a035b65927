package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

/**
 * Switching needs only an SSID for a network already stored, but SSID plus password for a new one.
 */
public interface ITuyaWifiSwitch extends ITuyaWifiBase {
    /**
     * 切换到无需配置连接的Wi-Fi
     * Switch to the configured WiFi
     */
    void switchToBackupWifi(String ssid, ITuyaDataCallback<SwitchWifiResultBean> callback);

    /**
     * 切换到新连接的Wi-Fi
     * Switch to new connected WiFi
     */
    void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback);
}
