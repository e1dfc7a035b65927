/*
 * Implements the sync-control model contract on top of the device multi-control manager, using
 * listener-based business calls instead of the plugin channel. Results go back through BaseModel's
 * resultSuccess and resultError with a fixed code for each outcome, so the receiving side tells
 * query and update results apart by that code.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.control.view.IDevSyncControl;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.multicontrol.bean.DeviceSyncControlBean;

public class DevSyncControlModel extends BaseModel implements IDevSyncControl.IDevSyncControlModel {

    /**
     * Taken from the shared DeviceBusinessDataManager when the model is built; onDestroy also
     * destroys this manager.
     */
    IDeviceMultiControlManager multiControlManager = DeviceBusinessDataManager.getInstance().getDeviceMultiControlManager();

    public DevSyncControlModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryMultiControlGroupInfo(long roomId, String devId) {
        multiControlManager.queryMultiControlGroupInfo(devId, roomId, new Business.ResultListener<DeviceSyncControlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceSyncControlBean deviceSyncControlBean, String s) {
                resultError(0, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceSyncControlBean deviceSyncControlBean, String s) {
                resultSuccess(1, deviceSyncControlBean);
            }
        });
    }

    @Override
    public void updateDeviceSyncControlGroup(long groupId, String name, long spaceId, long devGroupId) {
        multiControlManager.updateDeviceSyncControlGroup(groupId, name, spaceId, devGroupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultSuccess(3, null);
            }
        });
    }

    @Override
    public void onDestroy() {
        multiControlManager.onDestroy();
    }
}
