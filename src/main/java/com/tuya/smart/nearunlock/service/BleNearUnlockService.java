/*
 * Receives queued work intents on the JobIntentService worker thread and turns each into one call
 * on the NearUnlockManager singleton. It reads the "type" and "devId" extras and matches four type
 * strings: "cancelIBeaconNearUnlock", "openDoor", "connect" and "findDevice". Each matching branch
 * is posted to the main thread, and any other type, including a missing one, does nothing.
 * GeoFenceService builds and queues these intents.
 */
package com.tuya.smart.nearunlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.calverex.smart.android.common.utils.L;

import unnamed.JobBaseService;
import unnamed.NearUnlockManager;
import unnamed.NearUnlockUtils;

public class BleNearUnlockService extends JobBaseService {
    private static final String TAG = "BleNearUnlockService";

    /**
     * onHandleWork runs on a background worker thread, so every manager call is posted through
     * this main-looper handler and runs later, in the order it was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void enqueueNearUnlockWork(Context context,  Intent work) {
        // JobIntentService needs one fixed job id for all work of a class; 9578 differs from the
        // 9577 that GeoFenceService uses.
        JobIntentService.enqueueWork(context, BleNearUnlockService.class, 9578, work);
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
    public void onHandleWork(Intent data) {
        // A missing extra yields null; a null deviceId is passed straight on to the manager.
        String type = data.getStringExtra("type");
        final String deviceId = data.getStringExtra("devId");
        L.i(TAG, "onHandleWork, type: " + type);
        // TextUtils.equals is null-safe, so a null type matches no branch and the intent is
        // dropped.
        if (TextUtils.equals("cancelIBeaconNearUnlock", type)) { //取消近场解锁
            L.e(TAG, "handle: cancelIBeaconNearUnlock, devId:" + deviceId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockManager.INSTANCE.cancelNearUnlock(deviceId);
                }
            });
        } else if (TextUtils.equals("openDoor", type)) { //直接开门
            L.e(TAG, "handle: openDoorDirectly, devId: " + deviceId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The open, connect and find paths set the unlock flag to true before calling
                    // the manager; the cancel path leaves the flag unchanged.
                    NearUnlockUtils.setUnlockFlag(deviceId, true);
                    NearUnlockManager.INSTANCE.openDoorDirectly(deviceId);
                }
            });
        } else if (TextUtils.equals("connect", type)) {
            L.e(TAG, "handle: connectDirectly, devId: " + deviceId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockUtils.setUnlockFlag(deviceId, true);
                    NearUnlockManager.INSTANCE.connectDevice(deviceId);
                }
            });
        } else if (TextUtils.equals("findDevice", type)) { //iBeacon 扫描到设备
            L.e(TAG, "handle: receive iBeacon from device, devId: " + deviceId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NearUnlockUtils.setUnlockFlag(deviceId, true);
                    NearUnlockManager.INSTANCE.findDevice(deviceId);
                }
            });
        }
    }
}
