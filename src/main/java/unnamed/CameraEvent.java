package unnamed;

/**
 * An event about one camera device that its panels and models receive on the event bus
 * (CameraNotifyEvent.onEventMainThread): what happened (type), in which step (action), whether
 * it succeeded (status, error code) and what it carries (data, value).
 */
public class CameraEvent {

    public enum CameraEventType {
        CONNECT, SESSION, PREVIEW, FRAME_DATA, PLAYBACK_DATA, CLOUD_VIDEO, MOTION_MONITOR,
        ELECTRIC_LOW_POWER_TIP, IPC_AP_WIFI_CONNECT_SUCCESS, DEVICE_REMOVE, DEVICE_UPDATE,
        DEVICE_STATUS, NETWORK_STATUS, WIFI_SIGNAL, HUNAN_FILTER, NVR_PREVIEW, SDCARD, SLEEP,
        FIRMWARE_UPGRADE, ALERT_SIREN
    }

    /** The older pages' name for an event's type (getEventType): the same types. */
    public static final class EventType {
        /** The camera's Wi-Fi signal came: the value is its reading. */
        public static final CameraEventType WIFI_SIGNAL = CameraEventType.WIFI_SIGNAL;
        /** A camera of the multi-camera page: its stream was lost (CONNECT), its preview ran, its picture changed size. */
        public static final CameraEventType CONNECT = CameraEventType.CONNECT;
        public static final CameraEventType NVR_PREVIEW = CameraEventType.NVR_PREVIEW;
        public static final CameraEventType FRAME_CHANGED = CameraEventType.FRAME_DATA;

        private EventType() {
        }
    }

    public enum CameraEventAction {
        NONE, START, STOP, TIME_PIECE, REQUEST_DAY_DATE, VIDEO_INFO, PROGRESS, REQUEST_STATUS
    }

    /** The older pages' name for an event's step (the action). */
    public static final class Phase {
        public static final CameraEventAction START = CameraEventAction.START;
        public static final CameraEventAction STOP = CameraEventAction.STOP;

        private Phase() {
        }
    }

    /** An SD card event's step: the format's result, or its progress (action PROGRESS). */
    public enum SdcardEventType {
        FORMAT, PROGRESS
    }

    private final String devId;
    private final CameraEventType type;
    private final CameraEventAction action;
    private final int status;
    private final String errorCode;
    private final Object data;
    private final Object value;

    public CameraEvent(String devId, CameraEventType type, CameraEventAction action, int status,
                       String errorCode, Object data, Object value) {
        this.devId = devId;
        this.type = type;
        this.action = action;
        this.status = status;
        this.errorCode = errorCode;
        this.data = data;
        this.value = value;
    }

    public String getDevId() {
        return devId;
    }

    public CameraEventType getType() {
        return type;
    }

    public CameraEventType getEventType() {
        return type;
    }

    public CameraEventAction getAction() {
        return action;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    /** The sender's identity (System.identityHashCode), which the event's data carries; 0 without it. */
    public int getCallerHash() {
        return data instanceof Integer ? (Integer) data : 0;
    }

    public Object getValue() {
        return value;
    }

    // The older models' names: the result code is the status (1 success, 2 failure), the error
    // message the value a failure carries, the owner the sender's identity.

    /** The RN timeline's names: the time that a cloud video's event carries (its value), the request's mode (its status). */
    public Object getTime() {
        return value;
    }

    public int getMode() {
        return status;
    }

    public int getResultCode() {
        return status;
    }

    public String getErrorMessage() {
        return value == null ? null : String.valueOf(value);
    }

    public int getOwnerHashCode() {
        return getCallerHash();
    }

    public int getSenderId() {
        return getCallerHash();
    }

    public SdcardEventType getSdcardEventType() {
        return action == CameraEventAction.PROGRESS ? SdcardEventType.PROGRESS : SdcardEventType.FORMAT;
    }
}
