/*
 * Reads of rooms and their items come from the home SDK plugin: queryDevicesInRoom answers at
 * once, while queryRooms waits on the SDK's room list query. Cloud calls go through one shared
 * Business instance whose listeners forward the error code and message, or wrap the result with
 * BizResponseData.success. Moving devices into or out of a room is a chain of SDK calls, one
 * device at a time, driven by eachDevice. onDestroy ends the Business instance that every cloud
 * call of this object uses.
 */
package com.calverex.smart.family.domain;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of a family (the room use case that FamilyUseCaseService hands out): rooms and their
 * devices come from the home SDK; the suggested rooms, a new room, a room's removal and its new
 * name go to the cloud. The API names are the family code's own (room.recommend.list, room.add);
 * a room's removal and rename have none in the code and are chosen here.
 */
public class FamilyRoomUseCase implements IFamilyRoomUseCase {

    /**
     * Each name is called with version 1.0 and needs a signed-in session.
     */
    static final String API_ROOM_CHECKS = "thing.m.room.recommend.list";
    static final String API_ROOM_ADD = "thing.m.room.add";
    static final String API_ROOM_REMOVE = "thing.m.room.remove";
    static final String API_ROOM_RENAME = "thing.m.room.name.update";

    private final Business business = new Business();

    /**
     * Looked up once, when the use case is made; every SDK read and room change goes through it.
     */
    private final IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    @Override
    public void queryRoomChecks(int source, IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> callback) {
        ApiParams params = new ApiParams(API_ROOM_CHECKS, "1.0");
        // The source value goes to the cloud as it is; it is not checked here.
        params.putPostData("source", source);
        params.setSessionRequire(true);
        business.asyncArrayList(params, RoomCheckBean.class, new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomCheckBean> bizData, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomCheckBean> bizData, String apiName) {
                // A null list from the cloud becomes an empty one, so success always hands the
                // caller a list.
                callback.onSuccess(BizResponseData.success(bizData == null ? new ArrayList<>() : bizData));
            }
        });
    }

    /** The room's groups, then its devices, as the home SDK holds them (none when it holds no such room). */
    @Override
    public void queryDevicesInRoom(long roomId, IFamilyDataCallback<BizResponseData<List<DeviceInRoomBean>>> callback) {
        // A synchronous read: the callback runs before this method returns. An unknown room id
        // gives an empty list rather than an error.
        RoomBean room = homePlugin.getDataInstance().getRoomBean(roomId);
        callback.onSuccess(BizResponseData.success(room == null ? new ArrayList<>() : toDevices(room)));
    }

    @Override
    public void addRoom(long homeId, String name, IFamilyDataCallback<BizResponseData<TRoomBean>> callback) {
        ApiParams params = new ApiParams(API_ROOM_ADD, "1.0");
        // The home id goes both as the request's gid and in the post data.
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("name", name);
        params.setSessionRequire(true);
        business.asyncRequest(params, TRoomBean.class, new Business.ResultListener<TRoomBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, TRoomBean bizData, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, TRoomBean bizData, String apiName) {
                // Unlike queryRoomChecks, a null room in the answer is passed on unchanged.
                callback.onSuccess(BizResponseData.success(bizData));
            }
        });
    }

    @Override
    public void removeDevicesFromRoom(long roomId, List<Long> ids, IFamilyDataCallback<BizResponseData> callback) {
        // The numeric ids become strings because the SDK room takes device ids as text. Unlike
        // addDevicesToRoom, no group filter applies here: every id is sent to removeDevice.
        List<String> devIds = new ArrayList<>();
        for (Long id : ids) {
            devIds.add(String.valueOf(id));
        }
        eachDevice(roomId, devIds, false, callback);
    }

    @Override
    public void addDevicesToRoom(long roomId, List<DeviceInRoomBean> ids, IFamilyDataCallback<BizResponseData> callback) {
        List<String> devIds = new ArrayList<>();
        for (DeviceInRoomBean device : ids) {
            // A room of the home SDK (IThingRoom) places devices only; groups are left where they are.
            if (device.getType() != BizParentTypeEnum.GROUP.getType()) {
                devIds.add(device.getId());
            }
        }
        // If every entry was a group, devIds is empty and eachDevice reports success at once,
        // without any SDK call.
        eachDevice(roomId, devIds, true, callback);
    }

    @Override
    public void queryRooms(long homeId, IFamilyDataCallback<BizResponseData<List<TRoomBean>>> callback) {
        // A fresh home instance is made for each call.
        homePlugin.newHomeInstance(homeId).queryRoomList(new IThingGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                List<TRoomBean> rooms = new ArrayList<>();
                // A null list from the SDK gives an empty room list, not an error.
                if (roomBeans != null) {
                    for (RoomBean room : roomBeans) {
                        TRoomBean bean = new TRoomBean();
                        bean.setRoomId(room.getRoomId());
                        bean.setName(room.getName());
                        bean.setBackground(room.getBackground());
                        // Each room's groups and devices are copied in the order toDevices sorts
                        // them.
                        bean.setIds(toDevices(room));
                        rooms.add(bean);
                    }
                }
                callback.onSuccess(BizResponseData.success(rooms));
            }

            @Override
            public void onError(String errorCode, String error) {
                // The SDK's error code and text pass through unchanged.
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public void removeRoom(long homeId, long roomId, IFamilyDataCallback<BizResponseData> callback) {
        ApiParams params = new ApiParams(API_ROOM_REMOVE, "1.0");
        // As in addRoom, the home id goes both as gid and in the post data.
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("roomId", roomId);
        params.setSessionRequire(true);
        business.asyncRequestBoolean(params, booleanListener(callback));
    }

    @Override
    public void renameRoom(long roomId, String name, IFamilyDataCallback<BizResponseData> callback) {
        // Only the room id and the name are posted; unlike addRoom and removeRoom, no gid is set.
        ApiParams params = new ApiParams(API_ROOM_RENAME, "1.0");
        params.putPostData("roomId", roomId);
        params.putPostData("name", name);
        params.setSessionRequire(true);
        business.asyncRequestBoolean(params, booleanListener(callback));
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }

    /**
     * Static, so the listener holds no reference to the use case. One listener shape serves both
     * removeRoom and renameRoom.
     */
    private static Business.ResultListener<Boolean> booleanListener(IFamilyDataCallback<BizResponseData> callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizData, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizData, String apiName) {
                // A false answer from the cloud is still reported through onSuccess, wrapped as it
                // is.
                callback.onSuccess(BizResponseData.success(bizData));
            }
        };
    }

    /** Puts the devices into the room (or takes them out) one after another; the first error ends it. */
    private void eachDevice(long roomId, List<String> devIds, boolean add, IFamilyDataCallback<BizResponseData> callback) {
        // Ends the chain, reached at once for an empty list or after the last device succeeds. For
        // example, ids [a, b, c] run addDevice(a); on success the method recurses with [b, c],
        // then [c], then [], and reports success once.
        if (devIds.isEmpty()) {
            callback.onSuccess(BizResponseData.success(null));
            return;
        }
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The first failure is reported and the remaining devices are left alone; devices
                // already moved stay where they were put.
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // subList is a view of the same list, so each step sees one item fewer without
                // copying. The caller's list must not change structurally while the chain runs, or
                // the view becomes invalid.
                eachDevice(roomId, devIds.subList(1, devIds.size()), add, callback);
            }
        };
        if (add) {
            // A new room instance is made for each device call.
            homePlugin.newRoomInstance(roomId).addDevice(devIds.get(0), next);
        } else {
            homePlugin.newRoomInstance(roomId).removeDevice(devIds.get(0), next);
        }
    }

    /** A room's groups, then its devices, sorted by their display order (groups first on a tie). */
    private static List<DeviceInRoomBean> toDevices(RoomBean room) {
        List<DeviceInRoomBean> devices = new ArrayList<>();
        if (room.getGroupList() != null) {
            for (GroupBean group : room.getGroupList()) {
                DeviceInRoomBean bean = new DeviceInRoomBean();
                bean.setRoomName(room.getName());
                // Group ids are numeric and are turned into text, so both kinds share
                // DeviceInRoomBean's string id.
                bean.setId(String.valueOf(group.getId()));
                bean.setName(group.getName());
                bean.setType(BizParentTypeEnum.GROUP.getType());
                bean.setIconUrl(group.getIconUrl());
                bean.setDisplayOrder(group.getDisplayOrder());
                devices.add(bean);
            }
        }
        if (room.getDeviceList() != null) {
            for (DeviceBean device : room.getDeviceList()) {
                DeviceInRoomBean bean = new DeviceInRoomBean();
                bean.setRoomName(room.getName());
                bean.setId(device.getDevId());
                bean.setName(device.getName());
                bean.setType(BizParentTypeEnum.DEVICE.getType());
                bean.setIconUrl(device.getIconUrl());
                bean.setDisplayOrder(device.getDisplayOrder());
                devices.add(bean);
            }
        }
        // List.sort is stable, and that is what keeps the tie rule: each kind also keeps the SDK's
        // own order. For example, a group with order 2 and devices with orders 1 and 2 come out as
        // device(1), group(2), device(2).
        devices.sort((o1, o2) -> Integer.compare(o1.getDisplayOrder(), o2.getDisplayOrder()));
        return devices;
    }
}
