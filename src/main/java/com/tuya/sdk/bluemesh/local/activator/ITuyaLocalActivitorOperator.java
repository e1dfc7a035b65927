/*
 * Operations an activator drives for a found device: connect and login, get the auth key UUID,
 * reset name, password and address, send Wi-Fi info, report local config success for sub or Wi-Fi
 * devices, move on with doNext, and stop login or cancel the auth notify.
 */
package com.tuya.sdk.bluemesh.local.activator;

import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public interface ITuyaLocalActivitorOperator {
    void doConnectAndLogin(SearchDeviceBean searchDeviceBean);

    void doWifiLocalConfigSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean, String error);

    void doSubLocalConfigSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean);

    void doConfigWifiInfo(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean);

    void doResetNameAndPassword();

    void doObtainAuthKeyUuid();

    void doResetAddress();

    void doNext();

    void cancelAuthNotify();

    void stopLogin();
}
