/*
 * Adapts the ILightThingHome interface to a LightHomeKitModel bound to one home id. Each interface
 * method passes its arguments and the caller's callback, unchanged and in the same order, to one
 * model method, so any results come from the model. The model is built once in the constructor and
 * held in a final field, so every call on an instance acts on the same home. onDestroy is passed
 * on to that same model.
 */
package com.calverex.sdk.home.presenter;

import com.calverex.sdk.home.model.LightHomeKitModel;
import com.calverex.smart.home.sdk.api.ILightThingHome;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightThingHome implements ILightThingHome {

    /**
     * Built from the home id in the constructor and final, so this wrapper can never be pointed at
     * another home.
     */
    private final LightHomeKitModel lightHomeKitModel;

    public LightThingHome(long id) {
        lightHomeKitModel = new LightHomeKitModel(id);
    }

    @Override
    public void addArea(String name, IThingRoomResultCallback iThingRoomResultCallback) {
        lightHomeKitModel.addArea(name, iThingRoomResultCallback);
    }

    @Override
    public void addAreaWithTag(String s, String s1, IThingRoomResultCallback roomResultCallback) {
        // Both strings are forwarded in their given order; this class does not check either of
        // them.
        lightHomeKitModel.addAreaWithTag(s, s1, roomResultCallback);
    }

    @Override
    public void createEmptyLightGroup(long homeId, long areaId, int tagId, String deviceId, String deviceUuid, String productId, String name, IThingResultCallback<GroupRespBean> callback) {
        lightHomeKitModel.createEmptyLightGroup(homeId, areaId, tagId, deviceId, deviceUuid, productId, name, callback);
    }

    @Override
    public void onDestroy() {
        lightHomeKitModel.onDestroy();
    }

    @Override
    public void queryLightingDeviceListToAddGroup(long groupId, IThingResultCallback<List<GroupDeviceBean>> callback) {
        // The interface method and the model method have different names, but the group id and
        // callback pass through untouched.
        lightHomeKitModel.getLightGroupDeviceList(groupId, callback);
    }

    @Override
    public void queryVirtualGroupIdList(IThingResultCallback<ArrayList<Long>> callback) {
        lightHomeKitModel.queryVirtualGroupIdList(callback);
    }

    @Override
    public void refreshRoomLight(long areaId, List<String> deviceIds, IThingResultCallback<Boolean> callback) {
        lightHomeKitModel.refreshRoomLight(areaId, deviceIds, callback);
    }

    @Override
    public void removeArea(long l, IResultCallback iResultCallback) {
        lightHomeKitModel.removeArea(l, iResultCallback);
    }
}
