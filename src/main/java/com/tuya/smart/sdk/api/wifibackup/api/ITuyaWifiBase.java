package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Shared base for the backup and switch interfaces; results arrive through callbacks, and
 * onDestroy closes the instance.
 */
public interface ITuyaWifiBase {
    /**
     * 获取当前连接的Wi-Fi信息
     * get current connected wifi info
     */
    void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> callback);
    /**
     * 获取成功配置过的Wi-Fi列表
     * Get a list of successfully configured WiFi
     */
    void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> callback);

    /**
     * Call when the owner goes away so this instance stops delivering callbacks to it.
     */
    void onDestroy();
}
