package unnamed;

import com.calverex.smart.sdk.ThingSdk;

/**
 * Posts a camera device's {@link CameraEvent} on the app's event bus, where the camera panels and
 * models receive it (CameraNotifyEvent.onEventMainThread). A success has status 1, a failure
 * status 2 with its error code and message (the event's value). The event's data is the sender's
 * identity (System.identityHashCode), so that a receiver can tell senders apart.
 */
public final class DeviceEventDispatcher {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    private DeviceEventDispatcher() {
    }

    private static void post(CameraEvent event) {
        ThingSdk.getEventBus().post(event);
    }

    /** The step succeeded. */
    public static void dispatch(String devId, CameraEvent.CameraEventType type,
                                CameraEvent.CameraEventAction action, int sourceId) {
        post(new CameraEvent(devId, type, action, STATUS_SUCCESS, null, sourceId, null));
    }

    public static void sendSuccess(String devId, CameraEvent.CameraEventType type,
                                   CameraEvent.CameraEventAction action, int sourceId) {
        dispatch(devId, type, action, sourceId);
    }

    public static void trackEvent(String devId, CameraEvent.CameraEventType type,
                                  CameraEvent.CameraEventAction action, int sourceId) {
        dispatch(devId, type, action, sourceId);
    }

    public static void trackErrorEvent(String devId, CameraEvent.CameraEventType type,
                                       CameraEvent.CameraEventAction action, String errorCode,
                                       String errorMsg, int sourceId) {
        postEvent(devId, type, action, errorCode, errorMsg, sourceId);
    }

    /** The step failed with this error code and message. */
    public static void postEvent(String devId, CameraEvent.CameraEventType type,
                                 CameraEvent.CameraEventAction action, String errorCode,
                                 String errorMsg, int sourceId) {
        post(new CameraEvent(devId, type, action, STATUS_FAILURE, errorCode, sourceId, errorMsg));
    }

    public static void sendFailure(String devId, CameraEvent.CameraEventType type,
                                   CameraEvent.CameraEventAction action, String errorCode,
                                   String errorMsg, int sourceId) {
        postEvent(devId, type, action, errorCode, errorMsg, sourceId);
    }

    public static void reportEvent(String devId, CameraEvent.CameraEventType type,
                                   CameraEvent.CameraEventAction action, int sourceId) {
        dispatch(devId, type, action, sourceId);
    }

    public static void reportFailure(String devId, CameraEvent.CameraEventType type,
                                     CameraEvent.CameraEventAction action, String errorCode,
                                     String errorMsg, int sourceId) {
        postEvent(devId, type, action, errorCode, errorMsg, sourceId);
    }
}
