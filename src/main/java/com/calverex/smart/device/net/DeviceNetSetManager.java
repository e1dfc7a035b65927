package com.calverex.smart.device.net;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

import java.util.List;

/**
 * One device's Wi-Fi networks: the backup list it keeps, the network it is on, switching to a
 * backed-up or a new network. These are the device's own Wi-Fi channel, which this program has no
 * way to reach (as with the device's Wi-Fi signal in ThingDevice): the device's calls report it
 * unreachable, and the device answers no backup ability. What the app decides from a reported
 * network is decided here: a device can switch or take a new backup list while its station mode is
 * on (network 1 or 3) and it names its network by ssid and hash.
 */
public class DeviceNetSetManager implements IDeviceNetSetManager {
    public static final String ERROR_NOT_REACHABLE = "DEVICE_NOT_REACHABLE";
    public static final String ERROR_NO_DEVICE = "DEVICE_NOT_FOUND";

    private final String deviceId;

    public DeviceNetSetManager(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isSupportBackupNetwork() {
        return false;
    }

    public boolean canSwitchDeviceWiFi(CurrentWifiInfoBean current) {
        return onStation(current);
    }

    public boolean canUpdateDeviceBackupWiFiList(CurrentWifiInfoBean current) {
        return onStation(current);
    }

    private static boolean onStation(CurrentWifiInfoBean current) {
        return current != null && (current.network & 1) != 0
                && !TextUtils.isEmpty(current.ssid) && !TextUtils.isEmpty(current.hash);
    }

    public void getDeviceBackupWiFiList(IThingDataCallback<BackupWifiListInfo> callback) {
        unreachable(callback);
    }

    public void getDeviceCurrentNetInfo(IThingDataCallback<CurrentWifiInfoBean> callback) {
        unreachable(callback);
    }

    public void switchToBackupWifi(String hash, IThingDataCallback<SwitchWifiResultBean> callback) {
        unreachable(callback);
    }

    public void switchToNewWifi(String ssid, String password, IThingDataCallback<SwitchWifiResultBean> callback) {
        unreachable(callback);
    }

    public void updateDeviceBackupWiFiList(List<BackupWifiBean> list, IThingDataCallback<BackupWifiResultBean> callback) {
        unreachable(callback);
    }

    private void unreachable(IThingDataCallback<?> callback) {
        if (callback == null) {
            return;
        }
        DeviceBean device = ThingOSDevice.getDeviceBean(deviceId);
        if (device == null) {
            callback.onError(ERROR_NO_DEVICE, "no device " + deviceId);
        } else {
            callback.onError(ERROR_NOT_REACHABLE, "the device's Wi-Fi channel is not reachable from this program");
        }
    }
}
