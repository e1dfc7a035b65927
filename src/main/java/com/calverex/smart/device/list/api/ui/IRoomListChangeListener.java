package com.calverex.smart.device.list.api.ui;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;

import java.util.List;

/**
 * Told by the device list service each time its room list changes.
 */
public interface IRoomListChangeListener {

    void onRoomListChanged(List<? extends IRoomUIBean> list);
}
