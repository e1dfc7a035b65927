/*
 * Has only static methods, which share one builder that sets the device id, action, sub-action and
 * status. One success overload also attaches a payload object, and the failure sender attaches a
 * code and a message. Each call builds a fresh model and sends it at once, so nothing is kept
 * between calls.
 */
package com.tuya.cameralib.sdk.util;

import com.tuya.cameralib.sdk.event.EventSender;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;

/**
 * Builds the camera library's CameraNotifyModel events and hands them to its EventSender. Status 1
 * means success, and 2 means failure with a code and message.
 */
public class CameraEventSender {
    private static CameraNotifyModel generateCameraNotifyModel(String devId, CameraNotifyModel.ACTION action,
                                                               CameraNotifyModel.SUB_ACTION subAction, int status) {
        // Each event gets a fresh model, so senders never share or change a model already
        // dispatched.
        CameraNotifyModel model = new CameraNotifyModel(devId);
        model.setSubAction(subAction);
        model.setAction(action);
        model.setStatus(status);
        return model;
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action,
                                        CameraNotifyModel.SUB_ACTION subAction) {
        EventSender.notifyCameraMessage(generateCameraNotifyModel(devId, action, subAction,
                CameraNotifyModel.STATUS_SUCCESS));
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action,
                                        CameraNotifyModel.SUB_ACTION subAction, Object obj) {
        // The payload is attached after the common fields, and its type is not checked here;
        // receivers get whatever the caller passed.
        CameraNotifyModel model = generateCameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_SUCCESS);
        model.setObj(obj);
        EventSender.notifyCameraMessage(model);
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action,
                                     CameraNotifyModel.SUB_ACTION subAction, String code, String error) {
        CameraNotifyModel model = generateCameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_FAIL);
        // The code and the message are set as given, including null, with no defaults filled in.
        model.setErrorCode(code);
        model.setErrorMsg(error);
        EventSender.notifyCameraMessage(model);
    }
}
