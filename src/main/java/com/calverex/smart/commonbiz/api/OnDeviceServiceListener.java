package com.calverex.smart.commonbiz.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Service-level events. Devices are keyed by String id and groups by long id.
 */
public interface OnDeviceServiceListener {
    void onDeviceListUpdated(List<DeviceBean> devices);

    void onDeviceRemoved(String devId);

    void onGroupListUpdated(List<GroupBean> groupBeans);

    void onGroupRemoved(long groupId);

    void onGroupDpUpdate(long groupId, String dps);

    void onDeviceDpUpdate(String devId, String dps);

    /**
     * One status flag applies to every id in the list.
     */
    void onBatchStatusChanged(List<String> devIds, boolean status);

    /**
     * 分组被解散
     */
    void onGroupDissolved(long groupId);

    /**
     * Called once the device list has been refreshed.
     */
    void onDevicesRefreshed();
}
