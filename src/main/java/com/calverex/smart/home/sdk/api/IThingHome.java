package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder;
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback;
import java.util.ArrayList;

import com.calverex.smart.home.adv.api.bean.RoomInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** One home: its detail from the cloud or from memory, its changes, and what happens in it. */
public interface IThingHome {

    HomeBean getHomeBean();

    void getHomeDetail(IThingHomeResultCallback callback);

    void getHomeLocalCache(IThingHomeResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom,
                    IResultCallback callback);

    void dismissHome(IResultCallback callback);

    /** Makes the devices (ids) that joined the cloud on their own, without a home, devices of this home. */
    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);

    /** Adds a room of this name to the home; the callback gets the room as the home now holds it. */
    void addRoom(String name, IThingRoomResultCallback callback);

    /** Removes the room from the home. */
    void removeRoom(long roomId, IResultCallback callback);

    /**
     * The home's rooms, as its detail from the cloud holds them: a list of the caller's own (the
     * home data keeps the detail's list, which a caller that adds the rooms to the home changes).
     */
    default void queryRoomList(IThingGetRoomListCallback callback) {
        getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                callback.onSuccess(bean == null || bean.getRooms() == null ? null : new java.util.ArrayList<>(bean.getRooms()));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /** A room's devices and groups (bizType 6 and 5) in their order, and the scenes bound to the room. */
    void queryRoomDevSceneList(long roomId, IThingResultCallback<RoomInfoBean> callback);

    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices);

    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups);

    void registerHomeStatusListener(IThingHomeStatusListener listener);

    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);

    void registerHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeListener listener);

    void unRegisterHomeDeviceRoomInfoListener(IThingHomeRoomInfoChangeListener listener);

    /** Hears the firmware upgrades of the home's devices. */
    void registerUpgradeStatusListener(IThingDeviceUpgradeStatusCallback listener);

    /** Hears that the home's relations changed. */
    void registerHomeRelationUpdateListener(IThingHomeRelationUpdateListener listener);

    /** Hears the product warnings of the home's devices. */
    void registerProductWarnListener(IWarningMsgListener listener);

    void unRegisterProductWarnListener(IWarningMsgListener listener);

    /** The devices and groups hidden in the home (bizId, bizType); kept for getHidedDeviceGroupListCache. */
    void queryHidedDeviceGroupList(IThingResultCallback<ArrayList<DeviceAndGroupInHomeBean>> callback);

    /** Stops the device messages of these devices (their topics) reaching this home. */
    void unSubscribeTopics(List<String> topics);

    /** Makes a group of the home as the builder says (product, kind, category, name); answers its new id. */
    void createCommonGroup(GroupCreateBuilder builder, IThingResultCallback<Long> callback);

    /** Makes a Bluetooth mesh named meshName in this home. */
    void createBlueMesh(String meshName, IThingResultCallback<com.calverex.smart.sdk.bean.BlueMeshBean> callback);

    /** Makes a SIG mesh in this home. */
    void createSigMesh(IThingResultCallback<com.calverex.smart.sdk.bean.SigMeshBean> callback);
}
