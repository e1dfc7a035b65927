/*
 * Routes doorbell panel targets to their activities and keeps a second incoming call from opening
 * while one is in progress. The shared state is a process-wide calling flag held by
 * ActivityInitHelper. The calling route and the direct-camera route set the flag through
 * holdCallingFlag before they start their activity, and while it is set both routes show a busy
 * toast instead; the action route also refuses the new call by its message id. After either
 * incoming-call screen is started, the registered push service, if any, is asked to clear its
 * notifications.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.base.bean.CameraStatusBean;
import com.tuya.smart.camera.base.model.TuyaCameraObjectManager;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.ActivityInitHelper;
import unnamed.ActivityRouterUtils;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraStringIds;
import com.calverex.smart.api.service.MicroServiceManager;

public class DoorbellPanelApp extends ModuleApp {
    /**
     * True only when the top activity's class name is DoorBellCallingActivity or
     * DoorBellDirectCameraActivity. An empty or missing name counts as not active.
     */
    public final boolean isDoorbellActive() {
        String topActivityName = MicroContext.getTopActivityName();
        boolean isActive = false;
        if (TextUtils.isEmpty(topActivityName))
            return false;
        if (!TextUtils.equals(topActivityName, DoorBellCallingActivity.class.getName()) && !TextUtils.equals(topActivityName, DoorBellDirectCameraActivity.class.getName()))
            return false;
        isActive = true;
        return isActive;
    }

    // Marks a call as in progress and clears the mark after a second unless a calling screen is on top.
    @SuppressLint({"HandlerCheck"})
    public final void holdCallingFlag() {
        ActivityInitHelper.setCalling(true);
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DoorbellPanelApp.this.isDoorbellActive())
                    ActivityInitHelper.setCalling(false);
            }
        },1000L);
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // Set only on the two incoming-call routes, and read after the activity has been started.
        boolean clearPush = false;
        Class clazz;
        if (TextUtils.equals(target, "camera_door_bell")) {
            // While a call is flagged, a repeat camera_door_bell request starts no activity. It
            // shows the device name and the busy prompt when the device is known, and returns in
            // every case.
            if (ActivityInitHelper.isCalling()) {
                String devId = bundle.getString("devId");
                if (!TextUtils.isEmpty(devId)) {
                    DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                    if (deviceBean != null) {
                        L.debug("DoorbellPanelApp", "doorbell in calling devId:" + devId);
                        ToastUtil.showToast(context, deviceBean.name + "\n" + context.getString(CameraStringIds.ipc_call_prompt), 1, 17);
                    }
                }
                return;
            }
            clazz = DoorBellCallingActivity.class;
            // The flag is set before the activity is started below, so a request that arrives in
            // between already sees a call in progress.
            holdCallingFlag();
            clearPush = true;
        } else if (TextUtils.equals(target, "doorbell_camera_panel")) {
            clazz = DoorBellCameraActivity.class;
        } else if (TextUtils.equals(target, "doorbell_camera_playback_panel")) {
            clazz = DoorBellCameraPlayBackActivity.class;
        } else if (TextUtils.equals(target, "camera_action_doorbell")) {
            // Defaults to 0 when the key is absent; only the value 1 enables the already-playing
            // check below.
            int doorLock = bundle.getInt("doorlock", 0);
            if (ActivityInitHelper.isCalling()) {
                String devId = bundle.getString("extra_camera_uuid");
                String msgId = bundle.getString("msgid");
                if (!TextUtils.isEmpty(devId)) {
                    DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                    if (deviceBean != null && ThingIPCSdk.getDoorbell() != null) {
                        L.debug("DoorbellPanelApp", "ac doorbell in calling messageId:" + msgId);
                        // Unlike camera_door_bell, this route also refuses the new call by its
                        // message id. Nothing is refused or shown if the device is unknown or no
                        // doorbell SDK object is available.
                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(msgId);
                        ToastUtil.showToast(context, deviceBean.name + "\n" + context.getString(CameraStringIds.ipc_call_prompt), 1, 17);
                    }
                }
                return;
            }
            String devId = bundle.getString("extra_camera_uuid");
            bundle.getString("extra_camera_type");
            // A door-lock call whose camera object already reports playing is dropped silently: no
            // activity, no flag, no push clearing. For example, doorlock 1 with a playing stream
            // returns here, while doorlock 0 always continues.
            if (!TextUtils.isEmpty(devId) && doorLock == 1) {
                CameraStatusBean bean = TuyaCameraObjectManager.getInstance().getCameraObject(devId);
                if (bean != null && bean.isPlaying())
                    return;
            }
            clazz = DoorBellDirectCameraActivity.class;
            holdCallingFlag();
            clearPush = true;
        } else {
            // ipc_doorbell_remote_unlock maps to the remote unlock screen. Any other target leaves
            // clazz null, and that null is what the router receives.
            clazz = TextUtils.equals(target, "ipc_doorbell_remote_unlock") ? DoorbellRemoteUnlockActivity.class : null;
        }
        ActivityRouterUtils.startActivity(context, bundle, requestCode, clazz);
        // Push clearing happens only after an incoming-call screen has been started. A missing
        // service is logged rather than thrown.
        if (clearPush) {
            AbsCameraPushService service = (AbsCameraPushService) MicroServiceManager.getInstance().findService(AbsCameraPushService.class.getName());
            if (service != null) {
                service.clearPushNotification();
            } else
                L.error("DoorbellPanelApp", "impl of AbsCameraPushService not found");
        }
    }
}
