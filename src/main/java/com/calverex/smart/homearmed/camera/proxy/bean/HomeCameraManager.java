/*
 * Wraps one home-screen camera: a peer-to-peer video session object for streaming, recording, talk
 * and snapshots, plus an MQTT device manager for data-point commands such as pan-tilt, zoom and
 * sleep. setDeviceBean is the entry point: it records the device id and display order, picks the
 * SDK provider and, for supported providers, registers the MQTT managers. Every session operation
 * is queued on the per-camera thread, and each queued task re-checks the session object, because
 * disconnect may have nulled it by then. previewState is the shared gate: connect sets it to
 * DOING, and results from connect and startPreview reach callers only while it is still DOING.
 * Once disconnect, a session failure or stopPreview moves it on, late results are only logged.
 */
package com.calverex.smart.homearmed.camera.proxy.bean;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.middleware.p2p.FenriRaCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean;
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus;
import com.calverex.smart.homearmed.camera.proxy.pool.UPThreadPoolManager;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

public class HomeCameraManager implements Comparable<HomeCameraManager> {
    private static final String TAG = "HomeCameraManager";
    /**
     * Provider code read from the device in setDeviceBean; connect uses it to choose the wake-up
     * step, and initCamera passes it on when creating the session.
     */
    protected int cameraSdkProvider;
    private int channelId;
    private int desplayOrder;
    /**
     * Cached connection flag. isConnect() refreshes it from the session, and disconnect or any
     * session status change clears it.
     */
    private boolean isConnect;
    private boolean isFocused;
    private boolean isInvalid = false;
    /**
     * Set when there is no device bean, when the device has a particular UI name, or when the
     * provider is 1 or 9; in those cases no MQTT manager is created.
     */
    private boolean isNotSupport;
    private boolean isRecording;
    private boolean isTalking;
    /**
     * Session object keyed into the thread pool. It is created lazily by initCamera and set to
     * null at the end of disconnect.
     */
    protected IFenriRaCameraP2P<Object> mCameraP2P;
    private String mDevId;
    protected DeviceBean mDeviceBean;
    private HomeCameraBean mHomeCameraBean;
    private ICameraListener mICameraListener;
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Second MQTT manager, created only when the device bean reports a mesh id; it is registered
     * and destroyed together with mMQTTCamera.
     */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    private int originPosition;
    private int position;
    /**
     * Current preview phase, mirrored into mHomeCameraBean by setPreviewStatus.
     */
    private HomeCameraPreviewStatus previewState;
    /**
     * Computed once in initMqttCamera. It decides whether connect sends a wake command for
     * provider 2 and whether isDeviceWakeup consults the lifecycle utility.
     */
    private boolean isSupportWirelessAwake;

