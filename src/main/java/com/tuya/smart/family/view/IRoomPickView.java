/*
 * Callbacks for the room picker: loading and saving room authorizations, each reporting a room
 * list or an error code and message.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IRoomPickView {
    void onGetRoomsFail(String errCode, String errMsg);
    void onGetRoomsSuc(List<RoomAuthBean> roomBeans);
    void onSaveRoomsFail(String errCode, String errMsg);
    void onSaveRoomsSuc(List<RoomAuthBean> roomBeans);
}
