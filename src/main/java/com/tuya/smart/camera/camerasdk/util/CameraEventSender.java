/*
 * Builds a CameraNotifyModel for a device, action and sub-action, logs it, and hands it to
 * EventSender.notifyCameraMessage. Success events carry status 1 and may attach an object. Failure
 * events carry status 2 with an error code and message. Every public method goes through
 * generateCameraNotifyModel and the private single-argument sendEvent, so those two set the shared
 * fields and dispatch.
 */
package com.tuya.smart.camera.camerasdk.util;

import android.util.Log;

import com.tuya.smart.camera.camerasdk.event.EventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraEventSender {
    private static CameraNotifyModel generateCameraNotifyModel(String devId,
                                                               CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status) {
        CameraNotifyModel model = new CameraNotifyModel(devId);
        model.setSubAction(subAction);
        model.setAction(action);
        model.setStatus(status);
        return model;
    }

    /**
     * These status-only overloads are private; callers choose the status through sendSuccessEvent
     * or sendFailEvent.
     */
    private static void sendEvent(String devId,
                                  CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status) {
        CameraNotifyModel model = generateCameraNotifyModel(devId, action, subAction, status);
        sendEvent(model);
    }

    private static void sendEvent(String devId,
                                  CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int status, Object obj) {
        CameraNotifyModel model = generateCameraNotifyModel(devId, action, subAction, status);
        model.setObj(obj);
        sendEvent(model);
    }

    public static void sendSuccessEvent(String devId,
                                        CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction) {
        sendEvent(devId, action, subAction, 1);
    }

    public static void sendSuccessEvent(String devId,
                                        CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        sendEvent(devId, action, subAction, 1, obj);
    }

    public static void sendFailEvent(String devId,
                                     CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, String code, String error) {
        // Failures get no attached object; only the code and message are set beyond the shared
        // fields.
        CameraNotifyModel model = generateCameraNotifyModel(devId, action, subAction, 2);
        model.setErrorCode(code);
        model.setErrorMsg(error);
        sendEvent(model);
    }

    private static void sendEvent(CameraNotifyModel model) {
        // The model's toString goes into the debug log before dispatch.
        Log.d("CameraHuohuo", "sendEvent " + model);
        EventSender.notifyCameraMessage(model);
    }
}
