package com.calverex.smart.home.sdk.api;

/**
 * Told when a home's rooms are added or deleted, or a device or group moves between rooms.
 */
public interface IThingHomeRoomInfoChangeListener {

    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoUpdate(Long groupId);
}
