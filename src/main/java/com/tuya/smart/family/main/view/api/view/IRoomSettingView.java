/*
 * Callbacks for one room's settings screen: its name, its in-room and out-of-room device lists, an
 * update result and errors.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

public interface IRoomSettingView {
    void showRoomName(String roomName);
    void showDevices(List<DeviceInRoomBean> inRoomDevices, List<DeviceInRoomBean> outRoomDevices);
    void onRoomsUpdated();
    void onError(String code, String error);
}
