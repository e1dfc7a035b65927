/*
 * Callbacks a device network info screen implements to show the current network, its details, or
 * an offline notice.
 */
package com.tuya.smart.netpool.view;

import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

public interface IDeviceNetInfoView {
    public void showCurrentWifi(CurrentWifiInfoBean currentWifiInfoBean);
    public void showCurrentWifiDetail(CurrentWifiInfoBean currentWifiInfoBean);
    public void showOfflineTip();
}
