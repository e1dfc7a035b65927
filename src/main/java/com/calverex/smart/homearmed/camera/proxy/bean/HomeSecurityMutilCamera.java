/*
 * Wraps one camera device for a multi-camera screen: a P2P session object carries live video,
 * local recording and snapshots, and one or two MQTT device managers handle wake-up, capability
 * queries and data-point commands such as PTZ and zoom. setDeviceBean has to be called first,
 * since it decides whether the device is supported and builds both kinds of helper; until then
 * mCameraP2P is null and every camera-thread task is dropped. P2P calls are mostly posted through
 * runOnCameraThread, so they run after the public method returns, while MQTT calls run on the
 * caller's thread. The P2P listener and the camera-thread tasks write the connect, preview and
 * recording flags that the getters, deinit and stopWhenScroll read.
 */
package com.calverex.smart.homearmed.camera.proxy.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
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
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.homearmed.camera.proxy.pool.UPThreadPoolManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class HomeSecurityMutilCamera implements Comparable<HomeSecurityMutilCamera> {

    /**
     * Set to SUCCESS or FAIL by setPreview, to FAIL when the P2P session status changes, and back
     * to UNINITIALIZED by deinit and stopWhenScroll; the field starts as null, which isPreview
     * also treats as not previewing.
     */
    public enum PreviewState {
        UNINITIALIZED,
        SUCCESS,
        FAIL,
    }

    /**
     * Called from the P2P listener: receiveFrame once per decoded YUV frame, handleDisconnect on a
     * session status change while the device is not asleep.
     */
    public interface ICameraListener {
        void handleDisconnect();
        void receiveFrame();
    }

    private static final String TAG = "MutilCamera";
    private ICameraListener mICameraListener;

    protected DeviceBean mDeviceBean;

    /**
     * Stays null when setDeviceBean rejects the device or the IPC SDK instance is missing, and
     * runOnCameraThread then silently drops every posted task.
     */
    protected IFenriRaCameraP2P<Object> mCameraP2P;
    //MQTT摄像头
    protected IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Built only when the device bean reports a mesh id, with the extra constructor argument 1;
     * torn down together with mMQTTCamera.
     */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    //摄像头SDK
    protected int cameraSdkProvider;

    private String mDevId;

    private int desplayOrder;

    private int channelId;

    /**
     * 1 is the value restored by resetOperation, matching the mute mode 1 it sends to the P2P
     * object.
     */
    private int muteValue = 1;

    private boolean isRecording;

    private boolean isInvalid = false;

    private PreviewState previewState;

    private boolean isFocused;

    private int position;

    private int originPosition;

    private boolean isNotSupport;

    /**
     * Cached connection flag, refreshed from mCameraP2P.isConnecting() whenever isConnect() is
     * called and cleared on session change or deinit.
     */
    private boolean isConnect;

    /**
     * Set to true by the first connect call and not cleared anywhere in this class, so it means
     * "connect was requested" rather than the live state.
     */
    private boolean isConnected;

    private boolean isSupportWirelessAwake;

    /**
     * Must run after mMQTTCamera is assigned, which is why initMqttCamera calls it last.
     */
    private void initIsSupportWirelessAwake(){
        isSupportWirelessAwake = mMQTTCamera!=null && mMQTTCamera.isSupportWirelessAwake();
    }

    /**
     * The task is handed to UPThreadPoolManager along with the P2P object and runs later; with no
     * P2P object it is discarded without any callback.
     */
    private void runOnCameraThread(Runnable runnable){
        if(mCameraP2P != null){
            UPThreadPoolManager.getInstance().postToThread(mCameraP2P, new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Registered by registerOnP2pCameraListener (also via resume) and removed by deinit or
     * removeOnP2PCameraListener.
     */
    private AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer frameY, ByteBuffer frameU, ByteBuffer frameV,
                                          int width, int height, int widthStride, int heightStride, long absTime, long relTime, long timestamp, Object camera) {
            // Only a notice is forwarded; the frame buffers and sizes are not passed on.
            if(mICameraListener != null){
                mICameraListener.receiveFrame();
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionCode) {
            isConnect = false;
            previewState = PreviewState.FAIL;
            isRecording = false;

            //设备休眠时不通知断开
            if (isDeviceSleep()) {
                return;
            }

            if (mICameraListener != null) {
                mICameraListener.handleDisconnect();
            }
        }
    };

    /**
     * The wake step runs on the caller's thread before the connect task is posted, so provider 3
     * requests a wake value and provider 2 wakes the device only when it supports wireless wake.
     */
    public void connect(final OperationDelegateCallBack callBack) {
        isConnected = true;
        if(cameraSdkProvider == 3){
            mMQTTCamera.requestWirelessWakeValue();
        }else if(2 == cameraSdkProvider && isSupportWirelessAwake){
            mMQTTCamera.wirelessWake();
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // If the session already reports connecting, success is reported with zeros and an
                // empty string and no new connection is opened.
                if(isConnect()){
                    callBack.onSuccess(0, 0, "");
                }else{
                    mCameraP2P.connect(mDevId, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            callBack.onSuccess(sessionId, requestId, data);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            callBack.onFailure(sessionId, requestId, errCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns early when there is no bean or when the camera is neither connected nor previewing;
     * isConnect is cleared at once so callers see the camera as disconnected before the posted
     * teardown runs.
     */
    public void deinit() {
        if(mDeviceBean == null || (!isConnect && !isPreview())){
            return;
        }
        isConnect = false;
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Recording is stopped first, then the listener is removed before preview is
                // stopped, so the status change from disconnect is not delivered back to this
                // object.
                if(isRecording){
                    mCameraP2P.stopRecordLocalMp4(null);
                    isRecording = false;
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
     * Runs on the caller's thread, not the camera thread; the P2P object itself stays referenced
     * and is not recreated here.
     */
    public void destroyCamera(){
        if(mCameraP2P !=null){
            mCameraP2P.destroyP2P();
        }
        unInitMqttCamera();
    }

    public void disconnect(final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.disconnect(callBack);
            }
        });
    }

    public void enableSleep(){
        if(mMQTTCamera!=null){
            mMQTTCamera.setKeepAwake(false);
        }
    }

    /**
     * 生成摄像头画面视图
     */
    public void generateView(Object canvasView){
        if(mCameraP2P !=null){
            mCameraP2P.generateCameraView(canvasView);
        }
    }

    /**
     * 获取摄像头实例
     */
    public IFenriRaCameraP2P getCameraP2P() {
        return mCameraP2P;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Builds the cover path before the silent snapshot finishes; for folder "/c/", devID "d1" and
     * time 1000 the result is "/c/d11000.jpg", while the snapshot is given the name "d11000"
     * without the extension.
     */
    public String getCover(String imageFoldr, String devID){
        if(mCameraP2P ==null){
            return null;
        }

        Long ts = System.currentTimeMillis();
        String coverName = imageFoldr + devID + ts + ".jpg";

        mCameraP2P.snapshotSilence(imageFoldr, devID + ts);

        //记录每个设备最近一次封面的时间戳
        String coverStr = PreferencesUtil.getString("cacheCameraCovers");
        HashMap<String, Long> coverCacheMap;
        if(!TextUtils.isEmpty(coverStr)){
            coverCacheMap = JSON.parseObject(coverStr, HashMap.class);
        }else{
            coverCacheMap = new HashMap<>();
        }
        coverCacheMap.put(devID, ts);
        PreferencesUtil.set("cacheCameraCovers", JSON.toJSONString(coverCacheMap));

        return coverName;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public String getDevId() {
        return mDevId;
    }

    public DeviceBean getDeviceBean(){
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
     * Needs mDeviceBean and mDevId already set, since it reads the mesh id from the bean and keys
     * the main manager by device id.
     */
    public void initMqttCamera(){
        mMQTTCamera = new MqttIPCCameraDeviceManager(mDevId, this);
        mMQTTCamera.init();

        if(null != mDeviceBean.getMeshId()){
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(mDeviceBean.getMeshId(), this, 1);
            mMQTTGWCamera.init();
        }

        initIsSupportWirelessAwake();
    }

    /**
     * Has the side effect of overwriting the cached flag whenever a P2P object exists; without one
     * it returns the last cached value.
     */
    public boolean isConnect() {
        if(mCameraP2P !=null){
            isConnect = mCameraP2P.isConnecting();
        }
        return isConnect;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isDeviceSleep(){
        if (mMQTTCamera != null){
            return mMQTTCamera.isDeviceSleep();
        }
        return false;
    }

    /**
     * Returns true unless the device supports wireless wake and the shared lifecycle helper says a
     * wake check is needed, in which case the helper's wake state decides.
     */
    public boolean isDeviceWakeup(){
        if (isSupportWirelessAwake && CameraMultiLifeCycleUtils.getInstance().isNeed())
            return CameraMultiLifeCycleUtils.getInstance().isWakeup();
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
        if(mDeviceBean != null){
            return mDeviceBean.getIsOnline();
        }else{
            return false;
        }
    }

    public boolean isPreview() {
        return previewState == PreviewState.SUCCESS;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * This query and the PTZ and zoom checks below return false whenever no MQTT manager exists,
     * such as for unsupported devices or after unInitMqttCamera.
     */
    public boolean isSupportCloudStorage(){
        if(mMQTTCamera !=null){
            return mMQTTCamera.isSupportCloudStorage();
        }
        return false;
    }

    public boolean isSupportFocus(){
        if(mMQTTCamera !=null){
            return mMQTTCamera.getDpOperator().querySupportByDPCode("zoom_control");
        }
        return false;
    }

    public boolean isSupportPTZ(){
        if(mMQTTCamera !=null){
            return mMQTTCamera.getDpOperator().querySupportByDPCode("ptz_control");
        }
        return false;
    }

    /**
     * 发布DP
     */
    public void publishDP(String code, Object value, IPublishDpsCallback callback){
        if(mMQTTCamera !=null){
            mMQTTCamera.publishDps(code, value, callback);
        }
    }

    public <T> T queryValueByDPCode(String code, Class<T> clazz){
        if(mMQTTCamera !=null){
            mMQTTCamera.queryValueByDPCode(code, clazz);
        }
        return null;
    }

    /**
     * P2P
     */
    public void registerOnP2pCameraListener(){
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.registorOnP2PCameraListener(listener);
            }
        });
    }

    public void removeOnP2PCameraListener(){
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.removeOnP2PCameraListener();
            }
        });
    }

    /**
     * P2P mute and stop-record calls run later on the camera thread, but muteValue and isRecording
     * are reset right away, so the getters show the reset before it takes effect.
     */
    public void resetOperation(){
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE,1,null);
                // Checks both the local flag and the P2P object's own state, so a recording
                // started outside startRecord is stopped too.
                if(isRecording || mCameraP2P.isRecording()){
                    mCameraP2P.stopRecordLocalMp4(null);
                }
            }
        });

        muteValue = 1;
        isRecording = false;
    }

    /**
     * Only re-registers the P2P listener; it does not reconnect or restart preview.
     */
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
     * Checks run in order: null bean, the "TOSEECamera" UI name, then providers 1 and 9; each
     * marks the device unsupported and returns before any MQTT or P2P object is made. For example,
     * provider 9 keeps mDevId and display order but leaves mCameraP2P null.
     */
    public void setDeviceBean(DeviceBean bean){
        mDeviceBean = bean;
        if (null == mDeviceBean){
            isNotSupport = true;
            return;
        }
        mDevId = mDeviceBean.devId;
        desplayOrder = mDeviceBean.getHomeDisplayOrder();

        if ("TOSEECamera".equals(mDeviceBean.getUiName())){
            isNotSupport = true;
            return;
        }

        cameraSdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        if((cameraSdkProvider == 1 || cameraSdkProvider == 9)){
            isNotSupport = true;
            return;
        }

        initMqttCamera();
        // When the SDK returns no core instance, mCameraP2P stays null and the posted task below
        // is dropped.
        IThingIPCCore iCamera = ThingIPCSdk.getCameraInstance();
        if (iCamera != null) {
            mCameraP2P = iCamera.createCameraP2P(mDevId);
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if(mCameraP2P instanceof FenriRaCameraP2P){
                    ((FenriRaCameraP2P)mCameraP2P).getSpUtil();//提前初始化
                }
            }
        });
    }

    /**
     * Publishes through the manager directly, while PTZ and the stop commands go through its
     * data-point operator.
     */
    public void setFocus(CameraFocus cameraFocus){
        if(mMQTTCamera !=null){
            mMQTTCamera.publishDps("zoom_control", cameraFocus.getDpValue(), null);
        }
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
        if(!isFocused){//失去焦点时，将mute值重置为1并停止录制。
            resetOperation();
        }
    }

    public void setICameraListener(ICameraListener listener) {
        this.mICameraListener = listener;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public void setMuteResume() {
    }

    public void setMuteValue(int mute){
        muteValue = mute;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * false gives FAIL, not UNINITIALIZED, so it differs from the state left by deinit.
     */
    public void setPreview(boolean preview) {
        previewState = preview ? PreviewState.SUCCESS : PreviewState.FAIL;
    }

    public void setRecording(boolean recording) {
        this.isRecording = recording;
    }

    public void setVideoClarity(int clarity, final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.setVideoClarity(clarity, callBack);
            }
        });
    }

    /**
     * When the storage permission check returns false, nothing happens and the callback is never
     * invoked; the request code 10 is passed to the permission helper.
     */
    public void snapshot(Context context, OperationDelegateCallBack callBack) {
        if (PermissionUtils.requestPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String fileName = IPCCameraUtils.getSnapshotPath(getDevId());
            if(mCameraP2P != null){
                mCameraP2P.snapshot(fileName, context, ICameraP2P.PLAYMODE.LIVE, callBack);
            }
        }
    }

    public void startPreview(int clarity, final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.startPreview(clarity, callBack);
            }
        });
    }

    public void startPtz(PTZDirection dir){
        if(mMQTTCamera !=null){
            mMQTTCamera.getDpOperator().publishDps("ptz_control", dir.getDpValue(), null);
        }
    }

    /**
     * Toggles recording: a running recording is stopped with stopCallBack, otherwise a new one
     * starts with startCallBack; isRecording is updated only inside the P2P callbacks, so it
     * changes asynchronously.
     */
    public void startRecord(final Context context, final OperationDelegateCallBack startCallBack, final OperationDelegateCallBack stopCallBack) {
        if (PermissionUtils.requestPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE",
                10) && mCameraP2P != null) {
            if (isRecording()) {
                mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isRecording = false;
                        stopCallBack.onFailure(sessionId, requestId, errCode);
                    }

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isRecording = false;
                        stopCallBack.onSuccess(sessionId, requestId, data);
                    }
                });
            } else {
                String fileName = IPCCameraUtils.getRecordPath(getDevId());
                mCameraP2P.startRecordLocalMp4(fileName, context, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        isRecording = true;
                        startCallBack.onSuccess(sessionId, requestId, data);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        isRecording = false;
                        startCallBack.onFailure(sessionId, requestId, errCode);
                    }
                });
            }
        }
    }

    /**
     * Sends true on the stop code; this pairs with setFocus in the same way stopPtz pairs with
     * startPtz.
     */
    public void stopFocus(){
        if(mMQTTCamera !=null){
            mMQTTCamera.getDpOperator().publishDps("zoom_stop", true, null);
        }
    }

    public void stopPreview(final OperationDelegateCallBack callBack) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                mCameraP2P.stopPreview(callBack);
            }
        });
    }

    public void stopPtz(){
        if(mMQTTCamera !=null){
            mMQTTCamera.getDpOperator().publishDps("ptz_stop", true, null);
        }
    }

    /**
     * Unlike deinit, requires the camera to be both connected and previewing, and keeps the
     * session and listener alive, stopping only recording and preview.
     */
    public void stopWhenScroll(){
        if(mDeviceBean == null || !isConnect || !isPreview()){
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if(isRecording){
                    mCameraP2P.stopRecordLocalMp4(null);
                    isRecording = false;
                }
                previewState = PreviewState.UNINITIALIZED;
                mCameraP2P.stopPreview(null);
            }
        });
    }

    /**
     * Both fields are nulled even if they were already null, so later capability checks and
     * data-point calls become no-ops.
     */
    public void unInitMqttCamera(){
        if(mMQTTCamera !=null){
            mMQTTCamera.unInit();
            mMQTTCamera.onDestroy();
        }
        if(mMQTTGWCamera !=null){
            mMQTTGWCamera.unInit();
            mMQTTGWCamera.onDestroy();
        }
        mMQTTCamera = null;
        mMQTTGWCamera = null;

    }
    /**
     * Subtracting this order from the other's sorts higher display orders first: with this at 2
     * and the other at 5 the result is 3, so this camera sorts after it.
     */
    @Override
    public int compareTo(@NonNull HomeSecurityMutilCamera homeSecurityMutilCamera) {
        //按显示顺序降序排列
        return homeSecurityMutilCamera.getDesplayOrder() - desplayOrder;
    }

}
