package com.tuya.smart.family.view;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/**
 * Results of loading and saving room authorizations.
 */
public interface IRoomPickView {
    void onGetRoomsFail(String errCode, String errMsg);
    void onGetRoomsSuc(List<RoomAuthBean> roomBeans);
    void onSaveRoomsFail(String errCode, String errMsg);
    void onSaveRoomsSuc(List<RoomAuthBean> roomBeans);
}
