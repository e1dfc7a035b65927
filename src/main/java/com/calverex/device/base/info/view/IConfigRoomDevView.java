package com.calverex.device.base.info.view;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** The room picker page: shows the rooms of the home that a device or group may stand in. */
public interface IConfigRoomDevView {
    void showRoomList(List<RoomBean> roomBeans);
}
