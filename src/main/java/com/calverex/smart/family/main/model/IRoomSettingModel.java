/*
 * Contract for room setup: add a room to a home with selected devices, or change a room's devices
 * by passing separate lists of added and removed devices.
 */
package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建房间
 */
public interface IRoomSettingModel {

    void addRoom(TRoomBean roomName, long homeId, ArrayList<DeviceInRoomBean> selectedDevices);

    void updateRoomDevices(long roomId,List<DeviceInRoomBean> selectDevice,List<DeviceInRoomBean> removedDevice);
}
