/*
 * A stored backup list plus its capacity, which arrives as a string, not a number.
 */
package com.tuya.smart.sdk.api.wifibackup.api.bean;

import java.util.List;

public class BackupWifiListInfo extends BaseInfo {
    //最大Wi-Fi数量
    public String maxNum;
    //已备份的Wi-Fi列表
    public List<BackupWifiBean> backupList;
}
