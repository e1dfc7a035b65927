/*
 * Progress callbacks for a sequential mesh group add and remove run. processCount is the 1-based
 * place of the device in the combined queue. onOperateFinished brings all failures.
 */
package com.calverex.smart.light.group.device.manager.callback;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    void onDeviceStart(DeviceBean device, int processCount);

    void onDeviceFailed(DeviceBean device, int processCount);

    void onOperateFinished(ArrayList<MeshGroupFailBean> failedBeans);
}
