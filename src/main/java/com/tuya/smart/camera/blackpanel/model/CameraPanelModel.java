/*
 * Drives one camera device's panel. P2P calls on mFenriRaCamera handle connecting, preview, talk,
 * local recording, mute, snapshots and clarity, while mMQTTCamera handles PTZ, siren, sleep, power
 * and Wi-Fi queries. Each asynchronous result is reported to the UI by posting a numbered message
 * on mHandler, and the callbacks update shared flags (isPlaying, isTalking, isRecording,
 * isRequesting, muteValue) that later calls read. Camera events, frame callbacks, session status
 * and network changes arrive through the overridden hooks; some of them stop recording or talk, or
 * reset the connect guard. Per-device settings are read from and written to a
 * SharedPreferencesUtil keyed by the device id.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.content.Context;

import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.SyteNoCameraP2P;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.sdk.api.IResultCallback;

import java.nio.ByteBuffer;

import unnamed.CameraEvent;
import unnamed.CameraManager;
import unnamed.DeviceEventDispatcher;
import com.calverex.smart.camera.utils.L;
import com.calverex.stencil.utils.MessageUtil;
import unnamed.PictureUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * Receives camera events through onEventMainThread, frame and session callbacks through the base
 * model's overrides, and network changes through onEvent; all of them update the same flags the
 * public methods read.
 */
public class CameraPanelModel extends BaseCameraModel implements ITYCameraPanelModel, CameraNotifyEvent, NetWorkStatusEvent {

    private static final String TAG = "CameraPanelModel";

    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Clarity that startPlay passes to startPreview. It stays 4 until setVideoClarity succeeds or
     * getmCurrentVideoClarity loads the stored "camera_video_clarity" value.
     */
    private int mCurrentVideoClarity = 4;
    private boolean isTalking;
    private boolean isPlaying;
    private boolean isRecording;
    /**
     * Keeps connect from starting a second request while one is pending. It is cleared in both
     * connect callbacks, in disconnect, and when the network comes back.
     */
    private boolean isRequesting;
    private OnReConnectListener mReConnectListener;

    /**
     * Cached mute state, -1 until getMuteValue or a setMute callback fills it in. isMuting counts
     * -1 as muted, and setMuteValue turns -1 into a request for 1.
     */
    private int muteValue = -1;

    /**
     * Width, height and codec of the last frame seen, all starting at 0, so the first real frame
     * always counts as a format change.
     */
    private int curWidth;
    private int curHeight;
    private int codecId;
    /**
     * Play mode used by getMuteValue, setMuteOpen and snapShot. setResumeMute and setPauseMute
     * ignore it and always use LIVE.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;

    private HBusiness mHBusiness;

    /**
     * The HBusiness instance is created before the theme call because it is passed into that call.
     * super must run first, since getDevId and the handler come from the base model.
     */
    public CameraPanelModel(Context context, SafeHandler handler, String mDevId) {
        super(context, mDevId, handler);
        mHBusiness = new HBusiness();
        CameraSettingThemeUtils.getCameraThemeUI(context, mHBusiness, mDevId, 2, 1);
        sharedPreferencesUtil = new SharedPreferencesUtil(context, mDevId);
        CameraManager.getInstance().registerDevice(getDevId());
    }

