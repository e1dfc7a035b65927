/*
 * Wraps the association-control manager for a double-control flow: it fetches the devices that can
 * be slaved to a given device and saves the chosen set. Both calls build a params bean scoped to
 * the current home from CmdUtils and send it through a native-channel TUNIContext. Each call turns
 * the manager's separate success and failure callbacks into one IModelCallback, calling onSuccess
 * or onFailed. The context is created in the constructor and dropped in onDestroy, so calls belong
 * between the two.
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
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;

import java.util.ArrayList;
import java.util.List;

public class ChooseLinkModel extends BaseModel {

    /**
     * Channel context passed to every association-control call; it is created once per model and
     * set to null in onDestroy.
     */
    private TUNIContext tuniContext;

    public ChooseLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        tuniContext = new TUNIContext(context, TUNIChannelType.Native);
    }

    /**
     * Asks for the devices that may join deviceId's double-control group within the current home.
     * On success it hands over the response's device list as is; on failure it passes the error
     * code and message from innerError.
     */
    public void getAvailableSlaveDevices(String deviceId, IModelCallback<List<DoubleControlDevice>> resultCallback) {
        GetDoubleControlAvailableSlaveDevicesParams params = new GetDoubleControlAvailableSlaveDevicesParams();
        params.deviceId = deviceId;
        params.spaceId = CmdUtils.getHomeId();
        TUNIDeviceKit.getAssociationControlManager(tuniContext).getDoubleControlAvailableSlaveDevices(params, new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>>() {
            @Override
            public void onResult(ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse> result) {
                resultCallback.onSuccess(result.data.devices);
            }
        }, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
            }
        });
    }

    /**
     * Replaces the slave list of mainDeviceId with the given devices, sending only their devIds.
     * On success the callback always receives true, because the result payload is never read.
     */
    public void updateDoubleControl2(String mainDeviceId, List<DoubleControlDevice> doubleControlDevices, IModelCallback<Boolean> resultCallback) {
        UpdateDoubleControlParams params = new UpdateDoubleControlParams();
        params.spaceId = CmdUtils.getHomeId();
        params.mainDeviceId = mainDeviceId;
        // Keeps the input order: devices A and B give slaveDeviceIds [A.devId, B.devId], and an
        // empty input sends an empty list.
        List<String> list = new ArrayList<>();
        for (DoubleControlDevice doubleControlDevice : doubleControlDevices) {
            list.add(doubleControlDevice.devId);
        }
        params.slaveDeviceIds = list;
        TUNIDeviceKit.getAssociationControlManager(tuniContext).updateDoubleControl(params, new ITUNIWrapChannelCallback<ThingPluginResult>() {
            @Override
            public void onResult(ThingPluginResult result) {
                resultCallback.onSuccess(true);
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
