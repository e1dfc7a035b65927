/*
 * Drives one camera's live panel. P2P calls on mFenriRaCamera handle preview, talk, local
 * recording, snapshots, mute and clarity. mMQTTCamera handles data points for siren, sleep, Wi-Fi
 * signal and PTZ, and per-device SharedPreferences keep show mode, render mode, clarity and call
 * mode. Most requests answer later by posting a numbered message to mHandler, usually with 0 on
 * success and 1 on failure; those callbacks update playing, recording, talking, muteValue and
 * videoClarity, which the getters read back. Notification events arrive on onEventMainThread,
 * where the sleep, Wi-Fi and siren handlers drop events not tagged with this object's identity
 * hash. A change in frame size or codec stops a running recording, and an available network drops
 * an open P2P link.
 */
package com.calverex.smart.ipc.panel.model;

import android.content.Context;

import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.contract.CameraPanelContract;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

public class CameraPanelModel extends BaseCameraModel implements CameraPanelContract.IpcCameraPanelModel, CameraNotifyEvent, NetWorkStatusEvent {
    /**
     * Set only by setShowMode or setScreenMode and handed back by getShowMode; -1 until one of
     * them runs.
     */
    private int showMode = -1;
    //静音
    private int muteValue = -1;
    //是否正在播放
    private boolean playing;
    //是否正在录像
    private boolean recording;
    //是否正在对讲
    private boolean talking;
    /**
     * Handed to the theme lookup in the constructor and released in onDestroy before the base
     * class.
     */
    private HBusiness business;
    //当前选择的回放日期
    private String currentPlaybackDay = "";
    /**
     * Asked in onSessionStatusChanged whether to swallow statuses -105 and -3; while null, those
     * statuses always reach the base class.
     */
    private OnReConnectListener reConnectListener;
    /**
     * Last frame width, height and codec seen by onReceiveFrameYUVData; all start at 0, so the
     * first decoded frame already counts as a change, which stops recording only if one is
     * running.
     */
    private int videoWidth;
    private int videoHeight;
    private int codecId;
    /**
     * LIVE until setPlayMode or startPlay changes it; snapShot and getMuteValue pass it on to the
     * camera.
     */
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;
    //清晰度
    int videoClarity = 4;

    public CameraPanelModel(Context context, SafeHandler mHandler, String mDeviceId) {
        super(context, mDeviceId, mHandler);
        // The camera's data points are heard from here on (isCameraReady asks for them).
        mMQTTCamera.register();
        business = new HBusiness();
        // business must already exist here, since the theme lookup receives it.
        CameraSettingThemeUtils.getCameraThemeUI(context, business,
                mDeviceId, 2, 2);
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isSupportAlertSiren() {
        return mMQTTCamera.isSupportAlertSiren();
    }

    @Override
    public boolean isOpenAlertSiren() {
        return mMQTTCamera.isOpenAlertSiren();
    }

    @Override
    public void requestAlertSiren(boolean isOpen) {
        mMQTTCamera.requestAlertSiren(isOpen);
    }

    @Override
    public void requestWifiSignal() {
        mMQTTCamera.requestWifiSignal();
    }

    @Override
    public void setPanelRenderMode(int mode) {
        // Stored per device id under panel_show_render_mode; getPanelRenderMode reads it back with
        // 0 as default.
        new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).putInt("panel_show_render_mode", mode);
    }

    @Override
    public void checkCameraVersion() {
        // Without an OTA manager the check is skipped and nothing is posted.
        if (mIPCOTAManager != null) {
            mIPCOTAManager.checkFirmwareUpgrade(mContext);
        }
    }

    @Override
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    @Override
    public void setPlayMode(ICameraP2P.PLAYMODE mode) {
        this.playMode = mode;
    }