    /**
     * Shared session listener, registered by registerOnP2pCameraListener and removed in
     * disconnect. Frame data is not passed on; the UI only gets a notice that a frame arrived.
     */
    private AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU,
                                          ByteBuffer bufferV, int rotate, int cameraType, int devicePlatform, int forcon, long pixelStride,
                                          long lineStride, long timestamp, Object userContext) {
            if (mICameraListener != null) {
                mICameraListener.receiveFrame();
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int type, int sessionStatus) {
            L.e(TAG, "onSessionStatusChanged sessionStatus=" + sessionStatus + " camera=" + camera);
            // Every session status change, whatever its value, is treated as a lost connection and
            // marks the preview as failed before anything else.
            isConnect = false;
            setPreviewStatus(HomeCameraPreviewStatus.FAIL);
            // A sleeping device is expected to drop its session, so in that case the change is not
            // reported to the UI listener.
            if (isDeviceSleep()) return;
            if (mICameraListener != null) {
                mICameraListener.onSessionStatusChanged(camera, type, sessionStatus);
            }
        }

    };

    private void initIsSupportWirelessAwake() {
        // Needs mMQTTCamera to exist already; called before initMqttCamera, it would always store
        // false.
        this.isSupportWirelessAwake = this.mMQTTCamera != null && this.mMQTTCamera.isSupportWirelessAwake();
    }

    // Work for a camera is queued on that camera's own thread; nothing runs without a camera.
    private void runOnCameraThread(Runnable runnable) {
        if (mCameraP2P == null) return;
        // Tasks are keyed by the session object, so work for different cameras runs on separate
        // threads while one camera's tasks run in posting order.
        UPThreadPoolManager.getInstance().postToThread(mCameraP2P, new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Connects the session, waking the device first when needed. callBack fires only if the state
     * is still DOING when the result arrives.
     */
    public void connect(OperationDelegateCallBack callBack) {
        if (this.mCameraP2P == null) {
            // Lazily creates the session, for example after a disconnect has released it. Context
            // is not needed for that.
            initCamera(null);
        }
        // Provider 3 always asks for the wireless wake value. Provider 2 sends a wake command only
        // when the device supports wireless wake-up. Other providers skip this step.
        if (this.cameraSdkProvider == 3) {
            this.mMQTTCamera.requestWirelessWakeValue();
        } else if (2 == this.cameraSdkProvider) {
            if (this.isSupportWirelessAwake) {
                this.mMQTTCamera.wirelessWake();
            }
        }
        // Set before the task is posted, so a disconnect that runs in between moves the state to
        // IDLE and the connect result is then dropped.
        setPreviewStatus(HomeCameraPreviewStatus.DOING);
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"connect result fail mCameraP2P is null");
                    return;
                }
                // An existing connection counts as success with zero session and request ids and
                // empty data, without reconnecting.
                if (isConnect()) {
                    if (previewState == HomeCameraPreviewStatus.DOING) {
                        callBack.onSuccess(0, 0, "");
                    } else {
                        L.info(TAG,"connect previewState is " +String.valueOf(previewState));
                    }
                    return;
                }
                mCameraP2P.connectWithDevId(mDevId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // Gating on DOING means a result that arrives after disconnect (IDLE) or
                        // after a session failure (FAIL) is only logged and never reaches the
                        // caller.
                        if (previewState == HomeCameraPreviewStatus.DOING) {
                            callBack.onSuccess(sessionId, requestId, data);
                        } else {
                            L.info(TAG,"connect result success previewState is " +String.valueOf(previewState));
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (previewState == HomeCameraPreviewStatus.DOING) {
                            callBack.onFailure(sessionId, requestId, errCode);
                        } else {
                            L.info(TAG,"connect result fail  previewState is " +String.valueOf(previewState));
                        }
                    }
                });
            }
        });
    }

    /**
     * Releases the session and unregisters both MQTT managers. Unlike disconnect, it does not stop
     * recording, remove the listener or clear the session field.
     */
    public void destroyCamera() {
        if (this.mCameraP2P != null) {
            this.mCameraP2P.destroyP2P();
        }
        unInitMqttCamera();
    }

    public void disconnect(OperationDelegateCallBack callBack) {
        // These are set at once on the calling thread, so in-flight connect and preview results
        // are dropped even before the queued teardown runs.
        setPreviewStatus(HomeCameraPreviewStatus.IDLE);
        this.isConnect = false;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"disconnect result fail mCameraP2P is null");
                    return;
                }
                if (isRecording) {
                    mCameraP2P.stopRecordLocalMp4(null);
                    isRecording = false;
                }
                // The listener is removed here, before the disconnect, so the teardown raises no
                // session callbacks.
                mCameraP2P.removeOnP2PCameraListener();
                mCameraP2P.disconnect(callBack);
                // After this the field is null, so later queued operations return early until
                // connect or registerOnP2pCameraListener recreates the session.
                mCameraP2P.destroyP2P();
                mCameraP2P = null;
            }
        });
    }

    public void enableSleep() {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.setKeepAwake(false);
        }
    }

    public void generateView(Object view) {
        if (this.mCameraP2P == null) return;
        this.mCameraP2P.generateCameraView(view);
    }

    public IFenriRaCameraP2P getCameraP2P() {
        return this.mCameraP2P;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public int getDesplayOrder() {
        return this.desplayOrder;
    }

    public String getDevId() {
        return this.mDevId;
    }

    public DeviceBean getDeviceBean() {
        return this.mDeviceBean;
    }

    public HomeCameraBean getHomeCameraBean() {
        return this.mHomeCameraBean;
    }

    /**
     * Returns 1 when there is no session; 1 is also the value resetOperation and
     * stopPreviewAndRelated set.
     */
    public int getMuteValue() {
        if (this.mCameraP2P == null) return 1;
        return this.mCameraP2P.getMute();
    }

    public int getOriginPosition() {
        return this.originPosition;
    }

    public int getPosition() {
        return this.position;
    }

    public HomeCameraPreviewStatus getPreviewState() {
        return this.previewState;
    }

    /**
     * The context argument is ignored. The session comes from the camera business service looked
     * up in MicroContext.
     */
    public void initCamera(Context context) {
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.getService(AbsCameraBizService.class.getName());
        // When the service is not registered, mCameraP2P keeps its previous value, possibly null,
        // and the queued task below is then not posted at all.
        if (absCameraBizService != null) {
            mCameraP2P = absCameraBizService.createCameraP2PInside(this.cameraSdkProvider, mDevId, null);
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new camera's own thread, and only when the session is a
                // FenriRaCameraP2P.
                if (mCameraP2P instanceof FenriRaCameraP2P) {
                   ((FenriRaCameraP2P) mCameraP2P).getSpUtil();
                }
            }
        });
    }

    /**
     * Requires mDeviceBean to be set, since its mesh id is read here; setDeviceBean calls this
     * only after a non-null bean has been stored.
     */
    public void initMqttCamera() {
        this.mMQTTCamera = new MqttIPCCameraDeviceManager(this.mDevId, this);
        // The manager is given this object along with the device id and registered before any
        // data-point query. The gateway manager below gets the extra argument 1.
        this.mMQTTCamera.register();
        if (this.mDeviceBean.getMeshId() != null) {
            this.mMQTTGWCamera = new MqttIPCCameraDeviceManager(this.mDeviceBean.getMeshId(), this,1);
            this.mMQTTGWCamera.register();
        }
        initIsSupportWirelessAwake();
    }

    /**
     * With no session it returns the last cached value, which is false after disconnect or any
     * session status change.
     */
    public boolean isConnect() {
        if (this.mCameraP2P != null) {
            this.isConnect = this.mCameraP2P.isConnecting();
        }
        return this.isConnect;
    }

    public boolean isDeviceSleep() {
        if (this.mMQTTCamera == null) return false;
        return this.mMQTTCamera.isDeviceSleep();
    }

    public boolean isDeviceWakeup() {
        // Only devices with wireless wake-up, and only when the lifecycle utility reports the
        // check is needed, can be reported as not awake; every other device counts as awake.
        if (this.isSupportWirelessAwake && CameraMultiLifeCycleUtils.getInstance().isNeed()) {
            return CameraMultiLifeCycleUtils.getInstance().isWakeup();
        }
        return true;
    }

    public boolean isFocused() {
        return this.isFocused;
    }

    public boolean isInvalid() {
        return this.isInvalid;
    }

    public boolean isNotSupport() {
        return this.isNotSupport;
    }

    public boolean isOnline() {
        DeviceBean deviceBean = this.mDeviceBean;
        if (deviceBean != null) {
            return deviceBean.getIsOnline();
        }
        return false;
    }

    public boolean isPreview() {
        return this.previewState == HomeCameraPreviewStatus.SUCCESS;
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    public boolean isSupportCloudStorage() {
        if (this.mMQTTCamera == null) return false;
        return this.mMQTTCamera.isSupportCloudStorage();
    }

    public boolean isSupportFocus() {
        if (this.mMQTTCamera == null) return false;
        // Looks up the same "zoom_control" code that setFocus publishes to, so the two stay
        // consistent.
        return this.mMQTTCamera.getDpOperator().querySupportByDPCode("zoom_control");
    }

    public boolean isSupportPTZ() {
        if (this.mMQTTCamera == null) return false;
        return this.mMQTTCamera.getDpOperator().querySupportByDPCode("ptz_control");
    }

    public boolean isTalking() {
        return this.isTalking;
    }

    /**
     * Without an MQTT manager nothing is published and the callback is never invoked.
     */
    public void publishDP(String dpCode, Object value, IPublishDpsCallback callback) {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.publishDps(dpCode, value, callback);
        }
    }

    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.queryValueByDPCode(dpCode, type);
        }
        return null;
    }

    /**
     * resume() relies on this to recreate a released session and re-attach the shared listener on
     * the camera thread.
     */
    public void registerOnP2pCameraListener() {
        if (this.mCameraP2P == null) {
            initCamera(null);
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"registerOnP2pCameraListener result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.registorOnP2PCameraListener(listener);
            }
        });
    }

    public void removeOnP2PCameraListener() {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"removeOnP2PCameraListener result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.removeOnP2PCameraListener();
            }
        });
    }

    /**
     * Called when the camera loses focus: it mutes live audio and stops any local recording.
     */
    public void resetOperation() {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"resetOperation result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
                // Because the flag is cleared right after posting, this check also asks the
                // session itself whether it is recording.
                if (isRecording || mCameraP2P.isRecording()) {
                    mCameraP2P.stopRecordLocalMp4(null);
                }
            }
        });
        // Cleared on the calling thread straight away, so isRecording() reads false before the
        // stop has actually run.
        this.isRecording = false;
    }

    public void resume() {
        registerOnP2pCameraListener();
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    /**
     * A null bean marks the camera as unsupported and returns early, leaving the device id and the
     * MQTT managers untouched.
     */
    public void setDeviceBean(DeviceBean deviceBean) {
        this.mDeviceBean = deviceBean;
        if (this.mDeviceBean == null) {
            this.isNotSupport = true;
            return;
        }
        this.mDevId = this.mDeviceBean.devId;
        this.desplayOrder = this.mDeviceBean.getHomeDisplayOrder();
        // A device with this UI name keeps its id and display order but gets no provider and no
        // MQTT manager.
        if ("TOSEECamera".equals(this.mDeviceBean.getUiName())) {
            this.isNotSupport = true;
            return;
        }
        int sdkProvider = CameraConstant.getSdkProvider(this.mDeviceBean);
        // The provider is stored even when it is unsupported. For example, provider 2 reaches
        // initMqttCamera and later gets a wake command in connect when wireless wake-up is
        // supported.
        this.cameraSdkProvider = sdkProvider;
        // SDK providers 1 and 9 are not supported here
        if (!(sdkProvider == 1 || sdkProvider == 9)) {
            initMqttCamera();
        } else {
            this.isNotSupport = true;
        }
    }

    /**
     * Publishes the focus value without a callback, so its result is not reported.
     */
    public void setFocus(CameraFocus cameraFocus) {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.publishDps("zoom_control", cameraFocus.getDpValue(), null);
        }
    }

    /**
     * Losing focus both records the flag and queues resetOperation, so a camera that is not
     * focused does not keep audio on or keep recording.
     */
    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
        if (!isFocused) {
            resetOperation();
        }
    }

    public void setHomeCameraBean(HomeCameraBean homeCameraBean) {
        this.mHomeCameraBean = homeCameraBean;
    }

    public void setICameraListener(ICameraListener cameraListener) {
        this.mICameraListener = cameraListener;
    }

    public void setInvalid(boolean invalid) {
        this.isInvalid = invalid;
    }

    public void setMute(int type, OperationDelegateCallBack callBack) {
        if (this.mCameraP2P != null) {
            this.mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, type, callBack);
        }
    }

    public void setMuteResume() {
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The bean copy lets list items show the status; the manager's own copy is what gates connect
     * and preview results.
     */
    public void setPreviewStatus(HomeCameraPreviewStatus homeCameraPreviewStatus) {
        this.previewState = homeCameraPreviewStatus;
        HomeCameraBean homeCameraBean = this.mHomeCameraBean;
        if (homeCameraBean != null) {
            homeCameraBean.setPreviewStatus(homeCameraPreviewStatus);
        }
    }

    public void setRecording(boolean recording) {
        this.isRecording = recording;
    }

    /**
     * The clarity value is passed to the session as it is, on the camera thread.
     */
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"setVideoClarity result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.setVideoClarity(clarity, callBack);
            }
        });
    }

    public void snapshot(Context context, OperationDelegateCallBack callBack) {
        // If the storage permission check fails, nothing happens and callBack is never called; the
        // same holds when there is no session.
        if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String takeCameraPicPath = IPCCameraUtils.getSnapshotPath(getDevId());
            if (this.mCameraP2P != null) {
                this.mCameraP2P.snapshot(takeCameraPicPath, context, ICameraP2P.PLAYMODE.LIVE, callBack);
            }
        }
    }

    /**
     * Takes a snapshot with no callback and writes it under the device's cover-image path with the
     * file name "thing_camera.jpg".
     */
    public void snapshotCoverImage() {
        if (this.mCameraP2P != null) {
            this.mCameraP2P.snapshotSilence(IPCCameraUtils.getCoverImagePath(getDevId()), "thing_camera.jpg");
        }
    }

    /**
     * Does not set DOING itself: results reach callBack only if connect or another caller left the
     * state at DOING, otherwise they are only logged.
     */
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (mCameraP2P == null) {
                    L.warn(TAG,"preview result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.startPreview(clarity, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (previewState == HomeCameraPreviewStatus.DOING) {
                            callBack.onSuccess(sessionId, requestId, data);
                        } else {
                            L.info(TAG,"preview result success previewState is " +String.valueOf(previewState));
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (previewState == HomeCameraPreviewStatus.DOING) {
                            callBack.onFailure(sessionId, requestId, errCode);
                        } else {
                            L.info(TAG,"preview result fail previewState is " +String.valueOf(previewState));
                        }
                    }
                });
            }
        });
    }

    public void startPtz(PTZDirection pTZDirection) {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.getDpOperator().publishDps("ptz_control", pTZDirection.getDpValue(), null);
        }
    }

    public void startRecord(final Context context, final OperationDelegateCallBack callBack) {
        if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            runOnCameraThread(() -> {
                if (mCameraP2P == null) {
                    L.warn(TAG,"startRecord result fail mCameraP2P is null");
                    return;
                }
                // If a recording is already running, the request is ignored and callBack is never
                // called.
                if (!isRecording()) {
                    mCameraP2P.startRecordLocalMp4(IPCCameraUtils.getRecordPath(getDevId()), context,new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            // The flag changes only when the session reports back, so switchRecord
                            // made before that still sees the old state.
                            isRecording = true;
                            callBack.onSuccess(sessionId, requestId, data);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            callBack.onFailure(sessionId, requestId, errCode);
                        }
                    });
                }
            });
        }
    }

    public void startTalk(Context context, OperationDelegateCallBack callBack) {
        // Needs microphone permission; callBack may be null here, unlike startRecord, where it is
        // called without a check.
        if (PermissionUtils.hasPermission(context, "android.permission.RECORD_AUDIO", 11)) {
            runOnCameraThread(() -> {
                if (mCameraP2P == null) {
                    L.warn(TAG,"startTalk result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isTalking = true;
                        if (callBack != null) {
                            callBack.onSuccess(sessionId, requestId, data);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isTalking = false;
                        if (callBack != null) {
                            callBack.onFailure(sessionId, requestId, errCode);
                        }
                    }
                });
            });
        }
    }

    /**
     * The state becomes IDLE only when the task runs on the camera thread; with no session at
     * posting time it is not changed at all.
     */
    public void stopPreview(final OperationDelegateCallBack operationDelegateCallBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                setPreviewStatus(HomeCameraPreviewStatus.IDLE);
                if (mCameraP2P == null) {
                    L.warn(TAG,"stopPreview result fail mCameraP2P is null");
                    return;
                }
                mCameraP2P.stopPreview(operationDelegateCallBack);
            }
        });
    }

    /**
     * Stops talk or recording first and starts stopPreview only from their result callbacks, so
     * the preview ends after the audio or recording stop completes.
     */
    public void stopPreviewAndRelated(Context context, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack recordCallBack, OperationDelegateCallBack callBack) {

        // Mute is applied at once, outside the camera thread, and only if a session exists.
        setMute(1, null);
        // Talk takes priority: when both talk and recording are active, only talk is stopped here,
        // and its result goes to callBack rather than recordCallBack.
        if (isTalking()) {
            stopTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (callBack != null) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                    stopPreview(operationDelegateCallBack);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (callBack != null) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                    stopPreview(operationDelegateCallBack);
                }
            });
        } else if (isRecording()) {
            stopRecord(context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (recordCallBack != null) {
                        recordCallBack.onSuccess(sessionId, requestId, data);
                    }
                    stopPreview(operationDelegateCallBack);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (recordCallBack != null) {
                        recordCallBack.onFailure(sessionId, requestId, errCode);
                    }
                    stopPreview(operationDelegateCallBack);
                }
            });
        } else {
            // With neither active, the preview is stopped immediately.
            stopPreview(operationDelegateCallBack);
        }
    }

    public void stopPtz() {
        if (this.mMQTTCamera != null) {
            // Stopping is a separate "ptz_stop" data point set to true, not a direction value on
            // "ptz_control".
            this.mMQTTCamera.getDpOperator().publishDps("ptz_stop", Boolean.TRUE, null);
        }
    }

    public void stopRecord(Context context, final OperationDelegateCallBack callBack) {
        if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            runOnCameraThread(() -> {
                // The recording flag is read on the camera thread, so a stop queued behind a
                // pending start sees that start's result only if it has already arrived.
                if (isRecording()) {
                    if (mCameraP2P == null) {
                        L.warn(TAG,"stopRecord result fail mCameraP2P is null");
                        return;
                    }
                    mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            // Both outcomes clear the flag, so a failed stop never leaves the
                            // manager believing it is still recording.
                            isRecording = false;
                            if (callBack != null) {
                                callBack.onSuccess(sessionId, requestId, data);
                            }
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            isRecording = false;
                            if (callBack != null) {
                                callBack.onFailure(sessionId, requestId, errCode);
                            }
                        }
                    });
                }
            });
        }
    }

    public void stopTalk(OperationDelegateCallBack callBack) {
        runOnCameraThread(() -> {
            if (mCameraP2P == null) {
                L.warn(TAG,"stopTalk result fail mCameraP2P is null");
                return;
            }
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Talk is marked as stopped whether or not the session reports success.
                    isTalking = false;
                    if (callBack != null) {
                        callBack.onSuccess(sessionId, requestId, data);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    if (callBack != null) {
                        callBack.onFailure(sessionId, requestId, errCode);
                    }
                }
            });
        });
    }

    /**
     * Chooses between start and stop by the flag at call time; each path reports only to its own
     * callback.
     */
    public void switchRecord(Context context, OperationDelegateCallBack startCallBack, OperationDelegateCallBack stopCallBack) {
        if (isRecording()) {
            stopRecord(context, stopCallBack);
        } else {
            startRecord(context, startCallBack);
        }
    }

    public void unInitMqttCamera() {
        if (this.mMQTTCamera != null) {
            // Each manager is unregistered before it is destroyed, and both fields are cleared
            // afterwards, so sleep and capability queries return their defaults.
            this.mMQTTCamera.unregister();
            this.mMQTTCamera.onDestroy();
        }
        if (this.mMQTTGWCamera != null) {
            this.mMQTTGWCamera.unregister();
            this.mMQTTGWCamera.onDestroy();
        }
        this.mMQTTCamera = null;
        this.mMQTTGWCamera = null;
    }

    @Override
    public int compareTo(@NonNull HomeCameraManager homeCameraManager) {
        // Sorts by display order from highest to lowest: this at 2 and the other at 5 gives 5 - 2
        // = 3, so this camera sorts after the other.
        return homeCameraManager.getDesplayOrder() - this.desplayOrder;
    }

    /**
     * UI-side listener. receiveFrame fires once for each decoded frame without the data, and
     * onSessionStatusChanged is forwarded only while the device is not asleep.
     */
    public interface ICameraListener {
        void onSessionStatusChanged(Object camera, int type, int sessionStatus);

        void receiveFrame();
    }
}
