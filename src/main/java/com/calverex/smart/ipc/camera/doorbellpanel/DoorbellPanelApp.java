/*
 * Routes doorbell actions to screens and keeps a process-wide in-call mark. route handles two
 * actions: "camera_door_bell" opens the ringing screen, and "camera_action_doorbell" opens the
 * direct live screen. For the second action it first checks call status with the server, unless
 * is_from_mqtt is 1. The in-call flag and message id live in ActivityUtils; setDoorbellInCall sets
 * them before launch and clears them after one second unless the direct camera screen is on top.
 * While the flag is set, a new ring gets at most a toast, and for the second action it may also be
 * refused and a failure event sent.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;

import java.util.HashMap;
import java.util.Map;

@ThingOptionalApi
@ThingRouter
public class DoorbellPanelApp extends ModuleApp {

    /**
     * One instance is reused for every call status query this module makes.
     */
    private DoorbellCallStatusBusiness callStatusBusiness = new DoorbellCallStatusBusiness();

    /**
     * Returns true only when the top activity's name equals the full class name of
     * DoorBellDirectCameraActivity; a null or empty name gives false.
     */
    private boolean isDoorbellActivityOnTop() {
        String currentActivityName = AppUtils.getTopActivityName();
        if (TextUtils.isEmpty(currentActivityName)) {
            return false;
        }
        return TextUtils.equals(currentActivityName, DoorBellDirectCameraActivity.class.getName());
    }

    /**
     * 设置doorbell在通话状态的一些标记字段
     *
     * @param messageId 消息id
     */
    @SuppressLint("HandlerCheck")
    private void setDoorbellInCall(String messageId) {
        // The flags are set before the screen starts, so a ring that arrives while the screen is
        // still launching already sees the doorbell as busy.
        ActivityUtils.setDoorbellInCall(true);
        ActivityUtils.setDoorbellMessageId(messageId);
        Handler handler = new Handler(Looper.getMainLooper());
        // After 1000 ms on the main looper, if the direct camera screen is not on top, both flags
        // are reset so later rings are not treated as busy. If it is on top, the flags are left
        // set here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDoorbellActivityOnTop()) {
                    ActivityUtils.setDoorbellInCall(false);
                    ActivityUtils.setDoorbellMessageId(null);
                }
            }
        }, 1000);
    }

    @Override
    public void route(Context context, String action, Bundle bundle, final int flags) {
        L.e("DoorbellPanelApp", "go " + action);
        if (TextUtils.equals(action, "camera_door_bell")) {
            // Another kind of doorbell rings (CameraApp): its ringing screen opens; during a call a
            // toast names the device instead.
            String devId = bundle.getString("devId");
            // Busy case: with an empty devId or an unknown device nothing is shown, and the
            // ringing screen is still not opened.
            if (ActivityUtils.isDoorbellInCall()) {
                DeviceBean deviceBean = TextUtils.isEmpty(devId) ? null
                        : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    CameraToastUtil.m(context, deviceBean.name + "\n"
                            + context.getString(R.string.O1), Toast.LENGTH_LONG, Gravity.CENTER);
                }
                return;
            }
            // The incoming bundle and flags are passed on unchanged to the ringing screen.
            IntentUtils.startActivity(context, bundle, flags, DoorBellCallingActivity.class);
            return;
        }
        if (TextUtils.equals(action, "camera_action_doorbell")) {

            final String uuid = bundle.getString("extra_camera_uuid");
            final String messageId = bundle.getString("msgid");
            //是否doorbell收到振铃后进来的，如果是强制拉起振铃界面，不走鉴权
            final int isAck = bundle.getInt("is_from_mqtt", 0);
            //通用事件上报时需要，表示当前事件是doorbell还是cameraPanel
            final String panelType = bundle.containsKey("extra_camera_type") ? bundle.getString("extra_camera_type") : "";
            if (ActivityUtils.isDoorbellInCall()) {
                // With an empty uuid nothing happens at all: no refusal, no toast and no event.
                if (!TextUtils.isEmpty(uuid)) {
                    L.e("DoorbellPanelApp", "ac doorbell in calling messageId=" + messageId + ", current=" + ActivityUtils.getDoorbellMessageId());
                    DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(uuid);
                    // A ring that carries the same message id as the active call is not refused;
                    // only a different id is refused and toasted. The device must be known and the
                    // doorbell SDK must be present.
                    if (deviceBean != null && ThingIPCSdk.getDoorbell() != null && !TextUtils.equals(messageId, ActivityUtils.getDoorbellMessageId())) {
                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                        CameraToastUtil.m(context, deviceBean.name + "\n"
                                + context.getString(R.string.O1), Toast.LENGTH_LONG, Gravity.CENTER);
                    }
                    //doorbell正在通话需上报事件
                    AbsCameraEventReportService cameraTimeOutEventReportService = (AbsCameraEventReportService) MicroServiceManager.b()
                            .a(AbsCameraEventReportService.class.getName());
                    // The busy event with errorReason "1004" is sent whenever uuid is non-empty
                    // and the service exists, whether or not the ring was refused above.
                    if (cameraTimeOutEventReportService != null) {
                        Map<String, Object> extraMap = new HashMap<>();
                        extraMap.put("errorReason", "1004");
                        extraMap.put("type", panelType);
                        cameraTimeOutEventReportService.send43FailStatEvent(extraMap);
                    }
                }
            } else {
                // With is_from_mqtt set to 1, the server status query is skipped and the live
                // screen is opened at once.
                if (isAck == 1) {
                    //强制拉起设备面板
                    L.e("DoorbellPanelApp", "app is in foreground, skip getDoorbellCallStatus messageId=" + messageId);
                    setDoorbellInCall(messageId);
                    IntentUtils.startActivity(context, bundle, flags, DoorBellDirectCameraActivity.class);
                } else {
                    callStatusBusiness.getCallStatus(uuid, new Business.ResultListener<JSONObject>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                            L.c("DoorbellPanelApp", "getDoorbellCallStatus failure messageId=" + messageId + ", errorCode=" + businessResponse.getErrorCode() + ", errorMsg=" + businessResponse.getErrorMsg());
                            // On failure the generic device panel is opened for uuid instead of
                            // the live screen.
                            UrlRouter.open(context, UrlRouter.f() + "://panel?" + "devId=" + uuid);
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                            L.e("DoorbellPanelApp", "getDoorbellCallStatus success messageId=" + messageId);
                            if (jsonObject != null && jsonObject.containsKey("callStatus")) {
                                int callStatus = jsonObject.getIntValue("callStatus");
                                L.e("DoorbellPanelApp", "doorbell calling status=" + callStatus);
                                // Only callStatus 0 opens the live screen. Any other value shows a
                                // toast and opens the device panel: 3 uses string V9, and any
                                // other value, for example 1, uses K9.
                                if (callStatus == 0) {
                                    setDoorbellInCall(messageId);
                                    IntentUtils.startActivity(context, bundle, flags, DoorBellDirectCameraActivity.class);
                                } else {
                                    if (callStatus == 3) {
                                        CameraToastUtil.j(context, R.string.V9);
                                    } else {
                                        CameraToastUtil.j(context, R.string.K9);
                                    }
                                    UrlRouter.open(context, UrlRouter.f() + "://panel?" + "devId=" + uuid);
                                }
                            } else {
                                // A null body or a body without callStatus is handled like a
                                // failure and opens the device panel.
                                L.c("DoorbellPanelApp", "getDoorbellCallStatus data is null");
                                UrlRouter.open(context, UrlRouter.f() + "://panel?" + "devId=" + uuid);
                            }
                        }
                    });
                }
                // This runs on every not-in-call path, both when the server check is skipped and
                // when it is requested. It does not wait for the status callbacks.
                AbsCameraPushService cameraPushService = (AbsCameraPushService) MicroServiceManager.b()
                        .a(AbsCameraPushService.class.getName());
                if (cameraPushService != null) {
                    cameraPushService.stopThingCameraService();
                } else {
                    L.c("DoorbellPanelApp", "impl of AbsCameraPushService not found");
                }
            }
        }
    }
}
