/*
 * View contract extending IView for Wi-Fi entry. It can show or hide a 5G tip and a no-Wi-Fi page,
 * and the password can be both set and read back, unlike the SSID, which can only be set.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IECView extends IView {

    //显示5g提示
    void show5gTip();

    //隐藏5g提示
    void hide5gTip();

    //显示无wifi页面
    void showNoWifi();

    //设置wifi名
    void setWifiSSID(String wifiSSID);

    //设置wifi密码
    void setWifiPass(String wifiPass);

    String getWifiPass();

}
