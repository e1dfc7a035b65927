/*
 * Callbacks for a network list screen: the list, one network's status code, an error text, and an
 * offline notice.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.List;

public interface IDeviceNetListView {
    public void showWifiList(List<BackupWifiBean> wifiList);

    public void showWifiStatus(String ssid, int status);

    public void showWifiError(String s);
    public void showOfflineTip();

}
