/*
 * Every change ends in update, which sends the group's whole device list to the cloud and, once
 * that succeeds, writes the same list into the cached GroupBean before calling onSuccess. Creating
 * first makes an empty common group and then sets its devices. Adding merges the new ids with the
 * cached ones. Removing finds the group by name among the home's cached groups.
 */
package com.tuya.smart.panel.group.gateway.controller;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A zigbee controller's group in the cloud, in the controller's home: made with its devices, or its devices added
 * and removed. Each change is answered to the callback given.
 */
public class ZigbeeControllerGroupModel implements IZigbeeControllerGroupModel {
    private final long homeId;
    /**
     * One callback shared by every operation; each change reports to it through onSuccess or
     * onError.
     */
    private final IResultCallback callback;

    public ZigbeeControllerGroupModel(long homeId, IResultCallback callback) {
        this.homeId = homeId;
        this.callback = callback;
    }

    @Override
    public void createGroup(String gateWayId, String groupName, final List<String> mAddDeviceList) {
        // The builder carries only the home and the name, so the devices are set afterwards by
        // update.
        ThingHomeSdk.newHomeInstance(homeId).createCommonGroup(new GroupCreateBuilder().setHomeId(homeId).setName(groupName),
                new IThingResultCallback<Long>() {
                    @Override
                    public void onSuccess(Long groupId) {
                        // If update fails here, the new group stays in the cloud without its
                        // devices and the callback gets only the error.
                        update(groupId, mAddDeviceList);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void addDevicesToGroup(long groupId, String gateWayId, List<String> mAddDeviceList, String groupName) {
        // The cached group is the base for the merge; with no cached group or no ids, the list
        // starts empty and only the new devices are sent, replacing whatever the cloud holds.
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        List<String> devIds = group == null || group.getDevIds() == null ? new ArrayList<String>() : new ArrayList<>(group.getDevIds());
        // Ids already present are skipped, e.g. cached [a,b] plus [b,c] sends [a,b,c].
        for (String devId : mAddDeviceList) {
            if (!devIds.contains(devId)) {
                devIds.add(devId);
            }
        }
        update(groupId, devIds);
    }

    @Override
    public void addDeviceToGroup(long groupId, String gateWayId, String groupName, String devId) {
        // A single device goes through the same merge as a list of one.
        List<String> devIds = new ArrayList<>();
        devIds.add(devId);
        addDevicesToGroup(groupId, gateWayId, devIds, groupName);
    }

    @Override
    public void removeDevicesFromGroup(String gateWayId, String groupName, List<String> mRemoveDeviceList) {
        // The first group whose name matches exactly and that has a device list is changed; later
        // groups with the same name are left alone.
        for (GroupBean group : ThingHomeSdk.getDataInstance().getHomeGroupList(homeId)) {
            if (TextUtils.equals(group.getName(), groupName) && group.getDevIds() != null) {
                List<String> devIds = new ArrayList<>(group.getDevIds());
                // Every occurrence of each id is dropped and ids not in the group are ignored,
                // e.g. [a,b,c] minus [b,x] gives [a,c].
                devIds.removeAll(mRemoveDeviceList);
                update(group.getId(), devIds);
                return;
            }
        }
        // Reached when no group matches, including when the home has none; the group name is sent
        // as the message.
        callback.onError("GROUP_NOT_FOUND", groupName);
    }

    /** Sets the group's devices in the cloud; the home's copy of the group keeps them when that is done. */
    private void update(final long groupId, final List<String> devIds) {
        ThingHomeSdk.newGroupInstance(groupId).updateDeviceList(devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // The cache changes only after the cloud confirms, so a failed update leaves it as
                // it was; a group missing from the cache is simply skipped.
                GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (group != null) {
                    group.setDevIds(devIds);
                }
                callback.onSuccess();
            }
        });
    }
}
