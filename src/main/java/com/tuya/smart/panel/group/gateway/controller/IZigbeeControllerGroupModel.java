/*
 * Group operations for a gateway-based controller: create a group from device ids, add one or many
 * devices to an existing group id, and remove devices. All results are left to the implementation.
 */
package com.tuya.smart.panel.group.gateway.controller;

import java.util.List;

public interface IZigbeeControllerGroupModel {

    void createGroup(String gateWayId, String groupName, List<String> mAddDeviceList);

    void addDevicesToGroup(long groupId, String gateWayId, List<String> mAddDeviceList, String groupName);

    /**
     * Single-device form of addDevicesToGroup. Note the different order of groupName and the
     * device argument.
     */
    void addDeviceToGroup(long groupId, String gateWayId, String groupName, String devId);

    void removeDevicesFromGroup(String gateWayId, String groupName, List<String> mRemoveDeviceList);
}
