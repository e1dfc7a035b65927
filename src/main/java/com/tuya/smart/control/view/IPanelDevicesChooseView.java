/*
 * Chooser view contract, not extending IView, that receives rooms together with their devices, or
 * an error message.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.List;

public interface IPanelDevicesChooseView {
    void showRoomsAndDevices(List<RoomUIBean> roomUIBeans, List<PanelDeviceBean> devices);
    void showError(String message);
}
