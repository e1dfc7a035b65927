package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/**
 * What is held of the homes' relations (a home's rooms and what each room holds), changed after the
 * cloud has made a change.
 */
public interface IHomeCacheManager {

    void addRoomToHome(long homeId, RoomBean room);

    void removeRoom(long roomId);

    void addDevToRoom(long roomId, String devId);

    void removeDevFromRoom(long roomId, String devId);

    void addGroupToRoom(long roomId, Long groupId);

    void removeGroupFromRoom(long roomId, Long groupId);

    RoomBean getRoomBeanByGroup(Long groupId);

    /** The room holds the listed devices and groups (in their order) in place of what it held. */
    void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> list, long roomId);

    /** A group made in a home is among the home's groups. */
    void addGroupToHome(long homeId, long groupId);

    /** The group holds the listed devices in place of what it held. */
    void updateDeviceList(long groupId, List<String> devIds);

    void addDevToGroup(long groupId, String devId);

    /** The home that holds the device; 0 when no loaded home holds it. */
    long getHomeIdByDevId(String devId);
}
