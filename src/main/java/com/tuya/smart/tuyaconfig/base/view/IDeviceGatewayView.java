/*
 * Device-type view that can also be given the current list of gateway DeviceBeans to display.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceGatewayView extends IDeviceTypeView {

    void updateGateWayList(List<DeviceBean> gatewayList);
}
