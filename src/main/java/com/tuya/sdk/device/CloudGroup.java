/*
 * Each group change goes through call, which posts the group's id plus the change's own data to
 * one cloud API. Only after the cloud answers success does it copy the change into the GroupBean
 * that the home SDK holds, then notify the listener and the caller. Adding or removing a device
 * edits a copy of the held id list and resends the whole list through updateDeviceList. publishDps
 * sends the data points to each device and joins their answers with a shared counter and a failure
 * flag.
 */
package com.tuya.sdk.device;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A group operated through the cloud: its name and device list are changed and the group is
 * dismissed by cloud calls on the group's id; its data points go to each of its devices (as the
 * home SDK holds the group's devices), the group answering once all of them did.
 */
class CloudGroup implements IThingGroup {
    /**
     * call sends each of these APIs at version 1.0 with the session required, always together with
     * groupId.
     */
    static final String API_UPDATE = "thing.m.group.update";
    static final String API_RENAME = "thing.m.group.rename";
    static final String API_DISMISS = "thing.m.group.dismiss";
    /**
     * ERROR_NO_GROUP answers publishDps when no device ids are held, which also covers a group the
     * home SDK does not hold; ERROR_NOT_SUPPORTED is publishDpCodes' only answer.
     */
    static final String ERROR_NO_GROUP = "GROUP_NOT_FOUND";
    static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private final long groupId;
    private final Business business = new Business();
    /**
     * This field holds at most one listener: registering replaces the previous one, and
     * unregistering or onDestroy clears it. Success steps that finish after that notify no one.
     */
    private IGroupListener listener;

    CloudGroup(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns a fresh copy, so callers can add or remove ids without touching the held bean. A
     * missing group or a null id list gives an empty list.
     */
    private List<String> devIds() {
        GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        return group == null || group.getDevIds() == null ? new ArrayList<String>() : new ArrayList<>(group.getDevIds());
    }

    /**
     * onSuccess runs before the callback, so when the caller hears of success the held bean
     * already shows the change. A failure runs no local step and leaves the held data as it was.
     */
    private void call(String api, Map<String, Object> post, final IResultCallback callback, final Runnable onSuccess) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        for (Map.Entry<String, Object> e : post.entrySet()) {
            params.putPostData(e.getKey(), e.getValue());
        }
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** Saves the group's device list, and keeps it in the group the home SDK holds. */
    @Override
    public void updateDeviceList(final List<String> devIds, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("devIds", devIds);
        call(API_UPDATE, post, callback, () -> {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group != null) {
                // The list is copied, so later changes to the caller's list do not alter the held
                // group.
                group.setDevIds(new ArrayList<>(devIds));
            }
            infoUpdated();
        });
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        List<String> devIds = devIds();
        // An id that is already present is not added twice, but the whole list is still sent.
        if (!devIds.contains(devId)) {
            devIds.add(devId);
        }
        updateDeviceList(devIds, callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        List<String> devIds = devIds();
        // List.remove drops only the first equal id. An absent id leaves the list unchanged, and
        // the list is still resent.
        devIds.remove(devId);
        updateDeviceList(devIds, callback);
    }

    @Override
    public void renameGroup(final String name, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("name", name);
        call(API_RENAME, post, callback, () -> {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group != null) {
                group.setName(name);
            }
            infoUpdated();
        });
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        call(API_DISMISS, new HashMap<String, Object>(), callback, () -> {
            // This step drops only the cloud answer kept by GroupCacheProvider; the bean the home
            // SDK holds stays as it is.
            GroupCacheProvider.getInstance().removeGroup(groupId);
            if (listener != null) {
                listener.onGroupRemoved(groupId);
            }
        });
    }

    /** Sends the data points to each of the group's devices; the first failure is the answer. */
    @Override
    public void publishDps(final String dps, final IResultCallback callback) {
        List<String> devIds = devIds();
        if (devIds.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_NO_GROUP, "group " + groupId + " has no devices");
            }
            return;
        }
        // left counts the devices still owed a success, and failed lets at most one error through.
        // For example, with three devices, successes take left from 3 to 2, 1, 0, and the third
        // success triggers onDpUpdate and onSuccess. A failing device never decrements left, so
        // after any failure no success is reported.
        final AtomicInteger left = new AtomicInteger(devIds.size());
        final boolean[] failed = {false};
        for (String devId : devIds) {
            IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
            device.publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Locking on the shared array lets only the first of several concurrent
                    // failures set the flag and reach the caller.
                    synchronized (failed) {
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (left.decrementAndGet() == 0 && !failed[0]) {
                        if (listener != null) {
                            listener.onDpUpdate(groupId, dps);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            });
        }
    }

    /** Data points by code need each device's schema, which the group does not hold. */
    @Override
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        if (callback != null) {
            // This always answers with an error, whatever the map holds, and nothing is sent.
            callback.onError(ERROR_NOT_SUPPORTED, "data points by code are not sent to groups here");
        }
    }

    private void infoUpdated() {
        if (listener != null) {
            listener.onGroupInfoUpdate(groupId);
        }
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        listener = null;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
