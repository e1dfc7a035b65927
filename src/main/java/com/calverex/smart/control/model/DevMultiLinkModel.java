/*
 * Reads, edits and enables or disables multi-control groups through the association-control
 * manager on a native-channel TUNIContext. Each method fills a params bean, converting data-point
 * codes to ids through DeviceControlParseUtils where needed, and sends it. It then forwards either
 * the response payload to onSuccess or innerError's code and message to onFailed. Only the context
 * is kept as state; onDestroy releases it, so calls belong between construction and destroy. Some
 * requests are scoped to the current home through CmdUtils and others carry only device or group
 * ids.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.control.utils.DeviceControlParseUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusResponse;

import java.util.List;

public class DevMultiLinkModel extends BaseModel {

    /**
     * Shared by all four calls; it is set once in the constructor and set to null in onDestroy.
     */
    private TUNIContext tuniContext;

    public DevMultiLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        tuniContext = new TUNIContext(context, TUNIChannelType.Native);
    }

    /**
     * Turns a group on or off by its id. The callback receives the response's result field rather
     * than echoing enable, so it reports what the server returned.
     */
    public void setMultiControlGroupEnabled(long multiControlGroupId, boolean enable, IModelCallback<Boolean> resultCallback) {
        UpdateMultiControlGroupStatusParams params = new UpdateMultiControlGroupStatusParams();
        params.multiControlGroupId = multiControlGroupId;
        params.enable = enable;
        TUNIDeviceKit.getAssociationControlManager(tuniContext).updateMultiControlGroupStatus(params, new ITUNIWrapChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>>() {
            @Override
            public void onResult(ThingPluginResult<UpdateMultiControlGroupStatusResponse> result) {
                resultCallback.onSuccess(result.data.result);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    /**
     * Looks up the group that the given device and data point belong to. The data point arrives as
     * a code and is converted to an id before sending; unlike the other lookups, no space id is
     * set.
     */
    public void getMultiControlGroup2(String deviceId, String dpCode, IModelCallback<MultiControlGroupInfo> resultCallback) {
        GetMultiControlGroupParams params = new GetMultiControlGroupParams();
        params.deviceId = deviceId;
        params.dpId = DeviceControlParseUtils.Companion.parseDpId(dpCode);
        TUNIDeviceKit.getAssociationControlManager(tuniContext).getMultiControlGroup(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>>() {
            @Override
            public void onResult(ThingPluginResult<GetMultiControlGroupResponse> result) {
                resultCallback.onSuccess(result.data.info);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    /**
     * Lists the data points of deviceId that can be linked to targetDpCode on targetDeviceId
     * within the current home. Only the target's data point is converted from code to id; both
     * device ids are sent unchanged.
     */
    public void getAvailableMultiControlDp2(String deviceId, String targetDeviceId, String targetDpCode, IModelCallback<MultiControlDeviceDpsInfo> resultCallback) {
        GetAvailableMultiControlDpParams params = new GetAvailableMultiControlDpParams();
        params.deviceId = deviceId;
        params.spaceId = CmdUtils.getHomeId();
        params.targetDeviceId = targetDeviceId;
        params.targetDpId = DeviceControlParseUtils.Companion.parseDpId(targetDpCode);
        TUNIDeviceKit.getAssociationControlManager(tuniContext).getAvailableMultiControlDp(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>>() {
            @Override
            public void onResult(ThingPluginResult<GetAvailableMultiControlDpResponse> result) {
                resultCallback.onSuccess(result.data.info);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    /**
     * Saves a group's name together with its full list of device data points under the current
     * home. dpInfoList is passed through unchanged, and the callback receives the group object
     * returned in the response.
     */
    public void updateMultiControlGroup2(long multiControlGroupId, String name, List<UpdateMultiControlDPInfo> dpInfoList, IModelCallback<MultiControlGroup> resultCallback) {
        UpdateMultiControlGroupParams params = new UpdateMultiControlGroupParams();
        params.spaceId = CmdUtils.getHomeId();
        params.multiControlGroupId = multiControlGroupId;
        params.name = name;
        params.deviceDps = dpInfoList;
        TUNIDeviceKit.getAssociationControlManager(tuniContext).updateMultiControlGroup(params, new ITUNIWrapChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>>() {
            @Override
            public void onResult(ThingPluginResult<UpdateMultiControlGroupResponse> result) {
                resultCallback.onSuccess(result.data.result);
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
