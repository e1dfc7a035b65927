/*
 * Loads a device's double-control group and removes members from it. It keeps a local copy of the
 * group's slave device ids so callers can count them and remove by list position.
 * loadDoubleControlGroup refreshes that copy from the server response, and removeSlaveDevice reads
 * it and then edits it by index, so a load must complete before indexes mean anything. Calls go
 * through the association-control manager on a native-channel TUNIContext that lives from
 * construction to onDestroy.
 */
package com.calverex.smart.control.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel {

    /**
     * Copy of the last loaded group's slave ids; positions in this list are the indexes that
     * removeSlaveDevice accepts.
     */
    private List<String> slaveDeviceIds = new ArrayList<>();

    private TUNIContext tuniContext;

    public DevLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        tuniContext = new TUNIContext(context, TUNIChannelType.Native);
    }

    public void loadDoubleControlGroup(String deviceId, IModelCallback<DoubleControlGroup> resultCallback) {
        GetDoubleControlGroupParams params = new GetDoubleControlGroupParams();
        params.deviceId = deviceId;
        params.spaceId = CmdUtils.getHomeId();
        TUNIDeviceKit.getAssociationControlManager(tuniContext).getDoubleControlGroup(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>>() {
            @Override
            public void onResult(ThingPluginResult<GetDoubleControlGroupResponse> result) {
                // Only a non-null result that carries data updates the local list and reports
                // success.
                if (null != result && null != result.data) {
                    // Clearing first makes the list an exact copy of the server's list rather than
                    // a union with the previous load.
                    slaveDeviceIds.clear();
                    slaveDeviceIds.addAll(result.data.info.slaveDeviceIds);
                    resultCallback.onSuccess(result.data.info);
                }
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    public int getSlaveDeviceCount() {
        return slaveDeviceIds.size();
    }

    /**
     * Removes the slave at the given position and returns the updated id list. An empty id at that
     * position ends the call without invoking either callback.
     */
    public void removeSlaveDevice(int index, String currentDeviceId, IModelCallback<List<String>> resultCallback) {
        String deviceId = slaveDeviceIds.get(index);
        if (TextUtils.isEmpty(deviceId)){
            return;
        }
        // Removing the current device dissolves the whole list
        boolean isMainDev = deviceId.equals(currentDeviceId);
        RemoveDoubleControlSlaveDeviceParams params = new RemoveDoubleControlSlaveDeviceParams();
        params.deviceId = deviceId;
        params.spaceId = CmdUtils.getHomeId();
        TUNIDeviceKit.getAssociationControlManager(tuniContext).removeDoubleControlSlaveDevice(params, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                // Example: with ids [A, B, C], currentDeviceId B and index 1, the whole list is
                // cleared; with index 2 only C is dropped, leaving [A, B].
                if (isMainDev) {
                    slaveDeviceIds.clear();
                } else if (null!=slaveDeviceIds && slaveDeviceIds.size() > index) {
                    slaveDeviceIds.remove(index);
                }
                // The callback gets the model's own list, not a copy, so later loads or removals
                // change what the caller holds.
                resultCallback.onSuccess(slaveDeviceIds);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }
    @Override
    public void onDestroy() {
        tuniContext = null;
    }
}
