package com.calverex.smart.home.sdk.api;

/**
 * Also told which room a device or group joined or left, and when a room is renamed or the rooms
 * are reordered.
 */
public interface IThingHomeRoomInfoChangeExListener extends IThingHomeRoomInfoChangeListener {

    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onGroupRoomInfoChanged(long roomId, long groupId, boolean add);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();
}
