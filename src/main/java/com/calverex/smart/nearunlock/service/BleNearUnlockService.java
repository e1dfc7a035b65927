/*
 * Receives near-unlock commands as intents and forwards each to NearUnlockBusinessLogic on the
 * main thread. Callers hand in an intent through enqueueWork, and the job framework then calls
 * onHandleWork on a worker thread. That method reads the "type" and "devId" extras, picks one of
 * four actions and posts it to mainHandler. Three of the actions first mark the device as
 * near-unlock enabled in LockGeoFenceUtil, while cancelling leaves that flag unchanged.
 */
package com.calverex.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NearUnlockJobIntentService;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlock.manager.NearUnlockBusinessLogic;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;

public class BleNearUnlockService extends NearUnlockJobIntentService {

    private static final String TAG = "BleNearUnlockService";

    /**
     * Bound to the main looper, so every posted action runs on the main thread instead of the
     * job's worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void enqueueWork(Context context, Intent intent) {
        // Work for one service class must always be enqueued under the same job id, so 9578 has to
        // stay the same on every call.
        JobIntentService.enqueueWork(context, BleNearUnlockService.class, 9578, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate: " + toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy: " + toString());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra yields null; a null or unrecognised type matches no branch below and the
        // intent is dropped.
        String type = intent.getStringExtra("type");
        String devId = intent.getStringExtra("devId");
        L.i(TAG, "onHandleWork, type: " + type);

        if (TextUtils.equals("cancelIBeaconNearUnlock", type)) {
            L.e(TAG, "handle: cancelIBeaconNearUnlock, devId:" + devId);
            // onHandleWork returns as soon as the runnable is posted, without waiting for it to
            // run.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockBusinessLogic.INSTANCE.cancelNearUnlock(devId);
                }
            });
        } else if (TextUtils.equals("openDoor", type)) {
            L.e(TAG, "handle: openDoorDirectly, devId: " + devId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Enabling comes before the business call, so that call already sees the
                    // device as enabled; the setter ignores a null or empty devId.
                    LockGeoFenceUtil.setDevNearUnlockEnabled(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.openDoorDirectly(devId);
                }
            });
        } else if (TextUtils.equals("connect", type)) {
            L.e(TAG, "handle: connectDirectly, devId: " + devId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevNearUnlockEnabled(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.connectDevice(devId);
                }
            });
        } else if (TextUtils.equals("findDevice", type)) {
            L.e(TAG, "handle: receive iBeacon from device, devId: " + devId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LockGeoFenceUtil.setDevNearUnlockEnabled(devId, true);
                    NearUnlockBusinessLogic.INSTANCE.findDevice(devId);
                }
            });
        }
    }
}
