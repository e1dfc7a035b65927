/*
 * Describes one camera event for the event bus: the device, the feature (ACTION), the step within
 * it (SUB_ACTION), an untyped payload, a result status and an error code and message. Only devId
 * comes from the constructor. subAction starts as NONE and status as STATUS_NONE, while action,
 * obj and the error fields stay null until set. obj is typed Object, so a receiver must cast it
 * itself.
 */
package com.tuya.cameralib.sdk.event.model;

public class CameraNotifyModel {
    /**
     * Status codes: 0 before any outcome, 1 on success, 2 on failure. setStatus accepts any int
     * and does not check it against these.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    private String devId;
    /**
     * Left null by the constructor, so a switch over getAction() throws NullPointerException if
     * setAction was never called.
     */
    private ACTION action;
    /**
     * Defaults to NONE rather than null, so a switch over getSubAction() does not throw for models
     * that never set one.
     */
    private SUB_ACTION subAction = SUB_ACTION.NONE;
    private Object obj;
    private int status = STATUS_NONE;
    /**
     * Kept as a string, not an int, so it compares with equals rather than ==.
     */
    private String errorCode;
    private String errorMsg;


    public CameraNotifyModel(String devId) {
        this.devId = devId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public void setSubAction(SUB_ACTION subAction) {
        this.subAction = subAction;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // obj is printed through its own toString, so the output's length and content depend on
        // the payload type.
        return "CameraNotifyModel{" +
                "devId='" + devId + '\'' +
                ", action=" + action +
                ", subAction=" + subAction +
                ", obj=" + obj +
                ", status=" + status +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * Feature the event concerns. NULL is an ordinary constant, distinct from a null action
     * reference. RECORD_MODEL and DUPLEX share a line but are separate constants.
     */
    public enum ACTION {
        CONNECT,
        PREVIEW,
        SNAP,
        RECORD,
        TALK,
        MUTE_SET,
        PLAYBACK_DATA,
        FRAME_DIRECTION,
        PLAYBACK_TIME,
        HD_STATUS,
        SDCARD,
        FIRMWARE_UPGRADE,
        SLEEP,
        INDICATOR_LIGHT,
        WDR,
        IR_NIGHT_VISION_MODE,
        TRANSPARENT,
        WATERMARK,
        MOTION_MONITOR,
        CORRECT,
        SOUND_SENSITIVITY,
        PTZ,
        OPTICAL,
        WIFI_SIGNAL,
        TEMPERATURE_SIGNAL,
        HUMIDITY_SIGNAL,
        FPS,
        CALIBRATION,
        BULB,
        NULL,
        CLOUD_STORAGE,
        ELECTRIC,
        ELECTRIC_MODE,
        ELECTRIC_LOW_POWER_TIP,
        WIRELESS_AWAKE,
        SDCARD_RECORD_SWITCH,
        RECORD_MODEL,DUPLEX
    }

    /**
     * Values are independent of ACTION, so any pairing can be built; nothing here restricts which
     * sub-action goes with which action.
     */
    public enum SUB_ACTION {
        START,
        STOP,
        SEEK,
        PAUSE,
        RESUME,
        VOICE,
        OVER,
        NONE,
        REQUEST_MONTH_DATE,
        REQUEST_DAY_DATE,
        REQUEST_STATUS,
        REQUEST_STORAGE,
        SET_STATUS,
        PROGRESS,
        FORMAT,
        UMOUNT, RECORD, AUDIO, SDCARD_STATUS, SWITCH, SEPARATION, SENSITIVITY,
        ALL_TIME, TIME_PIECE, RECORD_NATIVE
    }


}
