/*
 * View contract for showing a list of devices and closing the screen.
 */
package com.tuya.smart.activator.ui.kit.contract;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceGatewayView {

    void showDeviceList(List<DeviceBean> beans);

    void finishActivity();

}
