/*
 * Contract for operations on one home: editing or dismissing it, fetching its detail and rooms,
 * adding, removing and ordering rooms, ordering devices and homes, binding newly configured
 * devices, and listing group members. Most methods report back asynchronously through a callback;
 * the two room-lookup queries return their lists directly.
 */
package com.tuya.sdk.home.model;

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface IHomeKitModel {

    /**
     * This overload changes only name and location; the next one also takes a room list and a
     * removeHomeFromRoom flag.
     */
    void updateHome(String name, double longitude, double latitude, String geoName, IResultCallback callback);

    void updateHome(String name, double longitude, double latitude, String geoName, List<String> roomList, boolean removeHomeFromRoom, IResultCallback callback);

    void dismissHome(IResultCallback callback);

    void queryRoomList(ITuyaGetRoomListCallback callback);

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void sortRoom(List<Long> roomIdList, IResultCallback callback);

    /**
     * Takes the order both as a string and as a list of DeviceAndGroupInHomeBean.
     */
    void sortDevInHome(String strOrder, List<DeviceAndGroupInHomeBean> displayOrderBeanList, IResultCallback callback);

    void sortHome(List<Long> homeIdList, IResultCallback callback);

    void addRoom(String name, ITuyaRoomResultCallback callback);

    void bindNewConfigDevs(List<String> list, IResultCallback callback);

    void getGroupDeviceList(long groupId, String gwId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getZigbeeGroupDeviceList(long groupId, String nodeId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * Takes a single id, named homeId, despite acting on a room.
     */
    void removeRoom(long homeId, IResultCallback callback);

    /**
     * Synchronous, unlike the callback-based methods: returns the RoomBeans for the given devices
     * at once.
     */
    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> deviceBeanList);

    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> deviceBeanList);
}
