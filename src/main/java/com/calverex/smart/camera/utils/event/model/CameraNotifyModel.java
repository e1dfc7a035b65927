/*
 * Carries the result of one camera step from the code that runs it to its listeners: the device
 * id, the ACTION and SUB_ACTION of the step, a result status, an optional payload, an error code
 * and message, and the identity of whoever asked. A new model holds only its device id, with
 * status STATUS_NONE and subAction NONE, and the rest is filled in through setters before it is
 * sent. Most fields can be read under several names: a plain getter, a playback-style alias such
 * as getType or getCode, and a one-letter form. Every name for a field returns that same field, so
 * readers may use whichever form they know.
 */
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {

    /**
     * Values for status are STATUS_NONE until a result is recorded, then STATUS_SUCCESS or
     * STATUS_FAIL; they are plain ints, so setStatus accepts any number without checking.
     */
    public  static final int STATUS_NONE=0;
    public  static final int STATUS_SUCCESS=1;
    public  static final int STATUS_FAIL=2;
    /**
     * Left null until setAction is called; getAction, getType and a all return it.
     */
    private ACTION action;
    /**
     * Defaults to NONE, so a step that sets no sub-action never reads back as null.
     */
    private SUB_ACTION subAction=SUB_ACTION.NONE;
    private String devId;
    /**
     * The payload, of whatever type the action needs; getObj, getValue and f all return it.
     */
    private Object obj;
    private int status=STATUS_NONE;
    private String errorCode;
    private String errorMsg;
    /**
     * The identity of the object that asked for the step, so a panel handles only its own results.
     */
    private int sourceId;

    /**
     * Only the device id is set here, so a model built and sent without setAction carries a null
     * action.
     */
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

    /**
     * The only way to set sourceId; it is read back through getTargetHash or e, and it stays 0 if
     * never set.
     */
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /** The action under the name the playback model reads it by. */
    public ACTION getType() {
        return action;
    }

    /** The sub-action under the name the playback model reads it by. */
    public SUB_ACTION getSubType() {
        return subAction;
    }

    /** The identity of the object that asked for the step (the playback model's name). */
    public int getTargetHash() {
        return sourceId;
    }

    /**
     * Same field as getErrorCode, under the playback model's name; getMsg and getValue likewise
     * mirror getErrorMsg and getObj.
     */
    public String getCode() {
        return errorCode;
    }

    public String getMsg() {
        return errorMsg;
    }

    public Object getValue() {
        return obj;
    }

    /** Short form of getAction. */
    public ACTION a() {
        return action;
    }

    /** Short form of getErrorCode. */
    public String c() {
        return errorCode;
    }

    /** Short form of getErrorMsg. */
    public String d() {
        return errorMsg;
    }

    /** The identity of the object that asked for the step. */
    public int e() {
        return sourceId;
    }

    /** Short form of getObj. */
    public Object f() {
        return obj;
    }

    /** Short form of getStatus. */
    public int g() {
        return status;
    }

    /** Short form of getSubAction. */
    public SUB_ACTION h() {
        return subAction;
    }

    /**
     * sourceId is left out, so models that differ only in requester print the same text.
     */
    @Override
    public String toString() {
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
     * Narrows an ACTION to the step within it; the data point operators report SET_STATUS by
     * default, and NONE stands for no narrower step.
     */
    public enum SUB_ACTION{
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
        UMOUNT,
        RECORD,
        AUDIO,
        SDCARD_STATUS,
        SWITCH,
        SEPARATION,
        SENSITIVITY,
        ALL_TIME,
        TIME_PIECE,
        RECORD_NATIVE,
        VOLUME,
        CONTROLBORAD_REQUEST_DAY,
        CONTROLBORAD_STOP_PLAY,
        CONTROLBORAD_START_PLAY,
        CONTROLBORAD_STOP_PLAYBACK,
        CLOUD_CONFIG_DATA,
        VIDEO_INFO,
        CHANNEL,
    }

    /**
     * The kind of step a model reports; each data point operator picks one in getNotifyAction, for
     * example BULB for the bulb switch and CALIBRATION for calibration.
     */
    public enum ACTION{
        CONNECT,
        SESSION,
        FRAME_DATA,
        IFRAME,
        PREVIEW,
        SNAP,
        RECORD,
        TOCO_CONFIG,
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
        MOTION_TRACKING,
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
        /**
         * An ordinary constant: a model with action NULL differs from one whose action was never
         * set, which holds Java null.
         */
        NULL,
        CLOUD_STORAGE,
        ELECTRIC,
        ELECTRIC_MODE,
        ELECTRIC_LOW_POWER_TIP,
        WIRELESS_AWAKE,
        SDCARD_RECORD_SWITCH,
        RECORD_MODEL,
        DUPLEX,
        ELECTRIC_LOCK,
        PIR,
        DOOR_BELL_PICTURE,
        DOOE_BELL_RING_EXIST_STATUS,
        DOOR_BELL_RING_SOUNDS_SELECT,
        DOOR_BELL_RING_VOLUME,
        TOCO_DEVICE_VOLUME,
        TOCO_SET_DEVICE_VOLUME,
        CLOUD_VIDEO,
        DEVICE_RESTART,
        DEVICE_REMOVE,
        DEVICE_UPDATE,
        ALERT_SIREN,
        CHIME_SIGNAL,
        DELETE_MESSAGE,
        DEVICE_STATUS,
        DISPLAY_BRIGHT,
        ELECTRIC_REPORT,
        HUNAN_FILTER,
        IPC_AP_SWITCH,
        IPC_AP_SYNC_TIME,
        IPC_DOORBELL_FEEDBACK,
        IPC_PIR,
        MIC_SENSITIVITY_SETTING,
        NETWORK_STATUS,
        RECORD_AOV_CUSTOMIZE_FRAME,
        RECORD_AOV_MODEL,
        SIREN_DURATION,
        SIREN_SOUND,
        SIREN_VOLUME,
        SOUND_SWITCH,
        STATION_DOORBELL_DURATION,
        STATION_DOORBELL_VOLUME,
        STATION_SD_FORMAT,
        STATION_SD_FORMAT_STATE,
        STATION_SD_STORAGE,
        STATION_SD_UMOUNT,
        STATION_SIREN_INTERVAL,
        STATION_SIREN_SOUND,
        STATION_SIREN_VOLUME,
        STATION_STORAGE_CUR_SET,
        VIDEO_LAYOUT,
        PRESET_SET
    }
}
