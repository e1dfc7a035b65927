/*
 * Callbacks for a room management screen: loading the room and device lists and removing a room,
 * each reporting success or an error code and message, plus hiding the loading state.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageView {
    void onGetRoomListSuc(List<TRoomBean> roomList);
    void onGetRoomListFail(String errCode, String errMsg);
    void onGetDeviceListSuc(List<DeviceInRoomBean> deviceList);
    void onGetDeviceListFail(String errCode, String errMsg);
    void onRemoveRoomSuc();
    void onRemoveRoomFail(String errCode, String errMsg);
    void hideLoading();
}
