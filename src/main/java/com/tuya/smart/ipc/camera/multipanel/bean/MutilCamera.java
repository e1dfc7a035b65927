/*
 * Wraps one camera shown in a multi-camera panel, pairing a P2P stream object that carries video
 * with MQTT device managers that carry control data points such as PTZ and zoom. setDeviceBean
 * must run first: it decides the SDK provider, builds the MQTT managers and creates the P2P
 * object, or marks the device as not supported. Later connect, preview, clarity, listener and
 * teardown calls are queued onto a per-position worker thread, so they run in call order. The
 * private listener feeds frame and session events back into the shared state fields and forwards
 * them to an optional ICameraListener.
 */
package com.tuya.smart.ipc.camera.multipanel.bean;

import android.text.TextUtils;

import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.tuya.smart.camera.middleware.p2p.SyteNoCameraP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

import unnamed.CameraP2PFactory;
import unnamed.P2PThreadManager;
import com.calverex.smart.camera.utils.L;
import unnamed.SdkPreferences;

/**
 * Instances sort through compareTo by display order, highest first, and keep connection, preview,
 * recording and mute state that is read from the UI thread and written from the camera thread.
 */
public class MutilCamera implements Comparable<MutilCamera> {
    private static final String TAG = "MultiCamera";

    public IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Created only when the device bean has a mesh id, and keyed by that mesh id rather than the
     * device id.
     */
    public IThingMqttCameraDeviceManager mMQTTGWCamera;
    public IFenriRaCameraP2P<Object> mCameraP2P;
    public DeviceBean mDeviceBean;
    /**
     * Set in setDeviceBean; later overrides can replace the raw provider, and the final value
     * selects the P2P implementation.
     */
    public int cameraSdkProvider;

    /**
     * Loaded from the P2P preferences; when it equals 1, the stored videoClarity replaces the
     * clarity passed to startPreview and setVideoClarity.
     */
    private int videoNum;
    private int videoClarity ;
    /**
     * 1 is the value resetOperation restores; it passes the same 1 to setMute.
     */
    private int muteValue = 1;
    private boolean isFocused;
    private boolean isRecording;
    private String mDevId;
    private boolean isConnected;
    /**
     * Cached connection flag, refreshed from the P2P object by isConnect() and cleared by deinit
     * and by session status changes; it is separate from isConnected, which only records that
     * connect() was called.
     */
    private boolean isConnect;
    /**
     * 当前视频帧图像的宽
     */
    private int curWidth ;

    /**
     * 当前视频帧图像的高
     */
    private int curHeight ;
    /**
     * Together with curWidth and curHeight, lets the frame listener notice when the stream's size
     * or codec changes.
     */
    private int codecId ;
    private int position;

    private boolean isInvalid = false;

    /**
     * Stays null until a preview result or teardown sets it, and isPreview() is false while it is
     * null.
     */
    private PreviewState previewState;
    private int channelId;
    private boolean isNotSupport;
    private OperationDelegateCallBack connectCallback;
    private OperationDelegateCallBack previewCallBack;
    private boolean isSupportWirelessAwake;

    private int desplayOrder;

    private int originPosition;
    private ICameraListener mICameraListener;

    private void initIsSupportWirelessAwake() {
        // False when MQTT setup has not run, for example on devices marked not supported.
        isSupportWirelessAwake = mMQTTCamera != null && mMQTTCamera.isSupportWirelessAwake();
    }

