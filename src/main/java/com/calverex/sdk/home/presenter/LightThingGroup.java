/*
 * Wraps one group id and sends each operation as a version 1.0 session call through a single
 * Business. Device changes and renames update the held GroupBean from the home SDK's data only
 * after the cloud accepts them. Publish, dismiss and the icon list leave held data as it is. The
 * boolean calls share fail(), which maps a missing response to BUSINESS_NETWORK_UNKNOWN.
 */
package com.calverex.sdk.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.device.bean.GroupIcon;
import com.calverex.smart.sdk.api.ILightThingGroup;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One light group, through the cloud: its devices join and leave it (and the held group follows),
 * it is renamed and published in its home, dismissed, and the icons a light group may take are listed.
 */
public class LightThingGroup implements ILightThingGroup {
    static final String API_DEVICE_ADD = "m.light.group.device.add";
    static final String API_DEVICE_REMOVE = "m.light.group.device.remove";
    static final String API_PUBLISH = "m.light.group.publish";
    static final String API_DISMISS = "m.light.group.dismiss";
    static final String API_ICON_LIST = "m.light.group.icon.list";
    static final String API_NAME_UPDATE = "m.light.group.name.update";

    /**
     * The group that every call except the icon list names in its post body.
     */
    private final long groupId;
    private final Business business = new Business();

    public LightThingGroup(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void addLightDevice(String devId, IResultCallback callback) {
        changeDevice(API_DEVICE_ADD, devId, true, callback);
    }

    @Override
    public void removeLightDevice(String devId, IResultCallback callback) {
        changeDevice(API_DEVICE_REMOVE, devId, false, callback);
    }

    /**
     * Shared by add and remove: api picks the cloud call, and add decides whether the id ends up
     * in the held member list.
     */
    private void changeDevice(String api, String devId, boolean add, IResultCallback callback) {
        ApiParams params = params(api);
        params.putPostData("devId", devId);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (group != null) {
                    // A held group with no list starts from an empty one. Removing first keeps an
                    // id from being listed twice: adding a to [a, b] gives [b, a], and removing it
                    // gives [b].
                    List<String> devIds = group.getDevIds() == null ? new ArrayList<>() : group.getDevIds();
                    devIds.remove(devId);
                    if (add) {
                        devIds.add(devId);
                    }
                    // Set back, so a held group that had no list now has one.
                    group.setDevIds(devIds);
                }
                // A null callback is allowed; the held change is still made.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                fail(bizResponse, callback);
            }
        });
    }

    /** Renames the group in its home; the held group takes the name. */
    @Override
    public void updateLightGroupName(long homeId, long groupId, String name, IResultCallback callback) {
        // The post names this instance's group id through params, while the held group renamed
        // afterwards is found by the groupId argument.
        ApiParams params = params(API_NAME_UPDATE);
        params.setGid(homeId);
        params.putPostData("name", name);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (group != null) {
                    // A group that is not held is left alone.
                    group.setName(name);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                fail(bizResponse, callback);
            }
        });
    }

    /**
     * Only this instance's group id and the home id are sent.
     */
    @Override
    public void publishGroup(long homeId, long groupId, IResultCallback callback) {
        ApiParams params = params(API_PUBLISH);
        params.setGid(homeId);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean done, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean done, String apiName) {
                fail(bizResponse, callback);
            }
        });
    }

    @Override
    public void dismissLightGroup(IThingResultCallback<Map> callback) {
        // The cloud's answer comes as a fastjson JSONObject, which is a Map, and is passed to the
        // caller as it is; a null callback skips the report.
        business.asyncRequest(params(API_DISMISS), new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject removed, String apiName) {
                if (callback != null) {
                    callback.onSuccess(removed);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject removed, String apiName) {
                if (callback != null) {
                    callback.onError(code(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void getIconList(long homeId, IThingResultCallback<ArrayList<GroupIcon>> callback) {
        // Built without params(): the icon list is asked for per home, with no group id.
        ApiParams params = new ApiParams(API_ICON_LIST, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        business.asyncArrayList(params, GroupIcon.class, new Business.ResultListener<ArrayList<GroupIcon>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupIcon> icons, String apiName) {
                // A null list from the cloud becomes an empty one, so a successful answer is never
                // null.
                callback.onSuccess(icons == null ? new ArrayList<>() : icons);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupIcon> icons, String apiName) {
                callback.onError(code(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }

    /**
     * The base of the group calls: version 1.0, a logged-in session, and this instance's group id.
     */
    private ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        return params;
    }

    /**
     * A missing response gives BUSINESS_NETWORK_UNKNOWN; otherwise the cloud's own error code is
     * used.
     */
    private static String code(BusinessResponse bizResponse) {
        return bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode();
    }

    /**
     * The error path of the boolean calls; the message is null when there is no response.
     */
    private static void fail(BusinessResponse bizResponse, IResultCallback callback) {
        if (callback != null) {
            callback.onError(code(bizResponse), bizResponse == null ? null : bizResponse.getErrorMsg());
        }
    }
}
