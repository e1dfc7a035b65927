/*
 * Implemented by WifiChooseFragment. It covers keyboard control, the SSID or no-Wi-Fi display and
 * opening the settings, and it reads the SSID and password back.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IWifiChooseView {
    void closeIme();
    void openIme();
    void showSSID(String wifiSSID, boolean is5g);
    void useOtherWifi();
    void showNoWifi();
    String getSSID();
    String getPwd();
    void setWifiPass(String pass);
}
