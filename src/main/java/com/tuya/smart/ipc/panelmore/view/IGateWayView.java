/*
 * View told either that no gateway exists or which DeviceBean gateways to list.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IGateWayView {
    void showNoGateway();
    void showGateWayList(List<DeviceBean> deviceList);
}
