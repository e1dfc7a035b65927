package com.tuya.smart.sdk.api.wifibackup.api.bean;

import java.util.List;

/**
 * ResCode is the real outcome; ssid alone does not show whether the device fell back to its old
 * network.
 */
public class BackupWifiResultBean extends BaseInfo {
    /**
     * 创建并连接到Wi-Fi的名称
     * Create and connect to the name of the Wi-Fi
     */
    public String ssid;

    /**
     * 返回码 未超过最大备份数200（设备返回：响应码正常）
     *     已超过最大备份数200，但连接新配置Wi-Fi正常（设备返回：响应码正常）
     *     已超过最大备份数200，连接新配置Wi-Fi异常，自动回连原Wi-Fi（设备返回：响应码异常）
     * Returned code:The maximum number of backups has not exceeded 200 (device returned: normal response code)
     *         The maximum number of backups has exceeded 200, but the connection to the new configured WiFi is normal (the device returns: the response code is normal)
     *         The maximum number of backups has exceeded 200. The connection to the new configured Wi-Fi is abnormal, and the original Wi-Fi is automatically connected (the device returns: the response code is abnormal)
     */
    public int resCode;

    /**
     * 未超过最大备份数200，ssidList 仅包含已备份的Wi-Fi列表
     * 已超过最大备份数200，表示删除最老的Wi-Fi列表
     * The number of backups has not exceeded the maximum of 200, the ssidList only contains the backed up WiFi list
     * The number of backups has exceeded 200, which means deleting the oldest WiFi list
     */
    public List<String> ssidList;

    /**
     * SsidList prints through List.toString, so a null list shows as "null".
     */
    @Override
    public String toString() {
        return "BackupWifiResultBean{" +
                "ssid='" + ssid + '\'' +
                ", resCode=" + resCode +
                ", ssidList=" + ssidList +
                ", tId='" + tId + '\'' +
                ", devId='" + devId + '\'' +
                '}';
    }
}
