package com.calverex.smart.lock.videolock.service;

import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.ipc.push.DoorLockCallHandler;
import com.tuya.smart.camera.push.DoorBellCallService;
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService;

import unnamed.DeviceMotionParams;

/**
 * The doorbell and video lock call service (the services table's AbsCameraDoorbellService, under
 * its newest and its older name). A call's ringing notice, the doorbell's (DoorBellCallService) or
 * the lock's (DoorLockCallService), is taken down once the call is dealt with: its page opened from
 * the notice, or the call accepted, hung up or cancelled. A call that won't be taken, refused from
 * its notice or rung out, is also reported refused on the device's "ipc_doorbell_fb" data point,
 * as the ringing screen reports its own refusal (where the device has that data point).
 */
public class CameraLockServiceImpl extends AbsCameraDoorbellService {
    private static final String TAG = "CameraLockServiceImpl";

    @Override
    public void handleDoorbellCall(String devId, String cameraType) {
        L.info(TAG, "handleDoorbellCall " + devId + " " + cameraType);
        cancelCallNotification(devId, cameraType);
        IThingIPCDpHelper dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (dpHelper != null) {
            dpHelper.publishDps("ipc_doorbell_fb", DeviceMotionParams.REFUSED.getDpValue(), null);
            dpHelper.onDestroy();
        }
    }

    @Override
    public void cancelCallNotification(String devId, String cameraType) {
        DoorBellCallService ringing = DoorBellCallService.getInstance();
        if (ringing != null && TextUtils.equals(ringing.devId, devId)) {
            ringing.stopVibration();
            ringing.stopCallService();
        }
        DoorLockCallHandler lockCall = DoorLockCallHandler.getInstance();
        if (lockCall != null && TextUtils.equals(lockCall.getDevId(), devId)) {
            lockCall.stopRinging();
        }
    }

    @Override
    public void videoCallNotificationTrigger(String devId, String cameraType) {
        cancelCallNotification(devId, cameraType);
    }
}
