package com.tuya.sdk.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The group plug-in's group model: a Wi-Fi group is created in the home through the cloud; the
 * devices that may join a group are the home's devices of the group's product (those of the
 * gateway's mesh for a Zigbee group), checked when the group holds them. A Zigbee group is made and
 * commanded on its gateway, a device of the device SDK, which is not part of this program: those
 * calls answer that they are not supported here.
 */
public class GroupModel implements ITuyaGroupModel {
    static final String API_CREATE = "thing.m.group.add";

    private final Business business = new Business();

    public GroupModel() {
    }

    /** A model of one group (the mesh group manager's); its calls name their group themselves. */
    public GroupModel(long groupId) {
    }

    @Override
    public void createNewGroup(long homeId, String uid, String name, List<String> deviceIds,
                               final ITuyaResultCallback<Long> callback) {
        ApiParams params = new ApiParams(API_CREATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("name", name);
        params.putPostData("devIds", deviceIds);
        business.asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                callback.onSuccess(result.getLong("groupId"));
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void createZigbeeEmptyGroup(String name, long homeId, String meshId, int productType, String configStr,
                                       ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        callback.onError(MeshGroup.ERROR_NOT_SUPPORTED, "no gateway to make the group on");
    }

    @Override
    public void getGroupDeviceList(long homeId, long groupId, String productId,
                                   ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        answer(callback, groupDevices(homeId, groupId, productId, null));
    }

    @Override
    public void getZigbeeGroupDeviceList(long homeId, long groupId, String productId, String meshId,
                                         ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        answer(callback, groupDevices(homeId, groupId, productId, meshId));
    }

    /** Answers later on the main thread, as an answer from the cloud comes: callers set up their screen first. */
    private static void answer(ITuyaResultCallback<List<GroupDeviceBean>> callback, List<GroupDeviceBean> list) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(list));
    }

    private List<GroupDeviceBean> groupDevices(long homeId, long groupId, String productId, String meshId) {
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        List<String> inGroup = group == null || group.getDevIds() == null ? new ArrayList<String>() : group.getDevIds();
        List<GroupDeviceBean> list = new ArrayList<>();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            if (!TextUtils.equals(productId, device.getProductId())
                    || (meshId != null && !TextUtils.equals(meshId, device.getMeshId()))) {
                continue;
            }
            GroupDeviceBean bean = new GroupDeviceBean();
            bean.setDeviceBean(device);
            bean.setProductId(device.getProductId());
            bean.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
            bean.setChecked(inGroup.contains(device.getDevId()));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void publishZigBeeGroupDps(String parentId, String command, String groupId, String devId, int type,
                                      String data, IResultCallback callback) {
        callback.onError(MeshGroup.ERROR_NOT_SUPPORTED, "no gateway " + parentId + " to command");
    }

    @Override
    public void onDestroy() {
    }
}
