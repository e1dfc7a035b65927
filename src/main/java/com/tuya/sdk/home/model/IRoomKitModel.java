/*
 * Contract for operations on one room: renaming it, adding or removing devices and groups singly
 * or in lists, moving them out, ordering them, and removing the room. createRoom is the only
 * method that also takes a home id.
 */
package com.tuya.sdk.home.model;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IRoomKitModel {

    void updateRoom(String roomName, IResultCallback callback);

    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(Long groupId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    void addDeviceList(List<String> devIds, IResultCallback callback);

    void addGroupList(List<Long> groupIds, IResultCallback callback);

    void removeRoom(IResultCallback callback);

    /**
     * The first parameter is a single String named list.
     */
    void createRoom(String list, long homeId, ITuyaRoomResultCallback callback);

    void moveDevGroupListFromRoom(final List<DeviceAndGroupInRoomBean> deviceList, IResultCallback callback);

    /**
     * The order is passed as an untyped Object.
     */
    void sortDevInRoom(Object deviceList, IResultCallback callback);
}