    /**
     * 在本地维护多个线程，实现 同一个设备放到同一个线程 的功能
     */
    private void runOnCameraThread(final Runnable runnable) {
        if (mCameraP2P != null) {
            // Cameras whose originPosition values are equal modulo 16 share one named thread, so
            // at most 16 threads serve the panel; for example, positions 3 and 19 both use
            // "MultiCamera3". A negative position gives a negative remainder in Java, so -1 maps
            // to "MultiCamera-1".
            String threadName = TAG + originPosition%16;
            // When mCameraP2P is null the runnable is dropped without running, so every queued
            // operation does nothing on a camera that has no P2P object.
            P2PThreadManager.getInstance().execute(threadName, new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * The MQTT wake or release step runs synchronously on the caller thread before the P2P work is
     * queued.
     */
    public void connect(final OperationDelegateCallBack webRTCCallBack) {
        isConnected = true;
        // Stored in a field and read only when the result is delivered, so a newer connect call or
        // destroyCamera replaces or silences a result that is still pending.
        this.connectCallback = webRTCCallBack;
        if (cameraSdkProvider == 3) {
            mMQTTCamera.requestWirelessWakeValue();
        } else if (2 == cameraSdkProvider && isSupportWirelessAwake) {
            mMQTTCamera.release();
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // If the P2P object already reports a connection in progress, success is reported
                // at once with zero ids and an empty string, and no second connect is started.
                if (isConnect()) {
                    if (connectCallback != null) {
                        connectCallback.onSuccess(0, 0, "");
                    }
                } else {
                    mCameraP2P.connect(mDevId, new OperationDelegateCallBack() {

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            if (connectCallback != null) {
                                connectCallback.onFailure(sessionId, requestId, errCode);
                            }
                        }

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            if (connectCallback != null) {
                                connectCallback.onSuccess(sessionId, requestId, data);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops recording, removes the listener, stops preview and disconnects, in that order, all on
     * the camera thread.
     */
    public void deinit() {
        L.d(TAG, "deinit " + desplayOrder);
        // The check reads the cached isConnect field, not the refreshing method, so a session that
        // has never been connected and is not previewing is skipped.
        if (mDeviceBean == null || (!isConnect && !isPreview()))
            return;
        // Cleared right away as well as on the thread, so calls made before the queued work runs
        // already see the camera as not connected.
        isConnect = false;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (MutilCamera.this.isRecording) {
                    mCameraP2P.stopRecordLocalMp4(null);
                    MutilCamera.this.isRecording = false;
                }
                mCameraP2P.removeOnP2PCameraListener();
                previewState = PreviewState.UNINITIALIZED;
                mCameraP2P.stopPreview(null);
                isConnect = false;
                mCameraP2P.disconnect(null);
            }
        });
    }

    /**
     * Clears every callback first so that late P2P results reach nobody, then destroys the P2P
     * object directly on the calling thread instead of through the queue, and finally tears down
     * the MQTT managers.
     */
    public void destroyCamera(){
        previewCallBack = null;
        connectCallback = null;
        mICameraListener = null;
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
        unInitMqttCamera();
    }

    /**
     * The callback receives the P2P disconnect result; this does not change the cached isConnect
     * flag.
     */
    public void disconnect(final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.disconnect(callBack);
            }
        });
    }

    public void enableSleep() {
        if (mMQTTCamera != null) {
            mMQTTCamera.setKeepAwake(false);
        }
    }

    public void generateView(Object surfaceView) {
        if (mCameraP2P != null) {
            mCameraP2P.generateCameraView(surfaceView);
        }
    }

    public IFenriRaCameraP2P getCameraP2P() {
        return mCameraP2P;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public String getDevId() {
        return mDevId;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }


    public int getMuteValue() {
        return muteValue;
    }

    public int getOriginPosition() {
        return originPosition;
    }

    public int getPosition() {
        return position;
    }

    public PreviewState getPreviewState() {
        return previewState;
    }

    /**
     * Reads mDeviceBean, so it needs a non-null device bean set beforehand; it also recomputes
     * isSupportWirelessAwake from the new manager.
     */
    public void initMqttCamera() {
        mMQTTCamera = new MqttIPCCameraDeviceManager(mDevId, this);
        mMQTTCamera.init();
        mMQTTCamera.clearAlarms();
        if (mDeviceBean.getMeshId() != null) {
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(mDeviceBean.getMeshId(), this, 1);
            mMQTTGWCamera.init();
            mMQTTGWCamera.clearAlarms();
        }
        initIsSupportWirelessAwake();
    }

    /**
     * 当前是否连接中
     */
    public boolean isConnect() {
        // Each call overwrites the cached flag with the P2P object's live state, so it can also
        // turn true again after deinit cleared it.
        if (mCameraP2P != null) {
            isConnect = mCameraP2P.isConnecting();
        }
        return isConnect;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDeviceSleep() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isDeviceSleep();
        }
        return false;
    }

    /**
     * 设备唤醒了
     */
    public boolean isDeviceWakeup() {
        // A device counts as awake unless it supports wireless wake and the lifecycle utility asks
        // for a check; only then does the utility's wake state decide the result.
        if (isSupportWirelessAwake && CameraMultiLifeCycleUtils.getInstance().isNeed()) {
            return CameraMultiLifeCycleUtils.getInstance().isWakeup();
        }
        return true;
    }

    public boolean isFocused() {
        return isFocused;
    }


    public boolean isInvalid() {
        return isInvalid;
    }

    public boolean isNotSupport() {
        return isNotSupport;
    }

    public boolean isOnline() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    /**
     * 设备是否在预览
     */
    public boolean isPreview() {
        return previewState == PreviewState.SUCCESS;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 设备是否支持聚焦
     */
    public boolean isSupportFocus() {
        if (mMQTTCamera != null) {
            // Both support checks return false after unInitMqttCamera, because it sets the manager
            // to null.
            return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
        }
        return false;
    }

    /**
     * 设备是否支持云台控制
     */
    public boolean isSupportPTZ() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
        }
        return false;
    }

    public void registerOnP2pCameraListener() {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Registers the shared listener field, so frames and session changes update this
                // instance's state.
                mCameraP2P.registorOnP2PCameraListener(listener);
            }
        });
    }

    public void removeOnP2PCameraListener() {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.removeOnP2PCameraListener();
            }
        });
    }

    /**
     * 删除聚焦时所有的操作
     */
    public void resetOperation() {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
                // Checks the P2P object's own recording state too, so a recording that the local
                // flag missed is still stopped.
                if (isRecording || mCameraP2P.isRecording()) {
                    mCameraP2P.stopRecordLocalMp4(null);
                }
            }
        });
        muteValue = 1;
        isRecording = false;
    }

    public void setMuteResume() {
    }

    public void resume() {
        registerOnP2pCameraListener();
    }

    public void setChannelId(int id) {
        channelId = id;
    }

    public void setDesplayOrder(int order) {
        this.desplayOrder = order;
    }

    /**
     * 初始化设备
     *
     * @param deviceBean
     */
    public void setDeviceBean(DeviceBean deviceBean) {
        this.mDeviceBean = deviceBean;
        if (deviceBean == null) {
            isNotSupport = true;
            return;
        }
        this.mDevId = deviceBean.devId;
        desplayOrder = deviceBean.getHomeDisplayOrder();
        //这个UI的设备不支持展示
        if("TOSEECamera".equals(mDeviceBean.getUiName())){
            isNotSupport = true;
            return;
        }

        cameraSdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        if (cameraSdkProvider == 1
                || cameraSdkProvider == 9) {
            isNotSupport = true;
            return;
        } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && "singleHalfFisheyeCamera".equals(deviceBean.getUiName())) {
            cameraSdkProvider = 4;
        }
        // Runs before the mesh-id override, so the MQTT managers and the wireless-wake flag are
        // set up while the provider may not yet be its final value.
        initMqttCamera();
        if (mDeviceBean.getMeshId() != null) {
            cameraSdkProvider = 3;
        }
        // Created only after every override, so the factory receives the final provider value.
        mCameraP2P = CameraP2PFactory.create(cameraSdkProvider, mDevId);
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Cached stream settings are loaded on the camera thread, so they are in place
                // before any later queued preview call. If the instance is not a
                // SyteNoCameraP2P, videoNum stays 0.
                if (mCameraP2P instanceof SyteNoCameraP2P) {
                    SdkPreferences spUtil = ((SyteNoCameraP2P) mCameraP2P).getSpUtil();
                    // Defaults apply when nothing is stored: video_num -1, which is not 1, so the
                    // requested clarity is used, and clarity 4.
                    videoNum = spUtil.getInt("video_num", -1);
                    videoClarity = spUtil.getInt("camera_video_clarity", 4);
                }
            }
        });
    }

    public void setFocus(final CameraFocus focusZoomDirection) {
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDps("zoom_control", focusZoomDirection.getDpValue(), null);
        }
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
        // Losing focus resets mute and recording through resetOperation, while gaining focus
        // changes only the flag.
        if (!focused) {
            resetOperation();
        }
    }

    public void setICameraListener(ICameraListener listener) {
        mICameraListener = listener;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setMuteValue(int muteValue) {
        this.muteValue = muteValue;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 是否预览成功
     *
     * @param isFoucus
     */
    public void setPreview(boolean isFoucus) {
        // Any false value sets FAIL, not UNINITIALIZED; UNINITIALIZED is set only by deinit and
        // stopWhenScroll.
        previewState = isFoucus ? PreviewState.SUCCESS : PreviewState.FAIL;
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public void setVideoClarity(final int clarity, final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // For example, with videoNum 1 and stored clarity 4, a request for 2 still sends
                // 4.
                if (videoNum == 1) {
                    mCameraP2P.setVideoClarity(videoClarity, callBack);
                } else {
                    mCameraP2P.setVideoClarity(clarity, callBack);
                }
            }
        });

    }

    /**
     * The success and failure results go to the callback last stored in previewCallBack; this
     * method does not update previewState, and callers record the result with setPreview.
     */
    public void startPreview(final int clarity, final OperationDelegateCallBack operationDelegateCallBack) {
        this.previewCallBack = operationDelegateCallBack;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                OperationDelegateCallBack callback = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (previewCallBack != null) {
                            previewCallBack.onSuccess(sessionId, requestId, data);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (previewCallBack != null) {
                            previewCallBack.onFailure(sessionId, requestId, errCode);
                        }
                    }
                };
                // Same rule as setVideoClarity: a videoNum of 1 uses the stored clarity in place
                // of the argument.
                if (videoNum == 1) {
                    mCameraP2P.startPreview(videoClarity, callback);
                } else {
                    mCameraP2P.startPreview(clarity, callback);
                }
            }
        });
    }

    /**
     * Unlike setFocus, which publishes through the device manager, PTZ commands and both stop
     * commands are published through the PTZ manager.
     */
    public void startPtz(PTZDirection ptzDirection) {
        if (mMQTTCamera != null) {
            mMQTTCamera.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), null);
        }
    }

    public void stopFocus() {
        if (mMQTTCamera != null) {
            mMQTTCamera.getPTZManager().publishDps("zoom_stop", true, null);
        }
    }

    public void stopPreview(final OperationDelegateCallBack preCallBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.stopPreview(preCallBack);
            }
        });
    }

    public void stopPtz() {
        if (mMQTTCamera != null) {
            mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
        }
    }

    /**
     * Stops recording and preview when the camera scrolls out of view, but leaves the P2P
     * connection and listener in place, so preview can restart without reconnecting.
     */
    public void stopWhenScroll() {
        // Only acts while the cached flag says connected and the preview state is SUCCESS.
        if (mDeviceBean == null || !isConnect || !isPreview())
            return;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    mCameraP2P.stopRecordLocalMp4(null);
                    MutilCamera.this.isRecording = false;
                }
                // Set before stopPreview is called, so a later isPreview() returns false even
                // while the stop is still in progress.
                previewState = PreviewState.UNINITIALIZED;
                mCameraP2P.stopPreview(null);
            }
        });
    }


    public void unInitMqttCamera() {
        if (mMQTTCamera != null) {
            mMQTTCamera.stopTalk();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.stopTalk();
            mMQTTGWCamera.onDestroy();
        }
        // Both fields are set to null even when they were already null, which makes repeated calls
        // harmless.
        mMQTTCamera = null;
        mMQTTGWCamera = null;
    }


    @Override
    public int compareTo(MutilCamera Camera) {
        // Other minus this gives a descending sort: with this at 2 and the other at 5 the result
        // is 3, so the camera with order 5 comes first.
        return Camera.getDesplayOrder() - desplayOrder;
    }

    private final AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int videoFrameLen, int velFrameFps, long videFrameType, long timeStamp, long AudioFrameLen, Object o) {
            if (mICameraListener != null) {
                mICameraListener.receiveFrame();
            }
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object o) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, o);
            // The first frame always counts as a change because the stored values start at 0; for
            // example, a first 1280 by 720 frame updates all three fields and calls
            // receiveFrameChange once.
            if (curWidth != frameInfo.nWidth || curHeight != frameInfo.nHeight || codecId != frameInfo.codecId) {
                MutilCamera.this.curWidth  =  frameInfo.nWidth;
                MutilCamera.this.curHeight = frameInfo.nHeight;
                MutilCamera.this.codecId  = frameInfo.codecId;
                if (mICameraListener != null) {
                    mICameraListener.receiveFrameChange();
                }
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
            // Every status change is treated as a disconnect, whatever sessionStatus holds: the
            // connection, preview and recording flags are all cleared.
            isConnect = false;
            previewState = PreviewState.FAIL;
            isRecording = false;
            // A sleeping device is expected to drop its session, so in that case the listener is
            // not told to handle a disconnect.
            if (!isDeviceSleep()) {
                if (mICameraListener != null) {
                    mICameraListener.handleDisconnect();
                }
            }
        }

    };

    public interface ICameraListener {
        void handleDisconnect();

        void receiveFrame();

        void receiveFrameChange();
    }

    /**
     * UNINITIALIZED comes from teardown and scroll-out, SUCCESS and FAIL come from setPreview, and
     * FAIL also comes from session status changes.
     */
    public enum PreviewState {
        UNINITIALIZED, SUCCESS, FAIL
    }

}
