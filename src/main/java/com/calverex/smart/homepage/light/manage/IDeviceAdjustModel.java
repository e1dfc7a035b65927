/*
 * Model contract: load the room lists, and move a device or group between rooms.
 */
package com.calverex.smart.homepage.light.manage;

import com.calverex.smart.sdk.bean.GroupBean;

public interface IDeviceAdjustModel {

    void loadRooms();

    void moveDevice(long fromId, String devId, int toId);

    void moveGroupDevice(long fromId, GroupBean group, int toId);
}
