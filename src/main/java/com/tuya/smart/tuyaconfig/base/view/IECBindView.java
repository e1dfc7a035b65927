/*
 * View contract extending IView for a binding flow. It switches between connect, success, failure
 * and network-failure pages, shows tips for each stage, reports float progress with an int Wi-Fi
 * signal, and shows or hides the main and sub pages.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IECBindView extends IView {

    void showFailurePage();

    void showNetWorkFailurePage();

    void showSuccessPage(int type);

    void showConnectPage();

    void showDeviceFindTip(String deviceName);

    void showBindDeviceSuccessFinalTip();

    void showConfigSuccessTip();

    void showBindDeviceSuccessTip();

    void setConnectProgress(float progress, int wifiSignal);

    void hideSubPage();

    void hideMainPage();

    void setAddDeviceName(String deviceName);

    void showSubPage();
}
