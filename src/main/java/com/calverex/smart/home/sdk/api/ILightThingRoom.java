package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * A room (area) of the lighting SDK: the devices and groups in it, their order and moves between
 * rooms.
 */
public interface ILightThingRoom {

    void addDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void addMoveDevice(String previousId, int moveType, String devId, IResultCallback callback);

    void addMoveGroupDevice(long previousId, int moveType, String groupId, IResultCallback callback);

    void moveDevGroupListFromRoom(long areaId, List<DeviceAndGroupInRoomBean> beans, IResultCallback callback);

    void onDestroy();

    void removeDevice(String devId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    void sortDevInRoom(List<DeviceAndGroupInRoomBean> beans, IResultCallback callback);
}
