package com.calverex.sdk.home.model;

import com.calverex.sdk.home.bean.RoomDeviceListBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on the rooms and light groups of one home; results arrive only through the given
 * callbacks.
 */
public interface ILightHomeKitModel {

    /**
     * 添加房间
     *
     * @param tag 房间名字
     */
    void addArea(String tag, IThingRoomResultCallback callback);

    /**
     * 添加房间
     *
     * @param name     房间名字
     * @param tag 房间标签
     */
    void addAreaWithTag(String name, String tag, IThingRoomResultCallback callback);

    /**
     * 获取灯组设备列表
     *
     * @param groupId  灯组id
     * @param callback callback
     */
    void getLightGroupDeviceList(long groupId, IThingResultCallback<List<GroupDeviceBean>> callback);
    /**
     * 返回所有虚拟灯组的虚拟GroupID列表
     */
    void queryVirtualGroupIdList(IThingResultCallback<ArrayList<Long>> callback);

    /**
     * 删除房间
     *
     * @param roomId 房间id
     */
    void removeArea(long roomId, IResultCallback callback);

    /**
     * 查询房间下所有设备，灯组和普通分组信息
     *
     * @param roomId   房间ID
     */
    void queryRoomDeviceList(long roomId, IThingResultCallback<ArrayList<RoomDeviceListBean>> callback);

    /**
     * 刷新当前房间中，自由灯的集合
     *
     * @param devIds 自由灯列表
     */
    void refreshRoomLight(long roomId, List<String> devIds, IThingResultCallback<Boolean> callback);


}
