/*
 * Callbacks for a room settings screen: the device lists in and out of the room, its name, errors
 * and the end of loading.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

public interface IRoomSettingView {

    void showRoomDevices(List<DeviceInRoomBean> rooms, List<DeviceInRoomBean> outRooms);

    void showRoomName(String name);

    void showRoomError(String errorCode, String errorMsg);

    void hideLoading();

}
