/*
 * Adds one write to the base Wi-Fi contract: sending a backup Wi-Fi list, whose outcome comes back
 * later through a data callback.
 */
package com.tuya.smart.sdk.api.wifibackup.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;

import java.util.List;

public interface ITuyaWifiBackup extends ITuyaWifiBase {
    /**
     * 设置备份Wi-Fi列表
     * set or update backup wifi list
     */
    void setBackupWifiList(List<BackupWifiBean> backupList, ITuyaDataCallback<BackupWifiResultBean> callback);
}
