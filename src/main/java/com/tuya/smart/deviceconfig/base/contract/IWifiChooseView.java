/*
 * Wi-Fi selection view that reports the chosen SSID, password and visibility state, and accepts
 * updates to these, the network list and password errors.
 */
package com.tuya.smart.deviceconfig.base.contract;

public interface IWifiChooseView {

    boolean isWifiSelected();

    String getWifiName();

    String getWifiPassword();

    /**
     * 密码是否可见
     */
    boolean isPasswordVisible();

    void showWifiList();

    void showWifiName(String ssid);

    void setPasswordVisible(boolean visible);

    void showWifiPasswordError(String message);

    void clearPassword();

}
