/*
 * Adapts one P2P camera to the ICameraP2P interface by passing most operations to the static
 * native camera SDK. Each call is keyed by the P2P id mDid, the current sessionId and a
 * per-instance code from System.identityHashCode. A caller first runs createDevice, which stores
 * the ids and, on P2PThreadManager's worker thread, initializes the native modules and hands this
 * object to the SDK. Next comes connect, which hashes the password with the local key and stores
 * the returned session id; preview, playback, talk, recording, album and SD-card calls then use
 * that session. Asynchronous SDK replies come back through OperationCallBack wrappers that log,
 * report to StateServiceUtil and forward to the caller's callback, and many calls also fail at
 * once when the SDK returns nonzero. Frames, PCM audio and session state arrive through the
 * listener methods once registorOnP2PCameraListener has added this object to the SDK.
 */
package com.tuya.smart.camera.ipccamerasdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.tuya.smart.camera.ipccamerasdk.bean.AudioParams;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.p2p.utils.IMqttServiceUtils;
import com.tuya.smart.p2p.utils.P2PMQTTServiceManager;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import com.calverex.smart.camera.utils.L;
import unnamed.CameraPasswordHasher;
import unnamed.SdkPreferences;
import unnamed.P2PThreadManager;
import unnamed.CameraSdkInitializer;
import unnamed.CameraNetworkUtils;
import unnamed.AudioRouteUtils;
import com.calverex.smart.camera.utils.MediaScannerUtils;

/**
 * Besides the ICameraP2P API, the class fills three callback roles: the SDK calls it as
 * IRegistorIOTCListener for frames and session state, as IRegistorTalkListener for speaker echo
 * audio, and as a String result callback for raw MQTT text. Its public fields are read and written
 * on the caller's thread and on the worker thread, mostly without locking; the listener field is
 * the one volatile field.
 */
@SuppressLint("all")
@Keep
public class IPCTuyaP2PCamera implements IRegistorIOTCListener, ICameraP2P, IRegistorTalkListener, ITuyaGetBeanCallback<String> {

    public static final String TAG = "IPCTuyaP2PCamera";
    /**
     * Preferences key read by connect(callback), only in debug mode, to set the SDK's software
     * HEVC decode status before connecting.
     */
    public static final String SHARE_PERFRENCE_IPC_HEVC_SOFT_DECODE = "ipc_hevc_soft_decode";
    /**
     * Trace id used when none is supplied or the supplied one is empty; both connect paths
     * substitute it before calling the SDK.
     */
    public static final String INVALID_ID = "invalid";

    /**
     * True once getAudioParams has parsed the device's talk parameters. While it is false,
     * startAudioTalk refuses to start and receivePCMData drops every frame.
     */
    public boolean initAudioParams;
    public boolean isLan;
    /**
     * Hash of the raw password joined to mLocalkey with "||"; for password p and key k the hashed
     * input is "p||k". Both connect methods rebuild it on every call.
     */
    public String mPwd;
    /**
     * P2P id of the camera, set by createDevice. Nearly every SDK call is keyed by it, and methods
     * such as connect, stopAudioTalk, stopRecordLocalMp4, destroyP2P and disconnect do nothing
     * when it is null.
     */
    public String mDid;
    /**
     * Device id, used in log text, as the key of the per-device preferences in startPreview and
     * for the device bean lookup that fills mPid.
     */
    public String mDevID;
    /**
     * Selects the native path. 2 uses the init-string module and connect_v2. 4 uses the V3E module
     * with MQTT registration and connect_v3, connect_v3E or the LAN connect. Any other value,
     * including the initial -1, makes connect call no SDK connect at all and report whatever
     * sessionId already holds.
     */
    public int mP2PType = -1;
    /**
     * Init string for type-2 devices; destroyP2P sets it to null.
     */
    public String mInitString = "";
    public String mLocalkey;
    /**
     * Sample rate given to both capture and playback parameter setup. It starts at 8000 and is
     * replaced by the samplerate field of the talk parameters that getAudioParams parses.
     */
    public int mSamplerateinhz = 8000;
    /**
     * Per-device preferences. startPreview creates them lazily for the mDevID present at that
     * moment and keeps them afterwards.
     */
    public SdkPreferences sdkSharePreferencesUtil;
    /**
     * When set, receiveSpeakerEchoDataV2 hands echo PCM to the camera listener instead of sending
     * it to the camera. A registered echo processor still takes precedence over this flag.
     */
    public boolean isEchoData = false;
    /**
     * Full paths of the MP4 and its JPEG thumbnail for the recording in progress. A successful
     * record start sets them, and stopRecordLocalMp4 clears both to null whatever the SDK result.
     */
    public String videoPath;
    public String thumbPath;
    /**
     * YYYYMMDD key of the last day query that succeeded, or null after a failed one; empty before
     * any query.
     */
    public String mDayKey = "";
    /**
     * YYYYMM key of the last month query that succeeded, null after a failed one, empty before any
     * query.
     */
    public String mMonthKey = "";
    /**
     * Listener for frames, session state and echo audio. It is volatile because SDK callbacks read
     * it on other threads while the register and remove calls write it.
     */
    public volatile OnP2PCameraListener mOnP2PCameraListener;
    /**
     * Registration record that registorOnP2PCameraListener adds to the SDK and
     * removeOnP2PCameraListener withdraws. Only the most recently built record is kept here.
     */
    public TuyaIOTCameraInfo mCameraInfo;

    /**
     * Weakly held view-side receiver set by generateCameraView. receiveFrameYUVData gives it every
     * frame first and forwards to mOnP2PCameraListener only while it is present, so once the view
     * is collected the listener stops getting frames too.
     */
    public WeakReference<IRegistorIOTCListener> monitorRegistorIOTCListenerWeak;

    /**
     * True while live audio playback is open; the setMute reply sets and clears it.
     */
    public boolean mIsAudioPlaying;
    public String token = "";
    /**
     * Capability string from the config bean, passed to the connect_v3E and LAN connect calls.
     */
    public String skills;
    /**
     * Guards against overlapping connects. It is set before the blocking SDK connect on the worker
     * thread and cleared after it, and a connect that finds it set returns without calling its
     * callback. It is separate from isConnecting(), which reports whether a session id is held.
     */
    public boolean isConnecting;
    public String mPid = "";
    /**
     * Optional receiver of echo audio. While it is registered it takes all echo frames in
     * receiveSpeakerEchoDataV2 during talk.
     */
    public ISpeakerEchoProcessor mAudioProcessor;
    /**
     * Configuration saved by createDevice(callback, bean) and read by connect(callback), which
     * fails with 10001 when it is missing.
     */
    public ConfigCameraBean mBean;
    /**
     * Local id given to the P2P init and, for type 4, to the V3E module init.
     */
    public String localId;

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public boolean isTalking() {
        return mIsTalking;
    }

    /**
     * Set by a successful record start; stopRecordLocalMp4 clears it whatever the SDK result.
     */
    public boolean mIsRecording;
    /**
     * Set when the SDK confirms talk start and cleared when it reports a talk failure or when
     * stopAudioTalk succeeds. Both echo-audio handlers drop frames while it is false.
     */
    public boolean mIsTalking;
    /**
     * Trace ids passed to the full-link log calls. clientTraceId also goes into every SDK connect
     * call, while connectTraceId comes from the config bean.
     */
    public String clientTraceId;
    public String connectTraceId;
    /**
     * First-frame marker and the timestamp of the last frame given to the camera listener. A value
     * of 0 means the next frame is flagged as first. startPreview, startPlayBack, disconnect and
     * destroyP2P reset it.
     */
    public long curr = 0;

    /**
     * Shared by all instances. initNativeOnce registers it for MQTT 302 messages, and it passes
     * the raw text to the SDK's P2P message parser.
     */
    public static ITuyaGetBeanCallback<String> mqtt302Callback = new ITuyaGetBeanCallback<String>() {
        @Override
        public void onResult(String bean) {
            TuyaCameraSDK.parseMqttP2pMessage(bean);
        }
    };
    /**
     * Shared by all instances. On a device-online MQTT message it marks the remote peer online in
     * the SDK, using the message's data id.
     */
    public static ITuyaGetBeanCallback<MqttMessageBean> deviceOnlineCallback = new ITuyaGetBeanCallback<MqttMessageBean>() {
        @Override
        public void onResult(MqttMessageBean bean) {
            TuyaCameraSDK.setRemoteOnline(bean.getDataId());
        }
    };
    /**
     * Session handle from the SDK connect; -1 means no session. Most calls pass it to the SDK
     * unchanged, so a call made before connect succeeds sends -1.
     */
    public int sessionId = -1;

    /**
     * Runs the SDK initializer for each new instance and logs the SDK API version to the state
     * service.
     */
    public IPCTuyaP2PCamera() {
        CameraSdkInitializer.init();
        StateServiceUtil.sendIPCSDKVisionLog(getAPIVersion());
    }