    @Override
    public ICameraP2P.PLAYMODE mode() {
        return playMode;
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int type) {
        // The reply text is parsed as the new mute value (Integer.parseInt throws on non-numeric
        // text) and posted as 2024 with 0 and that value; a failure posts 2024 with 1 and leaves
        // muteValue unchanged.
        mFenriRaCamera.setMute(mode, type, new OperationDelegateCallBack() {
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

    @Override
    public boolean isMuting() {
        // Any non-zero value, including -1 before the first read, counts as muted.
        return muteValue != 0;
    }

    @Override
    public void setMuteValue(ICameraP2P.PLAYMODE mode) {
        // Toggles mute: a current 1 requests 0, while 0 or the initial -1 requests 1; muteValue
        // changes only from the reply, so a failed request leaves the toggle where it was.
        int value = 0;
        if (muteValue == 1) {
            value = 0;
        } else {
            value = 1;
        }
        mFenriRaCamera.setMute(mode, value, new OperationDelegateCallBack() {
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

    @Override
    public boolean isConnect() {
        return mFenriRaCamera.isConnecting();
    }

    @Override
    public void generateMonitor(Object mMonitor) {
        mFenriRaCamera.generateCameraView(mMonitor);
    }

    @Override
    public int callMode() {
        SharedPreferencesUtil trp = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        // -1 when no call mode was ever stored for this device.
        return trp.f("callmode", -1);
    }

    @Override
    public void startTalk() {
        // talking turns true only once the camera confirms; success posts 2022 and failure 2021.
        mFenriRaCamera.startAudioTalk(new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = true;
                mHandler.sendEmptyMessage(2022);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false;
                mHandler.sendEmptyMessage(2021);
            }
        });
    }

    @Override
    public void stopTalk() {
        // Both outcomes clear talking and post the same 2023, so the panel always leaves talk
        // state even if the camera refused to stop.
        mFenriRaCamera.stopAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talking = false;
                mHandler.sendEmptyMessage(2023);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                talking = false;
                mHandler.sendEmptyMessage(2023);
            }
        });
    }

    @Override
    public void startVideoRecord(String filePath, String fileName) {
        if (mFenriRaCamera != null) {
            // recording is set only when the reply arrives, so isRecording stays false while the
            // start is pending; success posts 2019, failure 2018, and without a P2P camera nothing
            // is posted.
            mFenriRaCamera.startRecordLocalMp4(filePath, mContext, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    recording = true;
                    mHandler.sendEmptyMessage(2019);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    recording = false;
                    mHandler.sendEmptyMessage(2018);

                }
            });
        }
    }

    @Override
    public void stopVideoRecord() {
        // recording is cleared on either outcome; success posts 2020 with 0 and the reply text,
        // failure 2020 with 1.
        mFenriRaCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public void snapShot(String filePath) {
        if (mFenriRaCamera != null) {
            // Unlike snapshot(String, String), this passes playMode and reports through 2017 with
            // 0 and the reply text, or with 1.
            mFenriRaCamera.snapshot(filePath, mContext, playMode, new OperationDelegateCallBack() {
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
    public void snapshot(String filePath, String fileName) {
        if (mFenriRaCamera != null) {
            // Nothing is posted to mHandler either way.
            mFenriRaCamera.snapshotSilence(filePath, fileName);
        }
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void startPreview() {
        // Sends the current videoClarity, so startPlay must assign it before calling this.
        mFenriRaCamera.startPreview(videoClarity,
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playing = true;
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                        // Tagged with this instance's identity hash, the same value the sleep,
                        // Wi-Fi and siren handlers compare incoming events with.
                        CameraEventSender.sendSuccessEvent(
                                getDevId(),
                                CameraNotifyModel.ACTION.PREVIEW,
                                CameraNotifyModel.SUB_ACTION.START,
                                System.identityHashCode(CameraPanelModel.this));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playing = false;
                        // A session id of -1 drops the P2P link before the failure is reported.
                        if (sessionId == -1)
                            disconnect();
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                        // The failure event carries code 10004 regardless of errCode.
                        CameraEventSender.sendFailureEvent(
                                getDevId(),
                                CameraNotifyModel.ACTION.PREVIEW,
                                CameraNotifyModel.SUB_ACTION.START,
                                "10004",
                                "",
                                System.identityHashCode(CameraPanelModel.this));
                    }
                });
    }

    @Override
    public void stopPlay() {
        // playing is cleared before the stop request and the outcome is ignored, so isPlaying is
        // false even if stopping fails.
        playing = false;
        mFenriRaCamera.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public int getVideoNum() {
        // Returns -1 both when no device bean exists and when video_num was never stored.
        if (mDeviceBean != null) {
            SharedPreferencesUtil trp = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
            return trp.f("video_num", -1);
        } else {
            return -1;
        }
    }

    @Override
    public int getVideoClarity() {
        SharedPreferencesUtil trp = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        // The field is the default: with nothing stored and videoClarity 4 this returns 4, while a
        // stored value overwrites the field, so the next startPreview uses it.
        videoClarity = trp.f("camera_video_clarity", videoClarity);
        return videoClarity;
    }

    @Override
    public void setVideoClarity(int mode) {
        // videoClarity changes only on success, to the value in the reply rather than mode, and is
        // saved under camera_video_clarity so getVideoClarity returns it later.
        mFenriRaCamera.setVideoClarity(mode, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                videoClarity = Integer.parseInt(data);
                SharedPreferencesUtil trp = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
                trp.putInt("camera_video_clarity", videoClarity);
                mHandler.sendMessage(MessageUtil.getMessage(2054, 0, videoClarity));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2054, 1));
            }
        });
    }

    @Override
    public void connect() {
        if(mFenriRaCamera != null){
            // Success posts 2033 with 0; failure posts 2033 with 1 and errCode and sends errCode
            // as text in the failure event; without a P2P camera nothing is posted.
            mFenriRaCamera.connect(getDevId(),new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    CameraEventSender.sendSuccessEvent(
                            getDevId(),
                            CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START,
                            System.identityHashCode(CameraPanelModel.this));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    CameraEventSender.sendFailureEvent(
                            getDevId(),
                            CameraNotifyModel.ACTION.CONNECT,
                            CameraNotifyModel.SUB_ACTION.START,
                            String.valueOf(errCode),
                            "",
                            System.identityHashCode(CameraPanelModel.this));
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (mFenriRaCamera != null) {
            // No callback is given, so no outcome is reported from here.
            mFenriRaCamera.disconnect(null);
        }
    }

    @Override
    public boolean isSupportPTZ() {
        // PTZ support is decided by whether the device reports the ptz_control data point.
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        // Each direction goes out as its data point value on ptz_control, with no callback;
        // movement continues until stopPtz publishes ptz_stop.
        mMQTTCamera.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), null);
    }

    @Override
    public void stopPtz() {
        //关闭ptz移动
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public int getShowMode() {
        return showMode;
    }

    @Override
    public int getPanelShowMode() {
        SharedPreferencesUtil trp = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        // 0 when no panel show mode was stored.
        return trp.f("panel_show_mode", 0);
    }

    @Override
    public void setPanelShowMode(int mode) {
        new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).putInt("panel_show_mode", mode);
    }

    @Override
    public int getPanelRenderMode() {
        return new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).f("panel_show_render_mode", 0);
    }

    @Override
    public void getMuteValue() {
        // Reads the mute value at once for the current playMode, keeps it and posts 2090 with 0
        // and that value.
        muteValue = mFenriRaCamera.getMute(playMode);
        mHandler.sendMessage(MessageUtil.getMessage(2090, 0, muteValue));
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public boolean isCameraReady() {
        // False while mMQTTCamera is null or not yet initialized.
        return mMQTTCamera != null && mMQTTCamera.isInitialized();
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean.getName();
    }

    @Override
    public String getCurrentPlaybackDay() {
        return currentPlaybackDay;
    }

    //==================电量控制==================
    @Override
    public boolean isSupportSleep() {
        return mMQTTCamera.isSupportSleep();
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        mMQTTCamera.enableDeviceSleep(enable);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.J0();
    }
    //==================电量控制 end ==============//

    @Override
    public void onEventMainThread(CameraNotifyModel mCameraNotifyModel) {
        // Base handling runs first for every event.
        super.onEventMainThread(mCameraNotifyModel);
        switch (mCameraNotifyModel.a()) {
            case SESSION:
                // A SESSION event posts 2033 as a failure only while the panel is in front, but
                // clears playing in every case.
                if (isFont)
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, mCameraNotifyModel.d()));
                playing = false;
                break;
            case FIRMWARE_UPGRADE:
                // Firmware and sleep events are dropped while the panel is not in front; the
                // Wi-Fi, siren and frame branches do not check this.
                if (!isFont) {
                    return;
                }
                firmwareVersionDeal(mCameraNotifyModel);
                break;
            case SLEEP:
                if (!isFont) {
                    return;
                }
                sleepEventDeal(mCameraNotifyModel);
                break;
            case CLOUD_VIDEO:
                cloudvideoEventDeal(mCameraNotifyModel);
                break;
            case FRAME_DATA:
                // Only message 2052 is posted; no frame data is forwarded.
                mHandler.sendEmptyMessage(2052);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(mCameraNotifyModel);
                break;
            case ALERT_SIREN:
                alertSirenEventDeal(mCameraNotifyModel);
                break;
            default:
                break;
        }
    }

    private void cloudvideoEventDeal(CameraNotifyModel mCameraNotifyModel) {
        // Only VIDEO_INFO is handled, and only while in front, posting 2080 with 1 and the event's
        // f() value.
        switch (mCameraNotifyModel.h()) {
            case VIDEO_INFO:
                if (!isFont) {
                    return;
                }
                mHandler.sendMessage(MessageUtil.getMessage(2080, 1, mCameraNotifyModel.f()));
                break;
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel event) {
        switch (event.h()) {
            case REQUEST_STATUS:
                L.b("CameraPanelModel", "get a firmwareVersionDeal REQUEST_STATUS");
                // The event's f() value is passed on with message 3010.
                resultSuccess(3010, event.f());
                break;
        }
    }

    private void sleepEventDeal(CameraNotifyModel event) {
        // Only events whose e() equals this object's identity hash, the value it sends with its
        // preview and connect events, are handled.
        if (event.e() != System.identityHashCode(this)){
            return;
        }
        // g() 1 reports the sleep state re-read from mMQTTCamera under 2082, 2 reports an error
        // under 2082, and other values are ignored.
        switch (event.g()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.J0());
                break;
            case 2:
                resultError(2082, event.c(), event.d());
                break;
        }
    }

    private void parseWifiSignal(CameraNotifyModel event) {
        if (event.e() != System.identityHashCode(CameraPanelModel.this)){
            return;
        }
        // Success and error use different codes: 1 posts 2000 with f() as text, 2 posts 1999,
        // other values are ignored.
        switch (event.g()) {
            case 1:
                resultSuccess(2000, String.valueOf(event.f()));
                break;
            case 2:
                resultError(1999, event.c(), event.d());
                break;
        }

    }

    private void alertSirenEventDeal(CameraNotifyModel event) {
        if (event.e() != System.identityHashCode(CameraPanelModel.this)){
            return;
        }
        // Unlike the sleep and Wi-Fi handlers, every g() other than 1 is treated as an error, both
        // under 2005.
        if (event.g() == 1) {
            resultSuccess(2005, event.f());
        } else {
            resultError(2005, event.c(), event.d());
        }
    }

    @Override
    public void onDestroy() {
        // business is released before the base class tears down.
        if (business != null) {
            business.onDestroy();
        }
        super.onDestroy();
    }

    //===============音视频帧===============
    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo pFrameInfo, Object camera) {
        super.onReceiveFrameYUVData(sessionId, y, u, v, pFrameInfo, camera);
        // Any change of width, height or codec counts; for example 1280x720 to 640x360 while
        // recording calls stopVideoRecord and posts 2029 with 0, and the new values become the
        // baseline so later frames of that size pass.
        if (pFrameInfo.nWidth != videoWidth || pFrameInfo.nHeight != videoHeight || pFrameInfo.codecId != codecId) {
            videoWidth = pFrameInfo.nWidth;
            videoHeight = pFrameInfo.nHeight;
            codecId = pFrameInfo.codecId;
            if (recording) {
                stopVideoRecord();
                mHandler.sendMessage(MessageUtil.getMessage(2029, 0));
            }
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int channel, int sessionStatus) {
        L.b("CameraPanelModel", "onSessionStatusChanged: sessionStatus: " + sessionStatus);
        // Statuses -105 and -3 skip base handling entirely when the listener intercepts them; any
        // other status, or no listener, reaches the base class.
        if (sessionStatus == -105 || sessionStatus == -3) {
            if (reConnectListener != null && reConnectListener.interceptReConnect()) return;
        }
        super.onSessionStatusChanged(camera, channel, sessionStatus);
    }

    @Override
    public void setReConnectOnListener(OnReConnectListener listener) {
        this.reConnectListener = listener;
    }

    //==================== net work change =====================\\
    @Override
    public void onEvent(NetWorkStatusEventModel linkStatus) {
        // Only an available network acts; an open P2P link is dropped directly, then 2034 with 0
        // is posted if the panel is in front.
        if (linkStatus.isAvailable()) {
            if (isConnect()) {
                if (mFenriRaCamera != null)
                    mFenriRaCamera.disconnectDirect(null);
            }
            if (isFont) {
                mHandler.sendMessage(MessageUtil.getMessage(2034, 0));
            }
        }
    }

    // The contract's other members (its older callers' names for the same state):

    /** 1 while recording, else 0. */
    @Override
    public int getRecordState() {
        return recording ? 1 : 0;
    }

    /** The mute value last read or set (-1 until then). */
    @Override
    public int getSpeakerState() {
        return muteValue;
    }

    /** The stream is chosen by the video clarity. */
    @Override
    public int getStreamType() {
        return videoClarity;
    }

    @Override
    public boolean isOnline() {
        return inOnline();
    }

    /** A camera whose P2P link could be made can carry sound (a guess: no data point says it). */
    @Override
    public boolean isSupportAudio() {
        return mFenriRaCamera != null;
    }

    @Override
    public void resetPlayer() {
        // Only the flag is cleared; no stop request reaches the camera.
        playing = false;
    }

    /** Rotation and zoom are drawn by the video view, not by the camera. */
    @Override
    public void setRotation(int rotate) {
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
    }

    @Override
    public void setScreenMode(int mode) {
        setShowMode(mode);
    }

    @Override
    public void startPlay(ICameraP2P.PLAYMODE playmode, int videoClarity) {
        // Mode and clarity are set first because startPreview reads videoClarity; this clarity is
        // not saved, so a later getVideoClarity may replace it with the stored value.
        setPlayMode(playmode);
        this.videoClarity = videoClarity;
        startPreview();
    }
}
