/*
 * Configures the cloud-storage panel for a door-lock device by overriding the storage listener's
 * defaults. It uses a resource title, hides the top-right item, centres a "basic_osd" overlay and
 * shows portrait event images. It allows vertical but not regular full screen, hides the AOV logo,
 * skips product ability validation and sets a 5-second event time range. Its one network path is
 * queryCloudInfo. That method asks AOVCloudManager for the value-added link of this device, turns
 * the JSON reply into a CloudInfo through BeanConvertUtil and passes the result or the failure to
 * the caller's callback.
 */
package com.calverex.smart.doorlock.aov.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.aov.manager.AOVCloudManager;
import com.calverex.smart.doorlock.aov.utils.BeanConvertUtil;
import com.calverex.smart.doorlock.ipc.R;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public class DoorLockCloudCustomListenerImpl extends ICameraStorageCustomListener {

    private static final String TAG = "[Cloud]DoorLockCloudCustomListenerImpl";

    public DoorLockCloudCustomListenerImpl(String devId) {
        super(devId);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cloud_storage_title);
    }

    @Override
    public boolean isShowTopRightItem() {
        return false;
    }

    @Override
    public String getOsdCode() {
        return "basic_osd";
    }

    @Override
    public boolean isOSDMarkCenterPosition() {
        return true;
    }

    @Override
    public void queryCloudInfo(QueryCloudInfoCallback callback) {
        // mDevId is the device id handed to the superclass constructor, so the query always
        // targets the device this listener was built for.
        AOVCloudManager.getAddValueLink(mDevId, new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // Stays -1 when the server code cannot be read as an integer, for example
                // "SERVER_ERR" throws NumberFormatException, is logged, and the callback still
                // receives -1 with the server's message.
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(businessResponse.getErrorCode());
                } catch (Exception e) {
                    L.c(TAG, "parErrorCode onFailure: " + e.getMessage());
                }
                callback.onFailure(errorCode, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject result, String s) {
                // Both the reply JSON and the device id go into the conversion, and the resulting
                // CloudInfo is logged before being handed on.
                CloudInfo cloudInfo = BeanConvertUtil.INSTANCE.parseCloudInfo(result, mDevId);
                L.e(TAG, "queryCloudInfo onSuccess: " + cloudInfo);
                callback.onSuccess(cloudInfo);
            }
        });
    }

    @Override
    public boolean isSupportFullScreen() {
        return false;
    }

    @Override
    public String[] getDpCodesForAOVModeSupported() {
        // A new one-element array is built on every call, so callers may change it without
        // affecting later calls.
        return new String[]{"record_mode_aov_switch"};
    }

    @Override
    public int getEventTimeErrorRangeSecond() {
        // Plain integer in seconds; the cloud and playback listeners both return 5.
        return 5;
    }

    @Override
    public boolean isSupportVerticalFullScreen() {
        return true;
    }

    @Override
    public boolean isPortraitEventImage() {
        return true;
    }

    @Override
    public boolean isShowAOVLogo() {
        return false;
    }

    @Override
    public boolean needsProductAbilityValidation() {
        return false;
    }
}
