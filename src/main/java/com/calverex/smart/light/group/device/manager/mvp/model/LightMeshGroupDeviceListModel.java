/*
 * Model for changing a mesh light group's membership, and for fetching the group's local id.
 * startOperation clears the shared failure list and runs devices one at a time: each add or remove
 * call is started only from the previous call's callback. Each device is tried up to three times
 * before it is recorded as failed. When the queue is used up, the listener gets the collected
 * failures. The subclass changes only how the local id is fetched and formatted.
 */
package com.calverex.smart.light.group.device.manager.mvp.model;

import android.text.TextUtils;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.light.group.device.manager.callback.IMeshGetEnableGroupCallback;
import com.calverex.smart.light.group.device.manager.callback.IMeshOperateGroupListener;
import com.calverex.smart.sdk.api.ILightThingGroup;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class LightMeshGroupDeviceListModel extends BaseModel {
    private final IDeviceGroupManager groupManager = DeviceBusinessDataManager.getInstance().getDeviceGroupManager();
    /**
     * Shared across one run; startOperation clears it, and the same list object is handed to
     * onOperateFinished.
     */
    private final ArrayList<MeshGroupFailBean> failedBeans = new ArrayList<>();

    public void fetchMeshGroupLocalId(String gid, IMeshGetEnableGroupCallback callback) {
        // The second argument is "0" here; the SIG subclass passes "1". On success the returned
        // string is passed through unchanged.
        groupManager.getMeshGroupLocalId(gid, "0", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String s1) {
                callback.onFail(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String s, String s1) {
                callback.onSuccess(s);
            }
        });
    }

    private void addLightDevice(DeviceBean device, ILightThingGroup group, IResultCallback callback) {
        group.addLightDevice(device.getDevId(), callback);
    }

    private void removeLightDevice(DeviceBean device, ILightThingGroup group, IResultCallback callback) {
        group.removeLightDevice(device.getDevId(), callback);
    }

    // Handles the devices one at a time: first the additions, then the removals, retrying failed ones
    private void processDeviceQueue(ILightThingGroup group, ArrayList<DeviceBean> devicesToAdd, ArrayList<DeviceBean> devicesToRemove, int index, IMeshOperateGroupListener listener, int retryCount) {
        // Indexes 0 to total-1 cover adds first, then removes. With 2 adds and 3 removes, index 3
        // maps to devicesToRemove.get(1) and reports processCount 4. With total 0 this goes
        // straight to onOperateFinished with an empty list.
        int total = devicesToAdd.size() + devicesToRemove.size();

        if (index < devicesToAdd.size()) {
            DeviceBean device = devicesToAdd.get(index);
            // Runs again on each retry with the same processCount, so the listener can see one
            // device start more than once.
            listener.onDeviceStart(device, index + 1);
            addLightDevice(device, group, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    L.e("MeshGroupDeviceListModelhuohuo", "addDeviceToMeshGroup  fail  " + s + "  " + s1);
                    // With retryCount starting at 2, a device gets one try and two retries. An add
                    // failing with code "13015" is not retried and fails at once.
                    if (retryCount > 0 && !TextUtils.equals(s, "13015")) {
                        processDeviceQueue(group, devicesToAdd, devicesToRemove, index, listener, retryCount - 1);
                    } else {
                        listener.onDeviceFailed(device, index + 1);
                        // Code "13015" gets the bluemesh_device_add_group_full tip; any other code
                        // gets the generic operate_failed tip.
                        String tip = TextUtils.equals(s, "13015") ? MicroContext.getApplication().getString(R.string.bluemesh_device_add_group_full) : MicroContext.getApplication().getString(com.calverex.smart.base.R.string.operate_failed);
                        MeshGroupFailBean bean = new MeshGroupFailBean(device.getName(), tip, device.getIconUrl(), s);
                        bean.setDevId(device.getDevId());
                        failedBeans.add(bean);

                        // The next device starts with a fresh retry budget of 2, whether this one
                        // succeeded or failed.
                        processDeviceQueue(group, devicesToAdd, devicesToRemove, index + 1, listener, 2);
                    }
                }

                @Override
                public void onSuccess() {
                    L.e("MeshGroupDeviceListModelhuohuo", "addDeviceToMeshGroup  onSuccess  ");
                    processDeviceQueue(group, devicesToAdd, devicesToRemove, index + 1, listener, 2);
                }
            });
        } else if (index < total) {
            // Subtracting the number of adds turns the combined index into a position in the
            // remove list.
            DeviceBean device = devicesToRemove.get(index - devicesToAdd.size());
            listener.onDeviceStart(device, index + 1);
            removeLightDevice(device, group, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    L.e("MeshGroupDeviceListModelhuohuo", "removeDeviceToMeshGroup  fail  " + s + "  " + s1 + "  count:" + retryCount);
                    // Removals are retried on any error code, unlike adds, so "13015" is retried
                    // here too.
                    if (retryCount > 0) {
                        processDeviceQueue(group, devicesToAdd, devicesToRemove, index, listener, retryCount - 1);
                    } else {
                        listener.onDeviceFailed(device, index + 1);
                        String tip = TextUtils.equals(s, "13015") ? MicroContext.getApplication().getString(R.string.bluemesh_device_add_group_full) : MicroContext.getApplication().getString(com.calverex.smart.base.R.string.operate_failed);
                        MeshGroupFailBean bean = new MeshGroupFailBean(device.getName(), tip, device.getIconUrl(), s);
                        bean.setDevId(device.getDevId());
                        failedBeans.add(bean);

                        processDeviceQueue(group, devicesToAdd, devicesToRemove, index + 1, listener, 2);
                    }
                }

                @Override
                public void onSuccess() {
                    L.e("MeshGroupDeviceListModelhuohuo", "removeDeviceToMeshGroup  onSuccess");
                    processDeviceQueue(group, devicesToAdd, devicesToRemove, index + 1, listener, 2);
                }
            });
        } else {
            // Only reached once index equals total, so this runs once per run, after every
            // device's last callback.
            listener.onOperateFinished(failedBeans);
        }
    }

    public void startOperation(ILightThingGroup group, ArrayList<DeviceBean> devicesToAdd, ArrayList<DeviceBean> devicesToRemove, IMeshOperateGroupListener listener) {
        failedBeans.clear();
        // The run must start here so the failure list is empty and the index starts at 0 with a
        // full retry budget.
        processDeviceQueue(group, devicesToAdd, devicesToRemove, 0, listener, 2);
    }

    public LightMeshGroupDeviceListModel() {
        super(null);
    }

    @Override
    public void onDestroy() {
        if (groupManager != null) {
            groupManager.onDestroy();
        }
    }
}
