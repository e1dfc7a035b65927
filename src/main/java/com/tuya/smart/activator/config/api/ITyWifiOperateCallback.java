package com.tuya.smart.activator.config.api;

/** Gets the Wi-Fi network and password that the user entered for a device. */
public interface ITyWifiOperateCallback {
    void onSuccess(String ssid, String password);
}
