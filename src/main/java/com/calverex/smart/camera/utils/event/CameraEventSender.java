package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;

/**
 * Posts a camera's notifications (CameraNotifyModel) on the app's event bus, where the camera
 * models hear them (onEventMainThread). A success carries status 1 and its payload (without one,
 * the id of the object that sent it); a failure status 2 with an error code and message.
 */
public class CameraEventSender {

    private static CameraNotifyModel model(String devId, CameraNotifyModel.ACTION action,
                                           CameraNotifyModel.SUB_ACTION subAction, int status, Object obj,
                                           int sourceId) {
        CameraNotifyModel model = new CameraNotifyModel(devId);
        model.setSourceId(sourceId);
        model.setAction(action);
        model.setSubAction(subAction);
        model.setStatus(status);
        model.setObj(obj);
        return model;
    }

    private static void post(CameraNotifyModel model) {
        L.debug("CameraEventSender", "post " + model);
        ThingSdk.getEventBus().post(model);
    }

    /** The step succeeded; sourceId names the object that sent it. */
    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int sourceId) {
        post(model(devId, action, subAction, CameraNotifyModel.STATUS_SUCCESS, sourceId, sourceId));
    }

    /** The step failed with this error code and message. */
    public static void sendFailureEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                         String errorCode, String errorMsg, int sourceId) {
        CameraNotifyModel model = model(devId, action, subAction, CameraNotifyModel.STATUS_FAIL, sourceId, sourceId);
        model.setErrorCode(errorCode);
        model.setErrorMsg(errorMsg);
        post(model);
    }

    /** The step succeeded with this payload. */
    public static void sendValueEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                         Object obj, int sourceId) {
        post(model(devId, action, subAction, CameraNotifyModel.STATUS_SUCCESS, obj, sourceId));
    }

    public static void sendEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, int sourceId) {
        sendSuccessEvent(devId, action, subAction, sourceId);
    }

    public static void sendEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                 Object obj, int sourceId) {
        sendValueEvent(devId, action, subAction, obj, sourceId);
    }

    /** A device's online or network status: the payload is the status. */
    public static void sendStatusEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                       boolean status, int sourceId) {
        sendValueEvent(devId, action, subAction, status, sourceId);
    }

    public static void sendErrorEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                      String errorCode, String errorMsg, int sourceId) {
        sendFailureEvent(devId, action, subAction, errorCode, errorMsg, sourceId);
    }
}
