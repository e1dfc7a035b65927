/*
 * Provides the shared base for camera classes. It holds the device, its gateway wrapper, two
 * playback caches and the flags that the is... queries report, and turns the outcomes of camera
 * operations into CameraNotifyModel events. Subclasses call the protected notify methods when an
 * operation finishes; each one updates its matching flag, where it has one, and then calls a
 * private sendEvent overload. Each sendEvent builds a model through the generateCameraNotifyModel
 * overloads, which all end in the one that stamps device id, action, sub-action and status, and
 * then passes the model to EventSender.notifyCameraMessage. Status 1 marks success, 2 marks
 * failure, and 0 is used for playback over.
 */
package com.tuya.cameralib.sdk.base;

import android.content.Context;

import com.tuya.cameralib.sdk.ISyteNoCamera;
import com.tuya.cameralib.sdk.bean.CameraSDInfoBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.cameralib.sdk.event.EventSender;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.smart.android.device.SyteNoDevice;
import com.tuya.smart.android.device.bean.GwWrapperBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCamera implements ISyteNoCamera {
    public static final String TAG = "BaseCameraHuohuo";

    /**
     * The notify methods below set these flags from reported outcomes, and the is... methods
     * return them as they stand. Muting starts true; the other flags start false.
     */
    protected boolean mIsMonitoring = false;
    protected boolean mIsRecording = false;
    protected boolean mIsTalkBacking = false;
    protected boolean mIsMuting = true;
    protected boolean mIsCameraMoving = false;
    protected boolean mIsBackDataPlaying = false;

    /**
     * Each camera gets its own empty map, and getPlaybackDataMonthCache returns it by reference,
     * so entries that callers add stay for the life of this instance.
     */
    protected Map<String, List<String>> mBackDataMonthCache;

    /**
     * Like the month cache, this map is returned live by getPlaybackDataDayCache, so callers fill
     * and read the same map.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache;

    protected Context mContext;

    protected DeviceBean mDeviceBean;

    protected GwWrapperBean mGwWrapperBean;


    /**
     * deviceBean must be non-null: its id is read here for the gateway lookup and again whenever
     * an event model is built.
     */
    public BaseCamera(Context context, DeviceBean deviceBean) {
        this.mContext = context;
        this.mDeviceBean = deviceBean;
        mBackDataMonthCache = new HashMap<>();

        mBackDataDayCache = new HashMap<>();
        // The gateway wrapper is looked up once from the SyteNoDevice singleton, and nothing in
        // this class refreshes it later.
        mGwWrapperBean = SyteNoDevice.getInstance().getGw(deviceBean.getDevId());
    }

    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mBackDataMonthCache;
    }

    @Override
    public Map<String, List<TimePieceBean>> getPlaybackDataDayCache() {
        return mBackDataDayCache;
    }

    /**
     * This does nothing here. SyteNoCameraFactory.onDestroySyteNoCamera calls it before dropping
     * its instance, so a subclass that needs cleanup overrides it.
     */
    public void onDestroy() {

    }

    /**
     * An int argument resolves to the int sendEvent overload, which stores the progress value as
     * the model object.
     */
    protected void notifyFirmwareUpgradeProcess(int progress) {
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.PROGRESS, 1, progress);
    }

    protected void notifyFirmwareUpgradeOver() {
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.OVER, 1);
    }

    protected void notifyFirmwareUpgradeStart() {
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.START, 1);
    }

    protected void notifyFirmwareUpgradeFail(String msg) {
        // The failure is reported under SUB_ACTION.START with status 2, and msg is the model
        // object.
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.START, 2, msg);
    }

    protected void notifyFirmwareUpgradeCheckSuccess(UpgradeInfoBean upgradeBean) {
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS, 1, upgradeBean);
    }

    protected void notifyFirmwareUpgradeCheckFail(String msg) {
        sendEvent(ACTION.FIRMWARE_UPGRADE, SUB_ACTION.REQUEST_STATUS, 2, msg);
    }


    protected void notifyGetSdcardStatusSuccess(CameraSDInfoBean sdBean, long time) {
        // The Object-plus-long arguments select the (Object, long) sendEvent overload, so sdBean
        // becomes the model object.
        sendEvent(ACTION.SDCARD, SUB_ACTION.REQUEST_STATUS, 1, sdBean, time);
    }

    protected void notifyPlaybackResumeSuccess() {
        // The flag is updated before the event is built, so it already holds the new value when
        // EventSender.notifyCameraMessage runs.
        mIsBackDataPlaying = true;
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, 1);
    }

    protected void notifyPlaybackResumeFail(String code, String msg, long time) {
        // On this failure path msg becomes the model object and code becomes the model's error
        // code.
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.RESUME, 2, msg, time, code);
    }

    protected void notifyPlaybackPauseSuccess() {
        mIsBackDataPlaying = false;
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.PAUSE, 1);
    }

    protected void notifyPlaybackStop() {
        mIsBackDataPlaying = false;
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.STOP, 1);
    }

    protected void notifyPlaybackStartSuccess(String con) {
        // Starting playback clears the preview flag, and notifyStartPreviewSuccess does the
        // reverse. Through these two calls, isPreviewOn and isPlaybackStarting are never both set.
        mIsBackDataPlaying = true;
        mIsMonitoring = false;
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.START, 1, con);
    }

    protected void notifyPlaybackStartFail(String code, String msg, long time) {
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.START, 2, msg, time, code);
    }

    protected void notifyPlaybackOver() {
        // Playback over is the only event sent with status 0.
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.OVER, 0);
    }

    protected void notifyRequestPlaybackMonthDataSuccess(boolean isInit) {
        // A boolean cannot widen to int or long, so it is boxed and goes through the Object
        // overload as the model object.
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_MONTH_DATE, 1, isInit);
    }

    protected void notifyRequestPlaybackDayDataSuccess(String date) {
        sendEvent(ACTION.PLAYBACK_DATA, SUB_ACTION.REQUEST_DAY_DATE, 1, date);
    }

    protected void notifyMuteSet(boolean curMuteStatus) {
        // The reported state is stored rather than toggled, so a repeated call with the same value
        // leaves the flag unchanged.
        this.mIsMuting = curMuteStatus;
        sendEvent(ACTION.MUTE_SET, SUB_ACTION.NONE, 1, curMuteStatus);
    }

    protected void notifyPtzStopSuccess() {
        mIsCameraMoving = false;
        sendEvent(ACTION.PTZ, SUB_ACTION.STOP, 1);
    }

    protected void notifyPtzSuccess() {
        mIsCameraMoving = true;
        sendEvent(ACTION.PTZ, SUB_ACTION.START, 1);
    }

    protected void notifyPtzFail(String code) {
        // A failed PTZ move clears the moving flag and is sent as START with status 2.
        mIsCameraMoving = false;
        sendEvent(ACTION.PTZ, SUB_ACTION.START, 2);
    }

    protected void notifyStartTalkSuccess() {
        mIsTalkBacking = true;
        sendEvent(ACTION.TALK, SUB_ACTION.START, 1);
    }

    protected void notifyStartTalkFail(String msg) {
        mIsTalkBacking = false;
        sendEvent(ACTION.TALK, SUB_ACTION.START, 2, msg);
    }

    protected void notifyStopTalk() {
        mIsTalkBacking = false;
        sendEvent(ACTION.TALK, SUB_ACTION.STOP, 1);
    }

    protected void notifyVoice(int voice) {
        sendEvent(ACTION.TALK, SUB_ACTION.VOICE, 1, voice);
    }

    protected void notifyStartRecordStop(String path) {
        mIsRecording = false;
        sendEvent(ACTION.RECORD, SUB_ACTION.STOP, 1, path);
    }

    protected void notifyStartRecordSuccess(String path) {
        mIsRecording = true;
        sendEvent(ACTION.RECORD, SUB_ACTION.START, 1, path);
    }

    protected void notifyStartRecordFail(String msg) {
        mIsRecording = false;
        sendEvent(ACTION.RECORD, SUB_ACTION.START, 2, msg);
    }

    protected void notifySnapSuccess(String path) {
        sendEvent(ACTION.SNAP, SUB_ACTION.NONE, 1, path);
    }

    protected void notifyStartPreviewSuccess() {
        mIsMonitoring = true;
        mIsBackDataPlaying = false;
        sendEvent(ACTION.PREVIEW, SUB_ACTION.START, 1);
    }

    protected void notifyMessageFail(ACTION action, SUB_ACTION subAction, String code, String msg, long time) {
        // A null action is replaced by ACTION.NULL. subAction is passed on as given, even when it
        // is null.
        sendEvent(action == null ? ACTION.NULL : action, subAction, 2, msg, time, code);
    }

    protected void notifyMessageSuccess(ACTION action, SUB_ACTION subAction, long time, Object msg) {
        // The (long, Object) sendEvent overload carries msg as the model object.
        sendEvent(action == null ? ACTION.NULL : action, subAction, 1, time, msg);
    }

    /**
     * The int value is passed along and generateCameraNotifyModel stores it as the model object.
     */
    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, int msg) {
        // Passing an empty string and then the int selects the (String, int) generator, which
        // stores the int as the model object.
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, "", msg);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, "");
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, long msg) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, msg);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, long msg, Object obj) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, msg);
        // The payload is set after the model is built, because the long-based generator sets none.
        model.setObj(obj);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, Object msg) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, msg);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, Object msg, long time) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, msg, time);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, String msg) {
        // The cast selects the (int, Object) generator, so the text is stored as the model object.
        // The String overload sets only action, sub-action and status.
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, (Object) msg);
        EventSender.notifyCameraMessage(model);
    }

    private void sendEvent(ACTION action, SUB_ACTION subAction, int status, String msg, long time, String code) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, msg, time);
        // The error code is attached last, after msg has already been stored as the model object.
        model.setErrorCode(code);
        EventSender.notifyCameraMessage(model);
    }

    private CameraNotifyModel generateCameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, String errorMsg, int value) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, errorMsg);
        model.setObj(value);
        return model;
    }

    private CameraNotifyModel generateCameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, Object obj) {
        // This delegates with an empty message to the base generator and then attaches the
        // payload.
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, "");
        model.setObj(obj);
        return model;
    }

    private CameraNotifyModel generateCameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, Object errorMsg, long time) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, errorMsg);
        model.setObj(errorMsg);
        return model;
    }

    private CameraNotifyModel generateCameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, long time) {
        CameraNotifyModel model = generateCameraNotifyModel(action, subAction, status, "");
        return model;
    }

    private CameraNotifyModel generateCameraNotifyModel(ACTION action, SUB_ACTION subAction, int status, String errorMsg) {
        // Every generator overload ends here, so each model carries this camera's device id along
        // with its action, sub-action and status.
        CameraNotifyModel model = new CameraNotifyModel(mDeviceBean.getDevId());
        model.setSubAction(subAction);
        model.setAction(action);
        model.setStatus(status);
        return model;
    }

    @Override
    public boolean isPreviewOn() {
        return mIsMonitoring;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public boolean isMuting() {
        return mIsMuting;
    }

    @Override
    public boolean isCameraMoving() {
        return mIsCameraMoving;
    }

    @Override
    public boolean isTalkBacking() {
        return mIsTalkBacking;
    }

    @Override
    public boolean isPlaybackStarting() {
        return mIsBackDataPlaying;
    }

    protected void notifyHDSetSuccess() {
        // The HD set and request successes carry no payload. A set failure carries msg as the
        // model object.
        sendEvent(ACTION.HD_STATUS, SUB_ACTION.SET_STATUS, 1);
    }

    protected void notifyHDReqSuccess() {
        sendEvent(ACTION.HD_STATUS, SUB_ACTION.REQUEST_STATUS, 1);
    }

    protected void notifyHDSetFail(String msg) {
        sendEvent(ACTION.HD_STATUS, SUB_ACTION.SET_STATUS, 2, msg);
    }

    protected void notifyRequestWifiSignalSuccess(Object msg) {
        // The signal value, of whatever type the caller passes, goes out unchanged as the model
        // object with status 1.
        sendEvent(ACTION.WIFI_SIGNAL, SUB_ACTION.NONE, 1, msg);
    }
}
