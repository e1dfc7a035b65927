/*
 * View contract for the mesh group device list: succeeded and failed devices in separate lists, an
 * empty state, or closing the screen.
 */
package com.tuya.smart.bluemesh.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IMeshGroupDeviceListView {

    void showDeviceLists(List<DeviceBean> successList, List<DeviceBean> failureList);

    void showEmptyState();

    void finishActivity();
}
