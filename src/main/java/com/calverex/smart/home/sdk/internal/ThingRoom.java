/*
 * Moves a device between rooms: addDevice and removeDevice both call place, which asks the cloud
 * to set the device's room, using this room's id to add it or 0 to remove it. Only when the cloud
 * succeeds does moveInCache update the rooms held by the data manager, and then the callback is
 * told. On failure the cached rooms stay as they were, and the response's error code and message
 * go to the callback. A null callback is allowed in every path.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One room. A device put into it is sent to the cloud as the device's place; once the cloud has
 * taken it, the room held in the data manager lists the device and no other room does.
 */
public class ThingRoom implements IThingRoom {

    private final long roomId;
    private final ThingHomeDataManager dataManager;

    public ThingRoom(long roomId, ThingHomeDataManager dataManager) {
        this.roomId = roomId;
        this.dataManager = dataManager;
    }

    @Override
    public void addDevice(final String devId, final IResultCallback callback) {
        place(roomId, devId, callback);
    }

    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        // Target 0 means no room, so moveInCache only takes the device out of its old room.
        place(0, devId, callback);
    }

    private void place(final long target, final String devId, final IResultCallback callback) {
        new HomeBusiness().placeDevice(target, devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The cache is moved before the callback runs, so a callback that reads the data
                // manager already sees the new room.
                moveInCache(target, devId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        });
    }

    private void moveInCache(long target, String devId) {
        DeviceBean device = dataManager.getDeviceBean(devId);
        RoomBean old = dataManager.getDeviceRoomBean(devId);
        if (old != null && old.getDeviceList() != null) {
            // The iterator's remove avoids a concurrent-modification error and drops every entry
            // with this id, duplicates included.
            for (Iterator<DeviceBean> it = old.getDeviceList().iterator(); it.hasNext(); ) {
                if (devId.equals(it.next().getDevId())) {
                    it.remove();
                }
            }
        }
        // If the target room or the device is not in the cache, nothing is added, and the device
        // is left in no room.
        RoomBean room = target == 0 ? null : dataManager.getRoomBean(target);
        if (room != null && device != null) {
            // A room with a null list gets a new list, which is set back on the room.
            List<DeviceBean> list = room.getDeviceList() == null ? new ArrayList<DeviceBean>() : room.getDeviceList();
            list.add(device);
            room.setDeviceList(list);
        }
    }
}