    @Override
    public void getMuteValue() {
        if (mFenriRaCamera != null) {
            muteValue = mFenriRaCamera.getMute(mMode);
            mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
        }
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        int muteValue;
        if (this.muteValue == 1) {
            muteValue = 0;
        } else {
            muteValue = 1;
        }
        if (mFenriRaCamera != null) {
            mFenriRaCamera.setMute(mode, muteValue, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // The value the device confirms in data becomes the new cache, not the
                    // requested one. data must parse as a decimal integer, or Integer.parseInt
                    // throws.
                    CameraPanelModel.this.muteValue = Integer.parseInt(data);
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, CameraPanelModel.this.muteValue));

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1));

                }
            });
        }
    }

    @Override
    public void setMuteOpen() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.setMute(mMode, 0, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    muteValue = Integer.parseInt(data);
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1));

                }
            });
        }
    }

    @Override
    public int getLiveLastMuteValue() {
        return muteValue;
    }

    @Override
    public boolean isMuting() {
        // True for both 1 and the unread -1; only a confirmed 0 counts as not muting.
        return muteValue != 0;
    }

    @Override
    public void setResumeMute() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.setMute(ICameraP2P.PLAYMODE.LIVE, muteValue, null);
        }
    }

    @Override
    public void setPauseMute() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
        }
    }

    @Override
    public void snapShot(String local) {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.snapshot(local, mContext, mMode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
                }
            });
        }

    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public void setLocalCallMode() {
        mHandler.sendMessage(MessageUtil.getMessage(2094, 0, callMode()));
    }

    @Override
    public void generateMonitor(Object object) {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.generateCameraView(object);
        }
    }

    @Override
    public void startPlay() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.startPreview(mCurrentVideoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaying = true;
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    DeviceEventDispatcher.sendSuccess(getDevId(), CameraEvent.CameraEventType.PREVIEW, CameraEvent.CameraEventAction.START, System.identityHashCode(CameraPanelModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isPlaying = false;
                    // A failure with sessionId -1 or error -20002 calls disconnect, which also
                    // clears isRequesting so a later connect can run.
                    if (sessionId == -1 || errCode == -20002) {
                        disconnect();
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    DeviceEventDispatcher.sendFailure(getDevId(), CameraEvent.CameraEventType.PREVIEW, CameraEvent.CameraEventAction.START, "10004", "", System.identityHashCode(CameraPanelModel.this));
                }
            });
        }
    }

    @Override
    public void stopPlay() {
        if (mFenriRaCamera != null) {
            isPlaying = false;
            mFenriRaCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    public boolean isSupportPTZ() {
        return mMQTTCamera != null && mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public void requestAlertSiren(boolean isClose) {
        mMQTTCamera.requestAlertSiren(isClose);
    }

    @Override
    public boolean isOpenAlertSiren() {
        return mMQTTCamera.isOpenAlertSiren();
    }

    @Override
    public boolean isSupportAlertSiren() {
        return mMQTTCamera.isSupportAlertSiren();
    }

    @Override
    public void requestWifiSignal() {
        mMQTTCamera.requestWifiSignal();
    }

    @Override
    public void startTalk() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = true;
                    mHandler.sendEmptyMessage(2022);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    mHandler.sendEmptyMessage(2021);
                }
            });
        }
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void stopTalk() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = false;
                    mHandler.sendEmptyMessage(2023);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    mHandler.sendEmptyMessage(2023);
                }
            });
        }
    }

    @Override
    public void startVideoRecord(String filePath, String fileName) {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.startRecordLocalMp4(filePath, mContext, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = true;
                    mHandler.sendEmptyMessage(2019);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRecording = false;
                    mHandler.sendEmptyMessage(2018);
                }
            });
        }
    }

    @Override
    public void stopVideoRecordWithoutCallback() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRecording = false;
                }
            });

        }

    }

    @Override
    public void stopVideoRecord() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isRecording = false;
                    mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isRecording = false;
                    mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
                }
            });
        }
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public float getMaxScaleFactor() {
        float maxScale = 0;
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            ICameraConfigInfo cameraConfigInfo = cameraInstance.getCameraConfig(getDevId());
            if (cameraConfigInfo != null) {
                maxScale = cameraConfigInfo.getMaxScaleFactor();
            }
        }
        return maxScale;
    }

    @Override
    public boolean isConnect() {
        return mFenriRaCamera != null && mFenriRaCamera.isConnecting();
    }

    @Override
    public void connect() {
        if (mFenriRaCamera != null && !isRequesting) {
            isRequesting = true;
            mFenriRaCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    DeviceEventDispatcher.sendSuccess(getDevId(), CameraEvent.CameraEventType.CONNECT, CameraEvent.CameraEventAction.START, System.identityHashCode(CameraPanelModel.this));
                    isRequesting = false;
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    DeviceEventDispatcher.sendFailure(getDevId(), CameraEvent.CameraEventType.CONNECT, CameraEvent.CameraEventAction.START, String.valueOf(errCode), "", System.identityHashCode(CameraPanelModel.this));
                    isRequesting = false;
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.disconnect(null);
        }
        isRequesting = false;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return mMode;
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mMode) {
        this.mMode = mMode;
    }

    @Override
    public void snapshot(String localPath, String nPicName) {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.snapshotSilence(localPath, nPicName);
            PictureUtils.saveImage(localPath + nPicName + ".jpg");
        }
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public int callMode() {
        int callingModel;
        if (sharedPreferencesUtil != null) {
            callingModel = sharedPreferencesUtil.getInt("callmode", -1);
        } else {
            callingModel = -1;
        }

        return callingModel;
    }

    @Override
    public void setVideoClarity(int videoClarity) {
        if (mFenriRaCamera != null) {
            mFenriRaCamera.setVideoClarity(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mCurrentVideoClarity = Integer.parseInt(data);
                    if (sharedPreferencesUtil != null)
                        sharedPreferencesUtil.putInt("camera_video_clarity", mCurrentVideoClarity);
                    else if (getDevId() != null) {
                        new SharedPreferencesUtil(mContext, getDevId()).putInt("camera_video_clarity", mCurrentVideoClarity);
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2054, 0, mCurrentVideoClarity));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
                }
            });
        }
    }

    @Override
    public int getmCurrentVideoClarity() {
        if (sharedPreferencesUtil != null) {
            mCurrentVideoClarity = sharedPreferencesUtil.getInt("camera_video_clarity", mCurrentVideoClarity);
        }
        return mCurrentVideoClarity;
    }

    @Override
    public int getVideoNum() {
        int num = -1;
        if (sharedPreferencesUtil != null) {
            num = sharedPreferencesUtil.getInt("video_num", num);
        }
        return num;
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.isDeviceSleep();
    }

    @Override
    public boolean isSupportSleep() {
        return mMQTTCamera.isSupportSleep();
    }

    @Override
    public boolean getNotSupportOSDByDevice() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    @Override
    public boolean isSupportScaleButton() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_magnification");
    }

    @Override
    public void requestWirelessWakeValue() {
        mMQTTCamera.requestWirelessWakeValue();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public void enableDeviceSleep(boolean isEnable) {
        mMQTTCamera.enableDeviceSleep(isEnable);
    }

    @Override
    public Object getWirelessElectricity() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportElectricity()) {
            return mMQTTCamera.getElectricValue();
        }
        // 0 is returned when no MQTT camera exists or the isSupportElectricity() check fails.
        return 0;
    }

    @Override
    public SyteNoCameraP2P getSyteNoCameraP2P() {
        // Unchecked cast; throws ClassCastException if the camera is not a SyteNoCameraP2P, and
        // returns null when it is null.
        return (SyteNoCameraP2P) mFenriRaCamera;
    }

    @Override
    public Object getElectricMode() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportPowerMode())
            return mMQTTCamera.getPowerMode();
        else
            return null;
    }

    @Override
    public void startPtz(PTZDirection direction) {
        this.mMQTTCamera.getPTZManager().publishDps("ptz_control", direction.getDpValue(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, null));
            }

            @Override
            public void onSuccess() {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, null));
            }
        });
    }

    @Override
    public void stopPtz() {
        this.mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public void onEventMainThread(CameraEvent event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;
            case SLEEP:
                if (isFont) {
                    sleepEventDeal(event);
                }
                break;
            case FIRMWARE_UPGRADE:
                if (isFont) {
                    firmwareVersionDeal(event);
                }
                break;
            case ALERT_SIREN:
                alertSirenEventDeal(event);
                break;
            case SESSION:
                // A SESSION event stops recording and talk and clears isPlaying. The stop calls
                // are asynchronous and later post 2020 and 2023 respectively.
                if (isRecording) {
                    stopVideoRecord();
                }
                if (isTalking) {
                    stopTalk();
                }
                isPlaying = false;
                break;
            default:
                break;
        }
    }

    private void alertSirenEventDeal(CameraEvent event) {
        // Ignores events whose sender id differs from this object's identityHashCode, the same id
        // that startPlay and connect pass to DeviceEventDispatcher.
        if (event.getSenderId() != System.identityHashCode(this))
            return;
        // Any result code other than 1 counts as an error here. parseWifiSignal, by contrast,
        // ignores codes other than 1 and 2.
        if (event.getResultCode() == 1) {
            resultSuccess(2005, event.getValue());
        } else {
            resultError(2005, event.getErrorCode(), event.getErrorMessage());
        }
    }

    /**
     * Success posts 2000 with the value converted to a string. Code 2 posts error 1999, a
     * different number from the success message.
     */
    private void parseWifiSignal(CameraEvent event) {
        if (event.getSenderId() != System.identityHashCode(this))
            return;
        switch (event.getResultCode()) {
            case 1:
                resultSuccess(2000, String.valueOf(event.getValue()));
                break;
            case 2:
                resultError(1999, event.getErrorCode(), event.getErrorMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Has no sender filter. Only the REQUEST_STATUS action posts 3010 with the event value.
     */
    private void firmwareVersionDeal(CameraEvent event) {
        switch (event.getAction()) {
            case REQUEST_STATUS:
                L.info(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(3010, event.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same sender filter. Code 1 posts 7200 arg 0 with the value and code 2 posts arg 1
     * with the error message; this is the same message number startPtz uses.
     */
    private void rotateDeal(CameraEvent event) {
        if (event.getSenderId() != System.identityHashCode(this))
            return;
        switch (event.getResultCode()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, event.getValue()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, event.getErrorMessage()));
                break;
            default:
                break;
        }
    }

    /**
     * The VIDEO_INFO action posts 2080 with arg 1 and the event value, and only while isFont is
     * true.
     */
    private void cloudvideoEventDeal(CameraEvent event) {
        switch (event.getAction()) {
            case VIDEO_INFO:
                if (isFont) {
                    mHandler.sendMessage(MessageUtil.getMessage(2080, 1, event.getValue()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success it reports the MQTT camera's current sleep state, not the event's value.
     */
    private void sleepEventDeal(CameraEvent event) {
        switch (event.getResultCode()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.isDeviceSleep());
                break;
            case 2:
                resultError(2082, event.getErrorCode(), event.getErrorMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
        if (frameInfo == null)
            return;
        if (frameInfo.isFirstFrame()) {
            // Posts 2111 once the first frame arrives.
            mHandler.sendMessage(MessageUtil.getMessage(2111, 0));
        }
        // A change of resolution or codec ends a running local recording
        if (curWidth != frameInfo.nWidth || curHeight != frameInfo.nHeight || codecId != frameInfo.codecId) {
            // Example: the stored size is 0x0 and a 1920x1080 frame arrives, so the fields update
            // and later frames of the same size skip this block. 2029 is posted right away, while
            // stopVideoRecord's 2020 comes later.
            curWidth = frameInfo.nWidth;
            curHeight = frameInfo.nHeight;
            codecId = frameInfo.codecId;
            if (isRecording) {
                stopVideoRecord();
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
            }
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        L.info(TAG, "onSessionStatusChanged: sessionStatus: " + sessionStatus);
        // The listener may take over reconnecting for these session states
        if (sessionStatus == -105 || sessionStatus == -3) {
            // If the listener intercepts statuses -105 or -3, the base handler is skipped
            // entirely. Every other status always reaches it.
            if (mReConnectListener != null && mReConnectListener.interceptReConnect()) {
                return;
            }
        }
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
    }

    @Override
    public void setReConnectOnListener(OnReConnectListener mReConnectListener) {
        this.mReConnectListener = mReConnectListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }

    }

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // When the network comes back, a session that is still connecting is dropped directly and
        // isRequesting is cleared so a new connect can start. 2034 is posted only while isFont is
        // true, and nothing happens when the network becomes unavailable.
        if (event.isAvailable()) {
            if (isConnect()) {
                if (mFenriRaCamera != null) {
                    mFenriRaCamera.disconnectDirect(null);
                }
                isRequesting = false;
            }
            if (isFont) {
                mHandler.sendMessage(MessageUtil.getMessage(2034, 0));
            }
        }
    }
}
