/*
 * Declares a view that shows a list of DeviceBean devices and can refresh itself.
 */
package com.tuya.smart.deviceconfig.wired.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceGatewayView {
    void showDeviceList(List<DeviceBean> devices);

    void refreshView();

}
