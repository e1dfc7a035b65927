/*
 * View contract that receives rooms and panel devices together in one call, or an error message,
 * and does not extend IView.
 */
package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.PanelDeviceBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.List;

public interface IPanelDevicesChooseView {

    void showRoomsAndDevices(List<RoomUIBean> roomUIBeans, List<PanelDeviceBean> groupDeviceBeans);

    void showErrorMessage(String message);
}
