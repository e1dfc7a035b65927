/*
 * Exposes Zigbee group operations by forwarding each one to a monitor manager that every
 * constructor creates. Adding and removing devices both go through sendCommand and differ only in
 * the command number: addDeviceToGroup sends 0 and delDeviceToGroup sends 1. Only
 * updateGroupDeviceList reads the group id stored at construction. The other calls take their
 * device, node and group ids as arguments.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public class TuyaZigbeeGroup implements ITuyaZigbeeGroup {
    private TuyaZigbeeGroupMonitorManager mZigbeeMonitorManager;
    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays 0, and
     * updateGroupDeviceList then sends group id 0.
     */
    private long mGroupId;

    public TuyaZigbeeGroup(long groupId) {
        mGroupId = groupId;
        mZigbeeMonitorManager = new TuyaZigbeeGroupMonitorManager();
    }

    public TuyaZigbeeGroup() {
        mZigbeeMonitorManager = new TuyaZigbeeGroupMonitorManager();
    }

    public void onDestroy() {
        // Hands teardown to the manager that this group created.
        mZigbeeMonitorManager.onDestroy();
    }

    @Override
    public void sendCommand(String devId, List<String> nodeIds, String gid, int cmd, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        // Passing cmd directly gives the same call that the add and delete wrappers make with 0
        // and 1.
        mZigbeeMonitorManager.sendCommand(devId, nodeIds, gid, cmd, callback);
    }

    @Override
    public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
        // The group id comes from the field, so this call depends on which constructor was used.
        mZigbeeMonitorManager.updateGroupDeviceList(homeId, mGroupId, devIds, callback);
    }

    @Override
    public void addDeviceToGroup(String devId, List<String> nodeIds, String gid, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        mZigbeeMonitorManager.sendCommand(devId, nodeIds, gid, 0, callback);
    }

    @Override
    public void delDeviceToGroup(String devId, List<String> nodeIds, String gid, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        mZigbeeMonitorManager.sendCommand(devId, nodeIds, gid, 1, callback);
    }

    @Override
    public void createZigbeeGroup(String devId, long homeId, String groupName, String productId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        mZigbeeMonitorManager.createZigbeeGroup(devId, homeId, groupName, productId, callback);
    }

    @Override
    public void queryZigbeeDeviceListToAddGroup(long homeId, long groupId, String productId, String devId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mZigbeeMonitorManager.queryZigbeeDeviceListToAddGroup(homeId, groupId, productId, devId, callback);
    }
}
