package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.util.List;
import java.util.Map;

/**
 * The device list's data as the UI shows it: each home item by its id, and the rooms.
 */
public interface IDeviceUIDataContainer {

    Map<String, HomeItemUIBean> getMap();

    List<RoomUIBean> getRoomList();
}
