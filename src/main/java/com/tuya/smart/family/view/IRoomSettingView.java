/*
 * onDevicesUpdated delivers two lists, the devices in the room and those outside it, alongside
 * error, save and loading callbacks.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

public interface IRoomSettingView {

    void onDevicesUpdated(List<DeviceInRoomBean> devicesInRoom, List<DeviceInRoomBean> devicesNotInRoom);

    void onError(String errMsg);

    void onSaveSuc();

    void hideLoading();
}
