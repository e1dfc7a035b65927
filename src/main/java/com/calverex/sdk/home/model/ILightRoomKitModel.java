package com.calverex.sdk.home.model;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * A light home's room: the devices and groups it holds, moved into it, out of it or sorted in it
 * through the cloud.
 */
public interface ILightRoomKitModel {

    void addDevice(String devId, IResultCallback callback);

    void addGroup(Long groupId, IResultCallback callback);

    void addMoveDevice(String devId, int displayOrder, String category, IResultCallback callback);

    void addMoveGroupDevice(long groupId, int displayOrder, String category, IResultCallback callback);

    void moveDevGroupListFromRoom(long oldRoomId, List<DeviceAndGroupInRoomBean> list, IResultCallback callback);

    void onDestroy();

    void removeDevice(String devId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    void sortDevInRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback);
}
