package com.tuya.sdk.device;

import com.calverex.smart.device.net.DeviceNetSetManager;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

/**
 * Switching a device's Wi-Fi, as the older device plug-in hands it out (getWifiSwitchManager):
 * each call goes to the device's {@link DeviceNetSetManager}; a backed-up network is named by its hash.
 */
public class WifiSwitchManager implements ITuyaWifiSwitch {
    private final DeviceNetSetManager net;

    public WifiSwitchManager(String devId) {
        net = new DeviceNetSetManager(devId);
    }

    @Override
    public void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback) {
        net.getDeviceCurrentNetInfo(callback);
    }

    @Override
    public void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> callback) {
        net.getDeviceBackupWiFiList(callback);
    }

    @Override
    public void switchToBackupWifi(String ssid, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        net.switchToBackupWifi(ssid, callback);
    }

    @Override
    public void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        net.switchToNewWifi(ssid, password, callback);
    }

    @Override
    public void onDestroy() {
    }
}
