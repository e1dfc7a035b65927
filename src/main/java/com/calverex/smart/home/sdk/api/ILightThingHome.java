/*
 * Declares the operations on one lighting home. Each call except onDestroy returns nothing and
 * passes its answer to the callback it is given, so results reach the caller only through those
 * callbacks.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A home of the lighting SDK: its areas (rooms), its light groups and the lights that a group can
 * take.
 */
public interface ILightThingHome {

    void addArea(String name, IThingRoomResultCallback callback);

    /**
     * The tag string is passed alongside the name; addArea is the same call without it.
     */
    void addAreaWithTag(String name, String tag, IThingRoomResultCallback callback);

    /**
     * Unlike addArea and removeArea, this call takes the home id as an argument instead of leaving
     * it implied.
     */
    void createEmptyLightGroup(long homeId, long areaId, int tagId, String deviceId, String deviceUuid,
                               String productId, String name, IThingResultCallback<GroupRespBean> callback);

    void onDestroy();

    void queryLightingDeviceListToAddGroup(long groupId, IThingResultCallback<List<GroupDeviceBean>> callback);

    void queryVirtualGroupIdList(IThingResultCallback<ArrayList<Long>> callback);

    void refreshRoomLight(long areaId, List<String> deviceIds, IThingResultCallback<Boolean> callback);

    void removeArea(long areaId, IResultCallback callback);
}
