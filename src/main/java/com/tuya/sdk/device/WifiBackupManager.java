/*
 * Forwards a device's Wi-Fi queries and backup-list update to a DeviceNetSetManager built for that
 * device id, passing each callback straight through so that results and errors come from it.
 */
package com.tuya.sdk.device;

import com.calverex.smart.device.net.DeviceNetSetManager;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

import java.util.List;

/**
 * A device's backup Wi-Fi list, as the older device plug-in hands it out (getWifiBackupManager):
 * each call goes to the device's {@link DeviceNetSetManager}.
 */
public class WifiBackupManager implements ITuyaWifiBackup {
    /**
     * One per instance, made in the constructor for the given device id.
     */
    private final DeviceNetSetManager net;

    public WifiBackupManager(String devId) {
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
    public void setBackupWifiList(List<BackupWifiBean> backupList, ITuyaDataCallback<BackupWifiResultBean> callback) {
        // The list and callback go on unchanged.
        net.updateDeviceBackupWiFiList(backupList, callback);
    }

    /**
     * Holds nothing of its own to release, so it does nothing.
     */
    @Override
    public void onDestroy() {
    }
}