    /**
     * The SDK's session state for this camera (0 connected, negative when the link is lost) goes on
     * to the registered camera listener.
     */
    @Override
    public void onSessionStatusChanged(Object obj, int status, int validSessionCleanCount) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same listener even if another thread removes it in between.
        OnP2PCameraListener listener = mOnP2PCameraListener;
        if (listener != null) {
            listener.onSessionStatusChanged(obj, status, validSessionCleanCount);
        }
    }

    /**
     * The processor stays in place until unregisterSpeakerEchoProcessor is called. While it is
     * set, it receives echo audio in receiveSpeakerEchoDataV2 instead of the camera.
     */
    @Override
    public void registerSpeakerEchoProcessor(ISpeakerEchoProcessor processor) {
        mAudioProcessor = processor;
    }

    @Override
    public void unregisterSpeakerEchoProcessor() {
        mAudioProcessor = null;
    }

    /**
     * Older connect. params[1] is the password and params[2] the local key; both must be non-null.
     * params[3] is an optional token and params[5] an optional client trace id. Unlike
     * connect(callback) it has no LAN path, uses connect_v3 for type 4 and sends no connect logs.
     */
    @Override
    @Deprecated
    public void connect(OperationDelegateCallBack OperationDelegateCallBack, String... params) {
        if (params != null && params[1] != null && params[2] != null) {
            String password = params[1];
            mLocalkey = params[2];
            // A missing or null token becomes an empty string before it reaches connect_v3.
            token = (params.length > 3 && params[3] != null) ? params[3] : "";
            mPwd = CameraPasswordHasher.hash(password + "||" + mLocalkey);
            clientTraceId = (params.length > 5 ? params[5] : INVALID_ID);
            // The SDK connect blocks, so it is queued on P2PThreadManager with this object as the
            // key, and the callback fires from that thread.
            P2PThreadManager.getInstance().execute(this, new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, " connect " + mDevID + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                    // No device has been created yet, so the method returns without calling the
                    // callback.
                    if (mDid == null) return;
                    if (isConnecting) {
                        return;
                    } else {
                        isConnecting = true;
                    }
                    if (TextUtils.isEmpty(clientTraceId)) clientTraceId = INVALID_ID;
                    if (2 == mP2PType) {
                        // Type 2 authenticates with the init string and type 4 with the token. The
                        // SDK returns the new session id, which is negative on failure.
                        sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, generateCode());
                    } else if (4 == mP2PType) {
                        sessionId = TuyaCameraSDK.connect_v3(mDid, "admin", mPwd, token, clientTraceId, generateCode());
                    }
                    isConnecting = false;
                    // A non-negative session id counts as success. Audio talk parameters are
                    // requested at once so that startAudioTalk and receivePCMData can proceed
                    // later.
                    if (sessionId >= 0) {
                        getAudioParams();
                        L.info(TAG, mDevID + " connect success ... ");
                        if (OperationDelegateCallBack != null) {
                            OperationDelegateCallBack.onSuccess(sessionId, 0, "connect success");
                        }
                    } else {
                        L.info(TAG, mDevID + " connect failure, sessionId:" + sessionId);
                        if (OperationDelegateCallBack != null) {
                            OperationDelegateCallBack.onFailure(sessionId, 0, -1);
                        }
                    }
                }
            });
        } else {
            L.info(TAG, "connect failed params is null");
            if (OperationDelegateCallBack != null) {
                // 10001 is reported as the error for missing connect parameters, together with the
                // current sessionId.
                OperationDelegateCallBack.onFailure(sessionId, 0, Integer.parseInt("10001"));
            }
        }
    }

    /**
     * Main connect. It reads password, local key, type, LAN flag, init string, trace id, token and
     * skills from the bean saved by createDevice, so createDevice(callback, bean) must run first.
     * The fields are updated on the caller's thread, and the SDK connect runs later on the worker
     * thread.
     */
    @Override
    public void connect(OperationDelegateCallBack OperationDelegateCallBack) {
        if (mBean == null) {
            L.info(TAG, " connect failed params is null");
            if (OperationDelegateCallBack != null) {
                OperationDelegateCallBack.onFailure(sessionId, 0, Integer.parseInt("10001"));
            }
            return;
        }
        String password = mBean.getPassword();
        mLocalkey = mBean.getLocalKey();
        mP2PType = mBean.getP2pType();
        isLan = mBean.isLan();
        mInitString = mBean.getInitString();
        clientTraceId = mBean.getClientTraceId();
        token = mBean.getToken();
        // Example: password p and local key k hash the string "p||k". The hash is recomputed on
        // each call, so a changed local key in the bean takes effect on the next connect.
        mPwd = CameraPasswordHasher.hash(password + "||" + mLocalkey);
        skills = mBean.getSkill();
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // The software HEVC setting is taken from preferences only in debug mode;
                // otherwise the SDK setting is left as it is.
                if (CameraNetworkUtils.isDebugMode()) {
                    TuyaCameraSDK.setSoftDecodeStatus(PreferencesUtil.getBoolean(SHARE_PERFRENCE_IPC_HEVC_SOFT_DECODE));
                }
                // The SDK is given the current network type before each connect attempt.
                TuyaCameraSDK.setCurrNetType(CameraNetworkUtils.getNetworkType(ThingSdk.getApplication()));
                L.info(TAG, mDevID + " connect did " + mDid + " isLan " + isLan + Thread.currentThread().getName());
                if (mDid == null) return;
                if (isConnecting) {
                    return;
                } else {
                    isConnecting = true;
                }
                if (TextUtils.isEmpty(clientTraceId)) clientTraceId = INVALID_ID;
                if (2 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, generateCode());
                } else if (4 == mP2PType) {
                    // For type 4 the LAN flag picks the local-network connect; otherwise the
                    // online connect_v3E is used. Both also take the skills string.
                    if (isLan) {
                        sessionId = TuyaCameraSDK.connectByLanModeE(mDid, "admin", mPwd, token, skills, clientTraceId, generateCode());
                        L.info(TAG, mDevID + " connectByLanModeE sessionId: " + sessionId);
                    } else {
                        sessionId = TuyaCameraSDK.connect_v3E(mDid, "admin", mPwd, token, skills, clientTraceId, generateCode());
                        L.info(TAG, mDevID + "connect_v3E sessionId: " + sessionId);
                    }
                }
                // The flag is cleared before the callbacks run, so a callback that starts another
                // connect is not turned away by the guard.
                isConnecting = false;
                if (sessionId >= 0) {
                    getAudioParams();
                    L.info(TAG, mDevID + "connect success ... ");
                    if (OperationDelegateCallBack != null) {
                        OperationDelegateCallBack.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    L.info(TAG, mDevID + "connect failure, sessionId: " + sessionId);
                    if (OperationDelegateCallBack != null) {
                        OperationDelegateCallBack.onFailure(sessionId, 0, -1);
                    }
                }
                // The logs are sent after the callback on success and failure alike. They are
                // tagged as LAN or online by the value of isLan read at that point.
                StateServiceUtil.uploadCameraLog(sessionId, "connect");
                String ps = IPCTuyaP2PCamera.this.isLan ? "connectByLan" : "connectOnline";
                StateServiceUtil.sendConnectFullLinkLog(IPCTuyaP2PCamera.this.mDevID, "track", connectTraceId, ps, clientTraceId);
            }
        });
    }

    @Deprecated
    @Override
    public void connectPlayback() {
    }

    /**
     * Opens SDK audio playback; setMute calls it after setting the playback parameters.
     */
    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    /**
     * Closes SDK audio playback; setMute calls it after the audio route has been chosen.
     */
    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    /**
     * Opening capture also switches the audio route to voice-call mode for two-way talk.
     */
    private void audioOpenCapture() {
        TuyaCameraSDK.audioOpenCapture();
        AudioRouteUtils.setVoiceCallMode(ThingSdk.getApplication());
    }

    /**
     * Closes capture only; stopAudioTalk picks the audio route afterwards.
     */
    private void audioCloseCapature() {
        TuyaCameraSDK.audioCloseCapture();
    }

    /**
     * Both parameter setters use mSamplerateinhz, so the values match the device only after
     * getAudioParams has filled it.
     */
    private void audioSetCaptureParams() {
        TuyaCameraSDK.audioSetCaptureParams(mSamplerateinhz, 1);
    }

    private void audioSetPlaybackParams() {
        TuyaCameraSDK.audioSetPlaybackParams(mSamplerateinhz, 1);
    }

    /**
     * Routes output to or away from the loudspeaker through the application context; no SDK call
     * is involved.
     */
    @Override
    public void setLoudSpeakerStatus(boolean enable) {
        if (enable) {
            AudioRouteUtils.setSpeakerphoneOn(ThingSdk.getApplication());
        } else {
            AudioRouteUtils.setSpeakerphoneOff(ThingSdk.getApplication());
        }
    }

    /**
     * Starts live video. curr is reset first so the first frame of this stream is flagged. The SDK
     * return value is only logged, so failure reaches the caller only through the asynchronous
     * onFailure.
     */
    @Override
    public void startPreview(int videoQuality, final OperationDelegateCallBack callback) {
        L.info(TAG, mDevID + " startPreview ...");
        curr = 0;
        StateServiceUtil.uploadCameraLog(0, "preview");
        StateServiceUtil.sendConnectFullLinkLog(mDevID, "track", connectTraceId, "preview", clientTraceId);
        int result = TuyaCameraSDK.startPreview(mDid, sessionId, videoQuality, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " startPreview ... onFailure, errCode: " + errCode + ", sessionId: " + sessionId);
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "preview");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " startPreview ... onSuccess");
                if (callback != null) {
                    callback.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "preview");
                StateServiceUtil.sendConnectFullLinkLog(mDevID, "track", connectTraceId, "previewSuccess", clientTraceId);
            }
        }, generateCode());
        L.info(TAG, mDevID + " startPreview ret = " + result);
        boolean isOpen = false;
        // After the request, and whatever its result, motion IVA is set from the per-device
        // preference ipc_camera_motion_iva. The value is false when the preference is unset or
        // when mDevID is empty.
        if (!TextUtils.isEmpty(mDevID)) {
            if (sdkSharePreferencesUtil == null) {
                sdkSharePreferencesUtil = new SdkPreferences(ThingSdk.getApplication(), mDevID);
            }
            isOpen = sdkSharePreferencesUtil.getBoolean("ipc_camera_motion_iva", false);
        }
        setEnableIVA(isOpen);
    }

    /**
     * Uses video quality 4 and otherwise behaves as startPreview(int, callback).
     */
    @Override
    public void startPreview(final OperationDelegateCallBack callback) {
        startPreview(4, callback);
    }

    /**
     * Sets the same isEchoData flag as setEchoData.
     */
    @Override
    public void isEchoData(boolean isDebug) {
        isEchoData = isDebug;
    }

    @Override
    public void setEchoData(boolean echoData) {
        isEchoData = echoData;
    }

    /**
     * Returns the SDK result directly. Unlike most methods here, a nonzero return does not trigger
     * onFailure on the caller's callback.
     */
    @Override
    public int stopPreview(final OperationDelegateCallBack callback) {
        L.info(TAG, mDevID + " stopPreview ...");
        int result = TuyaCameraSDK.stopPreview(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " stopPlay onFailure, sessionId: " + sessionId + ", errCode: " + errCode);
                if (callback != null) {
                    callback.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "stopPreview");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " stopPlay onSuccess");
                if (callback != null) {
                    callback.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "stopPreview");
            }
        }, generateCode());
        L.info(TAG, mDevID + " stopPreview ret =" + result);
        return result;
    }

    /**
     * Asks the SDK to stop the album download. A nonzero immediate return is reported at once
     * through onFailure with request id 0.
     */
    @Override
    public void cancelDownloadAlbumFile(final OperationDelegateCallBack operationDelegateCallBack){
        int ret = TuyaCameraSDK.cancelDownloadAlbumFile(mDid, sessionId, new OperationCallBack(){
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " cancelDownloadAlbumFile failed " + errCode);
                OperationDelegateCallBack callBack = operationDelegateCallBack;
                if(callBack != null){
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " cancelDownloadAlbumFile suc");
                OperationDelegateCallBack callBack = operationDelegateCallBack;
                if(callBack != null){
                    callBack.onSuccess(sessionId, requestId, result);
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + " cancelDownloadAlbumFile ret:" + ret);
        if(ret != 0 && operationDelegateCallBack != null){
            operationDelegateCallBack.onFailure(sessionId, 0, ret);
        }
    }

    /**
     * Takes two callbacks: the first gets the SDK's reply to the delete request and the second its
     * finish report. Only the first receives the immediate failure when the SDK returns nonzero.
     */
    @Override
    public void deleteAlbumFile(String filePathName, String fileName, final OperationDelegateCallBack operationDelegateCallBack,
                                final OperationDelegateCallBack finishCallback){
        int ret = TuyaCameraSDK.deleteAlbumFile(mDid, sessionId, filePathName, fileName, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " deleteAlbumFile operation failed " + errCode);
                if(operationDelegateCallBack != null){
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " deleteAlbumFile operation suc");
                if(operationDelegateCallBack != null){
                    operationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " deleteAlbumFile finish suc");
                if (finishCallback != null){
                    finishCallback.onSuccess(sessionId, requestId, result);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " deleteAlbumFile finish failed " + errCode);
                if (finishCallback != null){
                    finishCallback.onFailure(sessionId, requestId, errCode);
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + " deleteAlbumFile ret:" + ret);
        if(ret != 0 && operationDelegateCallBack != null){
            operationDelegateCallBack.onFailure(sessionId, 0, ret);
        }
    }

    /**
     * Plays recorded video; the log labels the three times as start, stop and play time. The first
     * callback gets the start reply and the second the end-of-playback report. curr is reset so
     * the first playback frame is flagged. The SDK return is only logged.
     */
    @Override
    public void startPlayBack(final int timeStamp, final int timeOut, int startOffsetTimeStamp, final OperationDelegateCallBack OperationDelegateCallBack,
                              final OperationDelegateCallBack finishOperationDelegateCallBack) {
        L.info(TAG, mDevID + " startPlayBack ..." + "startTime=" + timeStamp + " stopTime=" + timeOut + " playTime=" + startOffsetTimeStamp);
        curr = 0;
        int result = TuyaCameraSDK.startPlayBack(mDid, sessionId, timeStamp, timeOut, startOffsetTimeStamp, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " startPlayBack success ");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "startPlayBack");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " startPlayBack onFailure " + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "startPlayBack");
            }

        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " finishPlayBack success " + result);
                if (finishOperationDelegateCallBack != null) {
                    finishOperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "finishPlayBack");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " finishPlayBack onFailure " + errCode);
                if (finishOperationDelegateCallBack != null) {
                    finishOperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "finishPlayBack");
            }
        }, generateCode());
        L.info(TAG, mDevID + " startPlayBack ret =" + result);
    }

    @Override
    public void stopPlayBack(final OperationDelegateCallBack operationDelegateCallBack) {
        L.info(TAG, mDevID + " stopPlayback ...");
        int result = TuyaCameraSDK.stopPlayBack(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " stopPlayback onSuccess");
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "stopPlayback");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " stopPlayback onFailure " + errCode);
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "stopPlayback");
            }
        }, generateCode());
        // A nonzero return is reported at once with request id -1 and also logged to the state
        // service, apart from the wrapped asynchronous failure path.
        if (result != 0 && operationDelegateCallBack != null) {
            operationDelegateCallBack.onFailure(sessionId, -1, result);
            L.info(TAG, mDevID + " ret != 0, onFailure");
            StateServiceUtil.uploadCameraLog(result, "stopPlayback");
        }
        L.info(TAG, mDevID + " stopPlayback ret =" + result);
    }

    /**
     * Pause is synchronous, so the SDK return decides the callback at once. 10008 is passed as the
     * request id and, on success, as the result text.
     */
    @Override
    public void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        L.info(TAG, "pausePlayBack ...");
        int ret = TuyaCameraSDK.pausePlayBack(mDid, sessionId, generateCode());
        L.info(TAG, mDevID + " pausePlayBack ret =" + ret);
        if (ret == 0) {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onSuccess(sessionId, 10008, "10008");
            }
        } else {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(sessionId, 10008, ret);
            }
        }
        StateServiceUtil.uploadCameraLog(ret, "pausePlayback");
    }

    /**
     * Resume works the same way as pause, with 10009 as the request id and success text.
     */
    @Override
    public void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        L.info(TAG, "resumePlayBack ...");
        int ret = TuyaCameraSDK.resumePlayBack(mDid, sessionId, generateCode());
        L.info(TAG, mDevID + " resumePlayBack ret =" + ret);
        if (ret == 0) {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onSuccess(sessionId, 10009, "10009");
            }
        } else {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(sessionId, 10009, ret);
            }
        }
        StateServiceUtil.uploadCameraLog(ret, "resumePlayback");
    }

    /**
     * speed is passed to the SDK unchecked. A nonzero return gives an immediate onFailure with
     * request id 0.
     */
    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack) {
        int result = TuyaCameraSDK.setPlayBackSpeed(mDid, sessionId, speed, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " setPlayBackSpeed onFailure " + errCode);
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "setPlayBackSpeed");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " setPlayBackSpeed success");
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "setPlayBackSpeed");
            }
        }, generateCode());
        L.info(TAG, mDevID + " setPlayBackSpeed ret..." + result);
        if (result != 0 && operationDelegateCallBack != null) {
            operationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * Switches to channel channelIndex on the current session. There is no range check here, and a
     * nonzero return fails at once with request id 0.
     */
    @Override
    public void switchChannel(int channelIndex, final OperationDelegateCallBack operationDelegateCallBack) {
        int result = TuyaCameraSDK.switchChannel(mDid, sessionId, channelIndex, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " switchChannel failed " + errCode);
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + " switchChannel ret: " + result);
        if(result != 0 && operationDelegateCallBack != null){
            operationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }


    /**
     * Two-way talk needs the audio parameters. If they are not loaded, this starts loading them
     * and fails at once with -1, so the caller must retry after the reply arrives. On SDK success
     * the talk flag is set, then capture is configured with the device sample rate and opened, in
     * that order, before the caller gets onSuccess.
     */
    @Override
    public void startAudioTalk(final OperationDelegateCallBack OperationDelegateCallBack) {
        L.info(TAG, mDevID + " startAudioTalk start");
        if (!initAudioParams) {
            getAudioParams();
            if (OperationDelegateCallBack != null) {
                OperationDelegateCallBack.onFailure(sessionId, 0, Integer.parseInt("-1"));
            }
            return;
        }
        int result = TuyaCameraSDK.startAudioTalk(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " startAudioTalk onFailure " + errCode);
                mIsTalking = false;
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "talk");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " startAudioTalk onSuccess");
                // The flag is set before capture opens, so echo frames arriving as soon as capture
                // starts pass the mIsTalking checks.
                mIsTalking = true;
                audioSetCaptureParams();
                audioOpenCapture();
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, "");
                }
                StateServiceUtil.uploadCameraLog(0, "talk");
            }
        }, generateCode());
        L.info(TAG, mDevID + " startAudioTalk ret = " + result);
    }

    /**
     * Stops talk synchronously. On success capture is closed and the audio route is chosen from
     * the live mute value: 1, a value setMute treats as closing playback, restores the normal
     * mode; otherwise voice-call mode stays for live audio. With mDid null it returns -1 and runs
     * no callback, though the stop is still logged.
     */
    @Override
    public int stopAudioTalk(final OperationDelegateCallBack OperationDelegateCallBack) {
        int result = -1;
        if (mDid != null) {
            result = TuyaCameraSDK.stopAudioTalk(mDid, sessionId, generateCode());
            if (result == 0) {
                L.info(TAG, mDevID + " stopAudioTalk onSuccess");
                mIsTalking = false;
                audioCloseCapature();
                if (getMute(PLAYMODE.LIVE) == 1) {
                    AudioRouteUtils.restoreAudioMode(ThingSdk.getApplication(), null);
                } else {
                    AudioRouteUtils.setVoiceCallMode(ThingSdk.getApplication());
                }
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, 0, "");
                }
            } else {
                L.info(TAG, mDevID + " stopAudioTalk onFailure " + result);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, 0, result);
                }
            }
        }
        StateServiceUtil.uploadCameraLog(result, "stopTalk");
        return result;
    }

    @Override
    public int startRecordLocalMp4WithoutAudio(String videoFilePath, String namePrefix, Context context) {
        return 0;
    }

    /**
     * Records to filePath/fileName. A missing directory is created, ".mp4" is appended when absent
     * and "/" is added to the folder, and the thumbnail takes the same name with ".jpg". Example:
     * "/x" and "clip" give /x/clip.mp4 and /x/clip.jpg. An empty path or name, or a folder that
     * cannot be created, fails with -1 and session 0.
     */
    @Override
    public int startRecordWithFilePath(String filePath, String fileName, final OperationDelegateCallBack callBack) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            File videoPathFile = new File(filePath);
            if (!videoPathFile.exists()) {
                if (!videoPathFile.mkdirs()) {
                    L.error(TAG, "recordPath create the directory fail, videoPath is " + videoPath);
                    if (callBack != null) {
                        callBack.onFailure(0, 0, -1);
                    }
                    return -1;
                }
            }

            String videoName = fileName;
            if (!videoName.endsWith(".mp4")) videoName = videoName + ".mp4";
            String filePath2 = filePath;
            if (!filePath2.endsWith("/")) filePath2 = filePath2 + "/";

            // replace swaps every ".mp4" in the name, not only the one at the end.
            String thumbName = videoName.replace(".mp4", ".jpg");
            // System.identityHashCode(this) is the same value that generateCode returns.
            int result = TuyaCameraSDK.startRecordLocalMp4(mDid, filePath2, videoName, thumbName, System.identityHashCode(this));
            if (result == 0) {
                L.info(TAG, mDevID + " startRecordLocalMp4 success");
                mIsRecording = true;
                thumbPath = filePath2 + thumbName;
                videoPath = filePath2 + videoName;
                if (callBack != null) {
                    // On success the callback result is the thumbnail path, not the video path.
                    callBack.onSuccess(sessionId, 0, thumbPath);
                }
            } else {
                L.info(TAG, mDevID + " startRecordLocalMp4 failure " + result);
                if (callBack != null) {
                    callBack.onFailure(sessionId, 0, result);
                }
            }
            StateServiceUtil.uploadCameraLog(result, "record");
            return result;
        } else {
            L.error(TAG, "record failed : folderPath or fileName is null");
            if (callBack != null) {
                callBack.onFailure(0, 0, -1);
            }
            return -1;
        }
    }

    /**
     * Paths are joined without adding a separator, so videoFilePath needs its own trailing "/":
     * "/v/" with prefix "n" gives /v/n.mp4 and /v/n.jpg. The folder is not created here.
     */
    @Override
    public int startRecordLocalMp4(String videoFilePath, String namePrefix, Context context, int dir, OperationDelegateCallBack callback) {
        String thumbName = namePrefix + ".jpg";
        // Any dir outside 1 to 3 is sent as 0; for example, 4 and -1 both become 0.
        if (dir > 3 || dir <= 0) {
            dir = 0;
        }

        int result = TuyaCameraSDK.startRecordLocalMp4V1(mDid, videoFilePath, namePrefix + ".mp4", thumbName, dir, generateCode());
        if (result == 0) {
            L.info(TAG, mDevID + " startRecordLocalMp4 success");
            mIsRecording = true;
            thumbPath = videoFilePath + thumbName;
            videoPath = videoFilePath + namePrefix + ".mp4";
            if (callback != null) {
                callback.onSuccess(sessionId, 0, thumbPath);
            }
        } else {
            L.info(TAG, mDevID + " startRecordLocalMp4 failure " + result);
            if (callback != null) {
                callback.onFailure(sessionId, 0, result);
            }
        }
        StateServiceUtil.uploadCameraLog(result, "record");
        return result;
    }

    /**
     * Records with dir 0.
     */
    @Override
    public int startRecordLocalMp4(String videoFilePath, String namePrefix, Context context, OperationDelegateCallBack callback) {
        return startRecordLocalMp4(videoFilePath, namePrefix, context, 0, callback);
    }

    /**
     * On success the MP4 is added to the media album and the callback gets the album path. Either
     * outcome clears the recording flag and both paths. With mDid null nothing is done, no
     * callback runs and -1 is returned.
     */
    @Override
    public int stopRecordLocalMp4(final OperationDelegateCallBack callback) {
        int result = -1;
        if (mDid != null) {
            result = TuyaCameraSDK.stopRecordLocalMp4(mDid, generateCode());
            if (result == 0) {
                L.info(TAG, mDevID + " stopRecordLocalMp4 success");
                mIsRecording = false;
                // This must run before videoPath is cleared below, because it reads the path of
                // the finished recording.
                String path = new MediaScannerUtils(ThingSdk.getApplication()).insertToAlbum(videoPath, "video/mp4");
                if (callback != null) {
                    callback.onSuccess(sessionId, 0, path);
                }
                thumbPath = null;
                videoPath = null;
            } else {
                L.info(TAG, mDevID + " stopRecordLocalMp4 failure " + result);
                mIsRecording = false;
                thumbPath = null;
                videoPath = null;
                if (callback != null) {
                    callback.onFailure(sessionId, 0, result);
                }
            }
        }
        StateServiceUtil.uploadCameraLog(result, "stopRecord");
        return result;
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    /**
     * Sends the skills string to the SDK for this device; no session id is involved.
     */
    @Override
    public void setDeviceFeatures(String skills) {
        TuyaCameraSDK.setDeviceFeatures(mDid, skills, generateCode());
    }

    /**
     * Paged query: it builds a YYYYMMDD day key and asks for page index of that day's record
     * fragments. Example: month 3 and day 7 append "03" and "07" to the year digits. mDayKey
     * changes only when the reply arrives.
     */
    @Override
    public void queryRecordTimeSliceByDay(final int year, final int month, final int day, int index, final OperationDelegateCallBack OperationDelegateCallBack) {
        String monthStr = String.valueOf(year);
        if (month < 10) {//如果小于10, 在其前面补一个0
            monthStr = monthStr + "0" + month;
        } else {
            monthStr = monthStr + String.valueOf(month);
        }
        String dayStr = monthStr;
        if (day < 10) {//如果小于10, 在其前面补一个0
            dayStr = dayStr + "0" + day;
        } else {
            dayStr = dayStr + String.valueOf(day);
        }

        L.info(TAG, mDevID + " getRecordFragmentsByDayAndPageId  page=" + index + " dayStr=" + dayStr);
        final String finalDayStr = dayStr;
        int result = TuyaCameraSDK.getRecordFragmentsByDayAndPageId(mDid, sessionId, dayStr, index, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getRecordFragmentsByDayAndPageId onSuccess " + result);
                // mDayKey is updated only on success, so getDayKey names the day whose fragments
                // the caller last received; a failure sets it to null.
                mDayKey = finalDayStr;

                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "SDRecordFragment");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " getRecordFragmentsByDayAndPageId onFailure ===" + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                mDayKey = null;
                StateServiceUtil.uploadCameraLog(errCode, "SDRecordFragment");
            }
        }, generateCode());
        L.info(TAG, mDevID + " getRecordFragmentsByDayAndPageId ret =" + result + " page=" + index);
    }

    /**
     * Builds the same day key as the paged fragment query but asks the SDK for event fragments. It
     * also writes mDayKey, so both queries share one day key.
     */
    @Override
    public void queryEventRecordTimeSliceByDay(final int year, final int month, final int day, int index, final OperationDelegateCallBack OperationDelegateCallBack) {
        String monthStr = String.valueOf(year);
        if (month < 10) {//如果小于10, 在其前面补一个0
            monthStr = monthStr + "0" + month;
        } else {
            monthStr = monthStr + String.valueOf(month);
        }
        String dayStr = monthStr;
        if (day < 10) {//如果小于10, 在其前面补一个0
            dayStr = dayStr + "0" + day;
        } else {
            dayStr = dayStr + String.valueOf(day);
        }

        L.info(TAG, mDevID + " getRecordEventFragmentsByDayAndPageId page=" + index + " dayStr=" + dayStr);
        final String finalDayStr = dayStr;
        int result = TuyaCameraSDK.getRecordEventFragmentsByDayAndPageId(mDid, sessionId, dayStr, index, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getRecordEventFragmentsByDayAndPageId onSuccess " + result);
                mDayKey = finalDayStr;
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "SDRecordEventFragment");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " getRecordEventFragmentsByDayAndPageId onFailure ===" + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                mDayKey = null;
                StateServiceUtil.uploadCameraLog(errCode, "SDRecordEventFragment");
            }
        }, generateCode());
        L.info(TAG, mDevID + " getRecordEventFragmentsByDayAndPageId ret =" + result + " page=" + index);
    }

    /**
     * Unpaged query that fetches all fragments of the day in one request. mDayKey follows the same
     * success and failure rule.
     */
    @Override
    public void queryRecordTimeSliceByDay(final int year, final int month, final int day, final OperationDelegateCallBack OperationDelegateCallBack) {
        String monthStr = String.valueOf(year);
        if (month < 10) {//如果小于10, 在其前面补一个0
            monthStr = monthStr + "0" + month;
        } else {
            monthStr = monthStr + String.valueOf(month);
        }
        String dayStr = monthStr;
        if (day < 10) {//如果小于10, 在其前面补一个0
            dayStr = dayStr + "0" + day;
        } else {
            dayStr = dayStr + String.valueOf(day);
        }

        final String finalDayStr = dayStr;
        int result = TuyaCameraSDK.getRecordFragmentsByDay(mDid, sessionId, dayStr, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getRecordFragmentsByDay onSuccess " + result);
                mDayKey = finalDayStr;

                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "SDRecordFragment");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " getRecordFragmentsByDay onFailure ===" + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                mDayKey = null;
                StateServiceUtil.uploadCameraLog(errCode, "SDRecordFragment");
            }
        }, generateCode());
        L.info(TAG, mDevID + " getRecordFragmentsByDay ret =" + result);
    }

    public String getAPIVersion() {
        return TuyaCameraSDK.getApiVersion();
    }

    /**
     * Builds a YYYYMM key and asks which days of that month have recordings; month 11 appends "11"
     * and month 4 appends "04". mMonthKey is set on success and nulled on failure.
     */
    @Override
    public void queryRecordDaysByMonth(final int year, final int month, final OperationDelegateCallBack OperationDelegateCallBack) {
        String monthStr = String.valueOf(year);
        if (month < 10) {//如果小于10, 在其前面补一个0
            monthStr = monthStr + "0" + month;
        } else {
            monthStr = monthStr + String.valueOf(month);
        }
        final String finalMonthStr = monthStr;

        // Fails at once when mDid is empty.
        if (TextUtils.isEmpty(mDid)) {
            if (OperationDelegateCallBack != null) {
                OperationDelegateCallBack.onFailure(sessionId, 0, -1);
            }
            L.error(TAG, "queryRecordDaysByMonth mDid err");
            return;
        }
        int result = TuyaCameraSDK.getRecordDaysByMonth(mDid, sessionId, finalMonthStr, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getRecordDaysByMonth onSuccess " + result);
                mMonthKey = finalMonthStr;
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }

                StateServiceUtil.uploadCameraLog(0, "SDRecordDays");

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " getRecordDaysByMonth onFailure " + errCode);
                mMonthKey = null;
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "SDRecordDays");
            }
        }, generateCode());
        L.info(TAG, mDevID + " queryRecordDaysByMonth ret " + result);
    }


    /**
     * Requests the camera's capability data. The reply is only logged, and failures are ignored.
     */
    public void getCameraAbilitys() {
        TuyaCameraSDK.getCameraAbilitys(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getCameraAbilitys: " + result);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {

            }
        }, generateCode());
    }

    /**
     * Older setup. params[0] is the device id, params[1] the P2P id, params[2] the init string and
     * params[3] the local id, with an optional trace id in params[4]. A null P2P id is logged and
     * returns without a callback. The device bean lookup and native init run on the worker thread,
     * and a non-negative SDK result counts as success.
     */
    @Override
    @Deprecated
    public void createDevice(final OperationDelegateCallBack operationDelegateCallBack, final int p2pType, String... params) {
        mDid = params[1];
        if (mDid == null) {
            L.error(TAG, "createDevice did is not null, please review your code  !!! ");
            return;
        }
        mDevID = params[0];
        localId = params[3];
        mInitString = params[2];
        clientTraceId = (params.length > 4 ? params[4] : INVALID_ID);
        mP2PType = p2pType;
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // Native init runs on the same worker thread, before the SDK device is created.
                initNativeOnce(mInitString, mP2PType, localId);
                DeviceBean result = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
                if (result != null) {
                    mPid = result.getProductId();
                }
                L.info(TAG, "createDevice " + mDevID + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                // Passes this object to the SDK together with the P2P id and product id. mPid
                // stays "" when no device bean is found.
                int nativeResult = TuyaCameraSDK.createDevice(mDid, mPid, IPCTuyaP2PCamera.this, generateCode());
                if (null != operationDelegateCallBack) {
                    if (nativeResult >= 0) {
                        operationDelegateCallBack.onSuccess(0, 0, "");
                    } else {
                        operationDelegateCallBack.onFailure(0, 0, nativeResult);
                    }
                }
            }
        });
    }

    /**
     * Stores the bean for connect and copies ids and type from it; a null bean returns without a
     * callback. Unlike the older overload, the product id is looked up on the caller's thread, and
     * only the native work is queued.
     */
    @Override
    public void createDevice(final OperationDelegateCallBack operationDelegateCallBack, ConfigCameraBean configCameraBean) {
        mBean = configCameraBean;
        if (mBean == null) {
            L.error(TAG, "createDevice configCameraBean is null.");
            return;
        }
        mDid = configCameraBean.getP2pId();
        mDevID = configCameraBean.getDevId();
        mInitString = configCameraBean.getInitString();
        mP2PType = configCameraBean.getP2pType();
        localId = configCameraBean.getLocalId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevID);
        if (deviceBean != null) {
            mPid = deviceBean.getProductId();
        }
        // connectTraceId from the bean is used by every later full-link log call.
        connectTraceId = configCameraBean.getConnectTraceId();
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                initNativeOnce(mInitString, mP2PType, localId);
                L.info(TAG, "createDevice " + mDevID + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                int nativeResult = TuyaCameraSDK.createDevice(mDid, mPid, IPCTuyaP2PCamera.this, generateCode());
                if (null != operationDelegateCallBack) {
                    if (nativeResult >= 0) {
                        operationDelegateCallBack.onSuccess(0, 0, "");
                    } else {
                        operationDelegateCallBack.onFailure(0, 0, nativeResult);
                    }
                }
                // Reported after the callback, with the native result as the code.
                StateServiceUtil.uploadCameraLog(nativeResult, "createDevice");
                StateServiceUtil.sendConnectFullLinkLog(mDevID, "track", connectTraceId, "createDevice", clientTraceId);
            }
        });
    }

    /**
     * Serialised on the class lock, so instances on different threads never run the shared native
     * init at the same time. The whole body runs on each call, and nothing records a previous run.
     * Type 2 needs an init string and returns early, skipping the log and audio setup, when it is
     * null. Type 4 uses the V3E module and registers the shared MQTT callbacks; other types get
     * only the common setup.
     */
    public void initNativeOnce(String initString, int p2pType, String localId) {
        synchronized (IPCTuyaP2PCamera.class) {
            ThingIPCSdk.getP2P().initLogModule();
            ThingIPCSdk.getP2P().init(localId);
            L.info(TAG, "initNativeOnce " + Thread.currentThread().getName());
            if (2 == p2pType) {
                if (initString == null) {
                    L.error(TAG, " initString is not null, please review your code  !!! ");
                    return;
                }
                TuyaCameraSDK.initP2pModuleV1(initString);
            } else if (4 == p2pType) {
                L.info(TAG, "initP2pModuleV3E localId: " + localId);
                TuyaCameraSDK.initP2pModuleV3E(localId);
                // A new MQTT service helper is created on each call and registered with the two
                // shared static callbacks.
                IMqttServiceUtils p2pmqttServiceUtils = P2PMQTTServiceManager.newInstance();
                p2pmqttServiceUtils.registerMqtt302(mqtt302Callback);
                p2pmqttServiceUtils.registerDeviceOnlineListener(deviceOnlineCallback);
            }
            // Console logging follows debug mode.
            TuyaCameraSDK.initLogModule();
            TuyaCameraSDK.setLogConsoleStatus(CameraNetworkUtils.isDebugMode());
            TuyaCameraSDK.audioLOG(1, 1, "");
            TuyaCameraSDK.audioInit();
        }
    }

    /**
     * Instance form of the MQTT callback: it logs the raw text and passes it to the SDK parser, as
     * mqtt302Callback does.
     */
    @Override
    @Keep
    public void onResult(String s) {
        L.info(TAG, mDevID + " mqtt onResult===========" + s);
        TuyaCameraSDK.parseMqttP2pMessage(s);
    }

    /**
     * Reads an integer field from a JSON reply with fastjson. It returns -1 when the key is
     * missing or parsing throws; for example, {"cur_mode":4} with key cur_mode gives 4.
     */
    private int parseVideoClarityJson(String json, String key) {
        int result = -1;
        try {
            JSONObject clarityGSON = JSON.parseObject(json);
            if (clarityGSON.containsKey(key)) {
                result = clarityGSON.getIntValue(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The reply's cur_mode value goes to the caller as a decimal string, "-1" when it is absent,
     * instead of the raw JSON.
     */
    @Override
    public void getVideoClarity(final OperationDelegateCallBack operationDelegateCallBack) {
        L.info(TAG, "getVideoClarity ...");
        int result = TuyaCameraSDK.getVideoClarity(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " getVideoClarity failed " + errCode);
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "getHD");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getVideoClarity success " + result);
                int clarity = parseVideoClarityJson(result, "cur_mode");
                if (operationDelegateCallBack != null) {
                    operationDelegateCallBack.onSuccess(sessionId, requestId, String.valueOf(clarity));
                }
                StateServiceUtil.uploadCameraLog(0, "getHD");
            }
        }, generateCode());
        L.info(TAG, mDevID + " getVideoClarity ret= " + result);
    }

    /**
     * vCLndex goes to the SDK unchecked. The caller gets the reply's mode value as a string, not
     * the raw JSON.
     */
    @Override
    public void setVideoClarity(final int vCLndex, final OperationDelegateCallBack OperationDelegateCallBack) {
        L.info(TAG, "setVideoClarity ...");
        int result = TuyaCameraSDK.setVideoClarity(mDid, sessionId, vCLndex, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " setVideoClarity onFailure " + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "setHD");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " setVideoClarity success " + result);
                int clarity = parseVideoClarityJson(result, "mode");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, String.valueOf(clarity));
                }
                StateServiceUtil.uploadCameraLog(0, "setHD");
            }
        }, generateCode());
        L.info(TAG, mDevID + " setVideoClarity ret = " + result);
    }

    /**
     * Synchronised and shared with the identity-checking overload. It drops the listener and
     * withdraws the camera info from the SDK.
     */
    @Override
    public synchronized void removeOnP2PCameraListener() {
        L.info(TAG, "removeOnP2PCameraListener ");
        mOnP2PCameraListener = null;
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
        StateServiceUtil.uploadCameraLog(0, "removeOnP2PCameraListener");
    }

    /**
     * Removes only when l is the very object registered, so an older listener cannot unregister a
     * newer one.
     */
    @Override
    public void removeOnP2PCameraListener(AbsP2pCameraListener l) {
        if (mOnP2PCameraListener == l) {
            removeOnP2PCameraListener();
        } else {
            L.info(TAG, "removeOnP2PCameraListener ignore");
        }
    }

    /**
     * A null l keeps the previous listener, but a new camera info is still built, stored and added
     * to the SDK. The talk and frame listener roles are passed as WeakReference, so those two
     * references do not keep this camera reachable. Audio init is repeated here.
     */
    @Override
    public void registorOnP2PCameraListener(final OnP2PCameraListener l) {
        L.info(TAG, "registerOnP2PCameraListener " + l);
        if (l != null) {
            mOnP2PCameraListener = l;
        }
        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(this);
        mCameraInfo.setIRegistorTalkListener(new WeakReference<IRegistorTalkListener>(this));
        mCameraInfo.setIRegistorListener(new WeakReference<IRegistorIOTCListener>(this));
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        TuyaCameraSDK.audioInit();
        StateServiceUtil.uploadCameraLog(0, "registerOnP2PCameraListener");
    }

    /**
     * Same registration as registorOnP2PCameraListener, with the abstract listener accepted as an
     * OnP2PCameraListener.
     */
    @Override
    public void registerP2PCameraListener(final AbsP2pCameraListener l) {
        registorOnP2PCameraListener(l);
    }

    /**
     * Queues audio uninit and device destruction, then unregisters this object from the thread
     * manager. sessionId, mInitString and curr are reset at once on the caller's thread, before
     * the queued work runs. mDid is kept, and the queued code reads it when it runs.
     */
    @Override
    public void destroyP2P() {
        if (mDid != null) {
            // Uses post rather than execute(this, ...); unregistering from the thread manager is
            // the last queued step, after the native camera is destroyed.
            P2PThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    TuyaCameraSDK.audioUninit();
                    TuyaCameraSDK.destroyCamera(mDid, generateCode());
                    L.info(TAG, mDevID + " destroyCamera");
                    StateServiceUtil.uploadCameraLog(0, "destroyCamera");
                    destroyCameraView();
                    P2PThreadManager.getInstance().unregister(IPCTuyaP2PCamera.this);
                }
            });
        }
        sessionId = -1;
        mInitString = null;
        curr = 0;
    }

    /**
     * Reports whether a session is held (sessionId >= 0), not the connect-in-progress field of the
     * same name.
     */
    @Override
    public boolean isConnecting() {
        return sessionId >= 0;
    }

    /**
     * Releases the P2PThreadManager instance obtained through getInstance, which all cameras
     * share.
     */
    @Override
    public void deAllModules() {
        P2PThreadManager.getInstance().release();
    }

    /**
     * Instantaneous bit rate from the SDK, or 0 when no P2P id is set.
     */
    @Override
    public double getVideoBitRateKbps() {
        L.info(TAG, mDevID + " getVideoBitRateKbps ");
        if (mDid != null) {
            double result = TuyaCameraSDK.getInstantaneousBitRateKBps(mDid, generateCode());
            return result;
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setRecordMute(PLAYMODE mode) {

    }

    /**
     * value 0 opens playback and any other value closes it, and audio is initialized first. On
     * success, unmuting sets the playback parameters, opens playback and switches to voice-call
     * mode. Muting restores the normal mode unless talk is active, then closes playback. The
     * callback's result text is the value.
     */
    @Override
    public void setMute(PLAYMODE mode, final int value, final OperationDelegateCallBack OperationDelegateCallBack) {
        TuyaCameraSDK.audioInit();
        TuyaCameraSDK.setMute(mDid, value, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " setMuteValue success ===" + value);
                if (value == 0) {
                    audioSetPlaybackParams();
                    audioOpen();
                    mIsAudioPlaying = true;
                    boolean isP2pTalking = mIsTalking;
                    AudioRouteUtils.setVoiceCallMode(ThingSdk.getApplication());
                } else {
                    mIsAudioPlaying = false;
                    if (mIsTalking == false) {
                        AudioRouteUtils.restoreAudioMode(ThingSdk.getApplication(), null);
                    } else {
                        AudioRouteUtils.setVoiceCallMode(ThingSdk.getApplication());
                    }
                    audioClose();
                }
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, String.valueOf(value));
                }

                StateServiceUtil.uploadCameraLog(0, "mute");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " setMuteValue onFailure " + errCode);
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }

                StateServiceUtil.uploadCameraLog(errCode, "mute");
            }
        }, generateCode());
    }

    /**
     * Read synchronously from the SDK; stopAudioTalk uses it to choose the audio route.
     */
    @Override
    public int getMute(PLAYMODE mode) {
        int value = TuyaCameraSDK.getMute(mDid, generateCode());
        return value;
    }

    /**
     * Decoded audio from the camera. Until the talk parameters are loaded, each frame is dropped
     * and triggers another parameter request. After that, the whole buffer, sized by its capacity,
     * is copied to a byte array and played; a null buffer is ignored.
     */
    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, ThingAudioFrameInfo audioFrameInfo, Object customData) {

        if (!initAudioParams) {
            getAudioParams();
            return;
        }
        if (pcm == null) return;
        int pcmlength = pcm.capacity();
        byte[] array = new byte[pcmlength];
        pcm.get(array, 0, pcmlength);
        TuyaCameraSDK.playAudioFrame(array, pcmlength);
    }

    /**
     * Starts an album download with four callbacks: the request reply, overall progress, per-file
     * progress with the file name, and per-file finish with an error code, whose log labels the
     * progress argument as an index. A nonzero immediate return is reported to the first callback
     * with request id 0.
     */
    @Override
    public void startDownloadAlbumFile(String localFile, String remoteFileId, String saveFileName, boolean isCloud, final OperationDelegateCallBack OperationDelegateCallBack,
                                       final ProgressCallBack ProgressCallBack, final FileDownLoadProgressCallBack fileDownLoadProgressCallBack,
                                       final FileDownloadFinishCallBack fileDownloadFinishCallBack){
        int ret = TuyaCameraSDK.startDownloadAlbumFile(mDid, sessionId, localFile, remoteFileId, saveFileName, isCloud, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " startDownloadAlbumFile operation falied " + errCode);
                if(OperationDelegateCallBack != null){
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " startDownloadAlbumFile operation suc");
                if(OperationDelegateCallBack != null){
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
            }
        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object data) {
                L.info(TAG, mDevID + " startDownloadAlbumFile progress, pos: " + progress);
                if(ProgressCallBack != null){
                    ProgressCallBack.onProgress(sessionId, requestId, progress, data);
                }
            }
        }, new FileDownLoadProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, String fileName, Object data) {
                L.info(TAG, mDevID + " startDownloadAlbumFile file progress, pos: " + progress + ", filename: " + fileName);
                if(fileDownLoadProgressCallBack != null){
                    fileDownLoadProgressCallBack.onProgress(sessionId, requestId, progress, fileName, data);
                }
            }
        }, new FileDownloadFinishCallBack() {
            @Override
            public void onFinished(int sessionId, int requestId, String fileName, int progress, int errCode, Object data) {
                L.info(TAG, mDevID + " startDownloadAlbumFile finish falied, index: " + progress + ", filename: "
                        + fileName + ", errCode: " + errCode);
                if(fileDownloadFinishCallBack != null){
                    fileDownloadFinishCallBack.onFinished(sessionId, requestId, fileName, progress, errCode, data);
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + " startDownloadAlbumFile ret: " + ret);
        if(ret != 0 && OperationDelegateCallBack != null){
            OperationDelegateCallBack.onFailure(sessionId, 0, ret);
        }
    }


    /**
     * Asks for the album file index under dirPath and forwards the reply unchanged; a nonzero
     * return fails at once.
     */
    @Override
    public void queryAlbumFileIndex(String dirPath, final OperationDelegateCallBack operationDelegateCallBack){
        int ret = TuyaCameraSDK.queryAlbumFileIndex(mDid, sessionId, dirPath, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " queryAlbumFileIndex failed " + errCode);
                if(operationDelegateCallBack != null){
                    operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " queryAlbumFileIndex success");
                if(operationDelegateCallBack != null){
                    operationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + " queryAlbumFileIndex ret: " + ret);
        if(ret != 0 && operationDelegateCallBack != null){
            operationDelegateCallBack.onFailure(sessionId, 0, ret);
        }
    }

    /**
     * Echo audio with its sample rate, handled only while talking; null buffers are logged and
     * dropped. A registered echo processor takes the frame first. Otherwise, with isEchoData set,
     * it goes to the camera listener; if neither applies, it is copied and sent to the camera as
     * talk audio.
     */
    @Override
    public void receiveSpeakerEchoDataV2(ByteBuffer pcm, int sampleRate) {
        if (!mIsTalking) return;
        if (pcm == null) {
            L.error(TAG, "receiveSpeakerEchoData pcm is null");
            return;
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.receiveSpeakerEchoData(pcm, sampleRate);
            return;
        }
        if (isEchoData) {
            L.error(TAG, "receiveSpeakerEchoData callback");
            if (mOnP2PCameraListener != null)
                mOnP2PCameraListener.onReceiveSpeakerEchoData(pcm, sampleRate);
        } else {
            int pcmlength = pcm.capacity();
            L.debug(TAG, "receiveSpeakerEchoData pcmlength " + pcmlength + " sampleRate " + sampleRate);
            byte[] frameByteArray = new byte[pcmlength];
            pcm.get(frameByteArray, 0, pcmlength);

            sendAudioTalkData(frameByteArray, pcmlength);
        }
    }

    /**
     * Older echo path with no processor or listener routing: while talking, the whole buffer is
     * sent to the camera.
     */
    @Override
    public void receiveSpeakerEchoData(ByteBuffer pcm) {
        if (!mIsTalking) return;
        if (pcm == null) {
            L.error(TAG, "receiveSpeakerEchoData pcm is null");
            return;
        }
        int pcmlength = pcm.capacity();
        byte[] frameByteArray = new byte[pcmlength];
        pcm.get(frameByteArray, 0, pcmlength);
        sendAudioTalkData(frameByteArray, pcmlength);
    }

    /**
     * Sends talk audio on the current session and drops it when mDid is null; each frame is
     * logged.
     */
    @Override
    public void sendAudioTalkData(byte[] data, int length) {
        L.info(TAG, mDevID + " sendAudioTalkData ");
        if (mDid != null) {
            TuyaCameraSDK.sendAudioTalkData(mDid, sessionId, data, length, generateCode());
        }
    }

    /**
     * Synchronised, so frames and the curr bookkeeping are handled one at a time. The first frame
     * after a reset is flagged and logged, and curr becomes 1. Every frame goes to the monitor.
     * The listener gets a frame only when its timestamp differs from curr, which then takes that
     * timestamp. Example: timestamps 500, 500, 540 reach the monitor three times and the listener
     * twice. Without a monitor nothing is forwarded.
     */
    @Override
    public synchronized void receiveFrameYUVData(int sessionId, ByteBuffer pYuvFrame, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo yuvFrameInfo, Object customData) {
        boolean monitorRegisterIOTCListener = false;
        if (monitorRegistorIOTCListenerWeak != null && monitorRegistorIOTCListenerWeak.get() != null) {
            monitorRegisterIOTCListener = true;
        }
        if (curr == 0) {
            L.info(TAG, mDevID + " receiveFrameYUVData monitorRegisterIOTCListener =" + monitorRegisterIOTCListener + " mOnP2PCameraListener =" + mOnP2PCameraListener);
            StateServiceUtil.uploadCameraLog(0, "receiveFrameYUVData");
            StateServiceUtil.sendConnectFullLinkLog(mDevID, "end", connectTraceId, "receiveData", clientTraceId);
            yuvFrameInfo.setFirstFrame(true);
            curr++;
        } else {
            yuvFrameInfo.setFirstFrame(false);
        }
        if (monitorRegisterIOTCListener) {
            monitorRegistorIOTCListenerWeak.get().receiveFrameYUVData(sessionId, pYuvFrame, u, v, yuvFrameInfo, customData);
            if (curr != yuvFrameInfo.getTimeStamp()) {
                curr = yuvFrameInfo.getTimeStamp();
                if (mOnP2PCameraListener != null) {
                    L.info(TAG, mOnP2PCameraListener.toString() + " receiveFrameYUVData timestamp " + yuvFrameInfo.getTimeStamp() + ", seiInfo:" + yuvFrameInfo.seiInfo);
                    mOnP2PCameraListener.onReceiveFrameYUVData(sessionId, pYuvFrame, u, v, yuvFrameInfo, customData);
                } else {
                    L.error(TAG, mDevID + " receiveFrameYUVData timestamp " + yuvFrameInfo.getTimeStamp() + ", mOnP2PCameraListener is null");
                }

            }
        }
    }

    /**
     * Sets the SDK-wide log path; no device id is involved.
     */
    @Deprecated
    public void setLogPath(String logPath) {
        TuyaCameraSDK.setLogPath(logPath);
    }

    /**
     * Saves a snapshot at strPath/name, using name as given with no extension added. A missing
     * folder is created and "/" appended; empty arguments or a failed mkdirs give -1. On success
     * the file is added to the album as image/jpeg and the callback gets the album path. Unlike
     * the other snapshot, nothing is sent to the state service.
     */
    @Override
    public int snapshot(String strPath, String name, Context context, OperationDelegateCallBack callback) {
        if (TextUtils.isEmpty(strPath) || TextUtils.isEmpty(name)) {
            L.error(TAG, "snapshot failed : directory or fileName is null");
            if (callback != null) {
                callback.onFailure(0, 0, -1);
            }
            return -1;
        }
        File videoPathFile = new File(strPath);
        if (!videoPathFile.exists()) {
            if (!videoPathFile.mkdirs()) {
                L.error(TAG, "recordSnapshotPath create the directory fail, videoPath is " + videoPath);
                if (callback != null) {
                    callback.onFailure(0, 0, -1);
                }
                return -1;
            }
        }
        if (!strPath.endsWith("/")) {
            strPath = strPath + "/";
        }
        String filePath = strPath + name;

        int result = TuyaCameraSDK.snapshot(mDid, filePath, System.identityHashCode(this));
        L.info(TAG, mDevID + " snapshot ret " + result);
        if (result == 0) {
            String path = new MediaScannerUtils(context).insertToAlbum(filePath, "image/jpeg");
            if (callback != null) {
                callback.onSuccess(sessionId, 0, path);
            }
        } else {
            if (callback != null) {
                callback.onFailure(sessionId, 0, result);
            }
        }

        return result;
    }

    /**
     * Saves to filePath followed by the current time in milliseconds and ".jpg", with no separator
     * added, so filePath must end in "/". Rotation 1 to 3 rotates the saved file, and the rotation
     * result replaces the snapshot result; 0 or values above 3 leave the image as taken.
     */
    @Override
    public int snapshot(String filePath, Context context, PLAYMODE mode, int rotation, OperationDelegateCallBack callback) {
        L.info(TAG, mDevID + " snapshot ");
        String path = filePath + System.currentTimeMillis() + ".jpg";
        int result = TuyaCameraSDK.snapshot(mDid, path, generateCode());
        if (rotation <= 3 && rotation > 0) {
            result = CameraNetworkUtils.rotateImage(path, rotation);
        }

        L.info(TAG, mDevID + " snapshot ret " + result);
        if (result == 0) {
            path = new MediaScannerUtils(context).insertToAlbum(path, "image/jpeg");
            if (callback != null) {
                callback.onSuccess(sessionId, 0, path);
            }
        } else {
            if (callback != null) {
                callback.onFailure(sessionId, 0, result);
            }
        }
        StateServiceUtil.uploadCameraLog(result, "snapshot");
        return result;
    }

    /**
     * Snapshot without rotation.
     */
    @Override
    public int snapshot(String filePath, Context context, PLAYMODE mode, OperationDelegateCallBack callback) {
        return snapshot(filePath, context, mode, 0, callback);
    }

    /**
     * Saves fullPath + fileName + ".jpg" with no album insertion and no callbacks; fullPath needs
     * its own trailing separator.
     */
    @Override
    public int snapshotSilence(String fullPath, String fileName) {
        L.info(TAG, mDevID + " snapshotSilence ");
        String path = fullPath + fileName + ".jpg";
        int result = TuyaCameraSDK.snapshot(mDid, path, generateCode());
        L.info(TAG, mDevID + " snapshotSilence ret =" + result);
        StateServiceUtil.uploadCameraLog(result, "snapshotSilence");
        return result;
    }

    /**
     * Turns motion IVA on or off for the session; startPreview sets it from the saved preference.
     */
    @Override
    public void setEnableIVA(boolean state) {
        TuyaCameraSDK.enableIVA(mDid, sessionId, state, generateCode());
    }

    /**
     * No device id is passed, so the proxy setting applies to the whole SDK.
     */
    @Override
    public void setHttpProxy(IHttpProxy httpProxy) {
        TuyaCameraSDK.setHttpProxy(httpProxy);
    }

    /**
     * Downloads the event head image for the given timestamp and event id into path. A nonzero
     * return fails at once with request id 0.
     */
    @Override
    public void downloadPlaybackEventImage(int timeStamp, int eventId, String eventHeadImg, String path, OperationDelegateCallBack OperationDelegateCallBack) {
        int result = TuyaCameraSDK.downloadPlaybackImage(mDid, sessionId, timeStamp, eventId, eventHeadImg, path, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Image failed");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "downloadPlaybackImage");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Image succeeded");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "downloadPlaybackImage");
            }
        }, generateCode());
        L.info(TAG, mDevID + " downloadPlaybackEventImage ret..." + result);
        if (result != 0 && OperationDelegateCallBack != null) {
            OperationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * date goes to the SDK as given; no key is built from it here. The first callback gets the
     * delete reply and the second the finish report, and only the first gets the immediate
     * failure.
     */
    @Override
    public void deletePlaybackDataByDay(String date, OperationDelegateCallBack delelteCallBack, OperationDelegateCallBack deleteFinishCallBack) {
        int result = TuyaCameraSDK.deletePlaybackDataByDay(mDid, sessionId, date, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card Delete " + date);
                if (delelteCallBack != null) {
                    delelteCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "deletePlaybackDataByDay");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card Delete failed");
                if (delelteCallBack != null) {
                    delelteCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "deletePlaybackDataByDay");
            }
        }, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card Delete onFailure");
                if (deleteFinishCallBack != null) {
                    deleteFinishCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "deletePlaybackDataByDayFinished");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card Delete onSuccess");
                if (deleteFinishCallBack != null) {
                    deleteFinishCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "deletePlaybackDataByDayFinished");
            }
        }, generateCode());
        L.info(TAG, mDevID + " deletePlaybackDataByDay ret..." + result);
        if (result != 0 && delelteCallBack != null) {
            delelteCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * Downloads the SD-card span from startTime to stopTime to folder + localFileName. The three
     * callbacks are request reply, progress and finish. On a successful finish a JPEG thumbnail is
     * generated before the caller's finish callback runs.
     */
    @Override
    public void startPlayBackDownload(final int startTime, final int stopTime, String folder, String localFileName, final OperationDelegateCallBack OperationDelegateCallBack,
                                      final ProgressCallBack ProgressCallBack, final OperationDelegateCallBack finishCallBack) {
        L.info(TAG, mDevID + " SD Card DownLoad startTime:" + startTime + ", stopTime:" + stopTime + ", path:" + folder + "_" + localFileName);
        int result = TuyaCameraSDK.startPlayBackDownload(mDid, sessionId, startTime, stopTime, folder, localFileName, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad failed....");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "startPlayBackDownload");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad success....");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "startPlayBackDownload");
            }
        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionId, int requestId, int progress, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad progress " + progress);
                if (ProgressCallBack != null) {
                    ProgressCallBack.onProgress(sessionId, requestId, progress, data);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad finished success");
                // The thumbnail name swaps every "mp4" in the full path, so a folder containing
                // "mp4" is renamed too. AlbumTools.scanLocalFiles looks the thumbnail up with the
                // same full-path replace, so the two must stay in step.
                String savePath = folder + localFileName;
                TuyaCameraSDK.genMp4Thumbnail(savePath, savePath.replace("mp4", "jpg"));

                if (finishCallBack != null) {
                    finishCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "startPlayBackDownloadFinish");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad finished failed");
                if (finishCallBack != null) {
                    finishCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "startPlayBackDownloadFinish");
            }
        }, generateCode());
        L.info(TAG, mDevID + " startPlayBackDownload ret..." + result);
        if (result != 0 && OperationDelegateCallBack != null) {
            OperationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * Stops the running SD-card download. The reply goes to the callback, with an immediate
     * onFailure at request id 0 when the SDK returns nonzero.
     */
    @Override
    public void stopPlayBackDownload(final OperationDelegateCallBack OperationDelegateCallBack) {
        int result = TuyaCameraSDK.stopPlayBackDownload(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Stop failed");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "stopPlayBackDownload");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Stop succeeded");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "stopPlayBackDownload");
            }
        }, generateCode());
        L.info(TAG, mDevID + " stopPlayBackDownload ret..." + result);
        if (result != 0 && OperationDelegateCallBack != null) {
            OperationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * Pauses the SD-card download and reports the same way as stop.
     */
    @Override
    public void pausePlayBackDownload(final OperationDelegateCallBack OperationDelegateCallBack) {
        int result = TuyaCameraSDK.pausePlayBackDownload(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Pause failed");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "pausePlayBackDownload");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Pause success");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }
                StateServiceUtil.uploadCameraLog(0, "pausePlayBackDownload");
            }

        }, generateCode());
        L.info(TAG, mDevID + " pausePlayBackDownload ret..." + result);
        if (result != 0 && OperationDelegateCallBack != null) {
            OperationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    /**
     * Resumes a paused SD-card download and reports the same way as stop and pause.
     */
    @Override
    public void resumePlayBackDownload(final OperationDelegateCallBack OperationDelegateCallBack) {
        int result = TuyaCameraSDK.resumePlayBackDownload(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Resume failed");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                }
                StateServiceUtil.uploadCameraLog(errCode, "resumePlayBackDownload");
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " SD Card DownLoad Resume success");
                if (OperationDelegateCallBack != null) {
                    OperationDelegateCallBack.onSuccess(sessionId, requestId, result);
                }

                StateServiceUtil.uploadCameraLog(0, "resumePlayBackDownload");
            }

        }, generateCode());
        L.info(TAG, mDevID + " resumePlayBackDownload ret..." + result);
        if (result != 0 && OperationDelegateCallBack != null) {
            OperationDelegateCallBack.onFailure(sessionId, 0, result);
        }
    }

    @Override
    public void destroyCameraView() {
        L.info(TAG, "destroyCameraView, do nothing");
    }

    /**
     * Queues the native disconnect for the session that is open now. sessionId and curr are reset
     * at once, so later calls on this thread see no session even before the disconnect runs. A
     * non-negative native result counts as success. With mDid null nothing is queued and no
     * callback runs, but the reset still happens.
     */
    @Override
    public void disconnect(final OperationDelegateCallBack OperationDelegateCallBack) {
        L.info(TAG, mDevID + " disconnect ... ");
        if (mDid != null) {
            // Copied before sessionId is set to -1 below; without the copy, the queued code would
            // read -1.
            final int currentSessionId = sessionId;
            P2PThreadManager.getInstance().execute(this, new Runnable() {
                @Override
                public void run() {
                    StateServiceUtil.uploadCameraLog(0, "disconnect");
                    int nativeResult = TuyaCameraSDK.disconnect(mDid, currentSessionId, generateCode());
                    L.info(TAG, mDevID + " disconnect ... did " + mDid + " " + Thread.currentThread().getName() + " ret =" + nativeResult);
                    if (null != OperationDelegateCallBack) {
                        if (nativeResult >= 0) {
                            OperationDelegateCallBack.onSuccess(0, 0, "success");
                        } else {
                            L.info(TAG, mDevID + " disconnect failer, ret: " + nativeResult);
                            OperationDelegateCallBack.onFailure(0, 0, nativeResult);
                        }
                    }
                }
            });
        }
        sessionId = -1;
        curr = 0;
    }

    /**
     * Only a monitor implementing IRegistorIOTCListener is kept, and only weakly; any other object
     * leaves the previous monitor in place.
     */
    @Override
    public void generateCameraView(final Object monitor) {
        L.info(TAG, "generateCameraView " + monitor);
        if (monitor instanceof IRegistorIOTCListener) {
            monitorRegistorIOTCListenerWeak = new WeakReference<IRegistorIOTCListener>((IRegistorIOTCListener) monitor);
        }
        StateServiceUtil.uploadCameraLog(0, "generateCameraView");
    }

    /**
     * Per-instance code passed with most SDK requests: the identity hash of this object, which
     * stays the same for its lifetime.
     */
    private int generateCode() {
        return System.identityHashCode(this);
    }

    /**
     * Asynchronous: the SDK reply sets initAudioParams and mSamplerateinhz. A parsed object marks
     * the parameters ready, an empty reply or parse error leaves the flag as it was, and a failure
     * reply clears it. It is called after each successful connect and whenever talk start or PCM
     * playback finds the parameters missing.
     */
    public void getAudioParams() {
        L.info(TAG, "getAudioParams ...");
        int result = TuyaCameraSDK.getAudioTalkParams(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object data) {
                initAudioParams = false;
                L.info(TAG, mDevID + " getAudioTalkParams failure " + errCode);
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String result, Object data) {
                L.info(TAG, mDevID + " getAudioTalkParams " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        AudioParams audioParams = JSON.parseObject(result, AudioParams.class);
                        if (audioParams != null) {
                            initAudioParams = true;
                            mSamplerateinhz = audioParams.getSamplerate();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }, generateCode());
        L.info(TAG, mDevID + "getAudioTalkParams ret =" + result);
    }

}
