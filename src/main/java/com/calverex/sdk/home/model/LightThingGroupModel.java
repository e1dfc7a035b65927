/*
 * Creates a light group through the cloud and answers its device picker from held data.
 * createEmptyLightGroup posts the group under the home's id, then reloads the home detail and
 * answers the caller only once that reload returns. getLightGroupDeviceList makes no request: it
 * filters the held home devices by the group's product and marks those already in the group. Every
 * request goes through the one Business, which onDestroy releases.
 */
package com.calverex.sdk.home.model;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.ILightThingGroupModel;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A light home's group calls: an empty group is made in a room through the cloud, and the home is
 * fetched again before the caller is told, so that the new group is held when devices join it.
 */
public class LightThingGroupModel implements ILightThingGroupModel {
    static final String API_CREATE = "m.light.group.create";

    private final Business business = new Business();

    @Override
    public void createEmptyLightGroup(long homeId, long roomId, int groupType, String productId, String name,
                                      String icon, String parentId, IThingResultCallback<GroupRespBean> callback) {
        // Version 1.0 with a session; the home id goes as the request's gid, not in the post body.
        ApiParams params = new ApiParams(API_CREATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("roomId", roomId);
        params.putPostData("groupType", groupType);
        params.putPostData("productId", productId);
        params.putPostData("name", name);
        // An empty or null icon or parent id leaves its key out of the post instead of sending an
        // empty value; the parent id is sent as meshId.
        if (!TextUtils.isEmpty(icon)) {
            params.putPostData("iconCloudKey", icon);
        }
        if (!TextUtils.isEmpty(parentId)) {
            params.putPostData("meshId", parentId);
        }
        business.asyncRequest(params, GroupRespBean.class, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupRespBean group, String apiName) {
                // The create answer waits for the home detail to reload; if that reload fails, the
                // caller gets its error, though the cloud has already made the group.
                ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        callback.onSuccess(group);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, GroupRespBean group, String apiName) {
                // With no response at all, the code is BUSINESS_NETWORK_UNKNOWN and the message is
                // null.
                callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    /** The home's devices of the group's product, checked when the group holds them. */
    @Override
    public void getLightGroupDeviceList(long homeId, long groupId, IThingResultCallback<List<GroupDeviceBean>> callback) {
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        // A group that is not held gives an empty member list, so no device comes out checked.
        List<String> inGroup = group == null || group.getDevIds() == null ? new ArrayList<String>() : group.getDevIds();
        List<GroupDeviceBean> list = new ArrayList<>();
        for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            // Without a held group there is no product filter. With group product P and members
            // [a], home devices a(P), b(P) and c(Q) give a checked, b unchecked, and c left out.
            if (group != null && !TextUtils.equals(group.getProductId(), device.getProductId())) {
                continue;
            }
            GroupDeviceBean bean = new GroupDeviceBean();
            bean.setDeviceBean(device);
            bean.setProductId(device.getProductId());
            // A null online flag counts as offline.
            bean.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
            bean.setChecked(inGroup.contains(device.getDevId()));
            list.add(bean);
        }
        // The answer comes on the calling thread before the method returns.
        callback.onSuccess(list);
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
