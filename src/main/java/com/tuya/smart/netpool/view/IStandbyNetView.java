/*
 * Callbacks StandbyNetActivity implements so its presenter can show the current network, the
 * backup list and an offline notice.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IStandbyNetView {
    public void showWifiList(List<BackupWifiBean> wifiList);
    public void showOfflineTip();
    public void showCurrentWifi(BackupWifiBean currentWifi);
}
