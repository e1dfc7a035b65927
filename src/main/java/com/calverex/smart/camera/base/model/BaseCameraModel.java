/*
 * Camera panel base model that ties one device's P2P camera to the panel lifecycle and turns
 * camera callbacks into handler messages. The constructor, only when the inherited device bean is
 * present, creates the P2P camera for the device id and gets the device's OTA manager; either can
 * stay null, so every later use checks for null. onResume registers this model as the P2P listener
 * and onPause removes it; onDestroy releases the OTA manager and tears down the camera before the
 * parent's cleanup. Session status changes and decoded frames become handler messages, and audio
 * and raw codec data are ignored here.
 */
package com.calverex.smart.camera.base.model;

import com.calverex.smart.camera.base.model.BaseMqttModel;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;

import java.nio.ByteBuffer;

import unnamed.CameraEvent.CameraEventAction;
import unnamed.CameraEvent.CameraEventType;
import unnamed.DeviceEventDispatcher;
import unnamed.IpcOtaManager;
import com.calverex.stencil.utils.MessageUtil;

public abstract class BaseCameraModel extends BaseMqttModel implements IPanelModel, CameraNotifyEvent,
        OnP2PCameraListener {

    /**
     * Null when the device bean was missing, the IPC SDK gave no camera instance, or creation
     * returned null.
     */
    public IFenriRaCameraP2P<Object> mFenriRaCamera;
    public IpcOtaManager mIPCOTAManager;


    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // mDeviceBean comes from the parent constructor, which has already run; without it nothing
        // is created and isInitCamera reports false.
        if (mDeviceBean != null) {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            mFenriRaCamera = cameraInstance == null ? null : cameraInstance.createCameraP2P(devId);
            if (mFenriRaCamera != null) {
                mFenriRaCamera.setCameraTag(this.hashCode());
            }
            try {
                mIPCOTAManager = IpcOtaManager.getInstance(devId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    public boolean isConnect() {
        // A missing camera counts as not connected.
        return mFenriRaCamera != null && mFenriRaCamera.isConnecting();
    }

    @Override
    public boolean isInitCamera() {
        return mFenriRaCamera != null;
    }

    @Override
    public void onDestroy() {
        if (mIPCOTAManager != null) {
            mIPCOTAManager.release();
        }
        // The camera's business part is destroyed before its P2P link, and both before
        // super.onDestroy runs.
        if (mFenriRaCamera != null) {
            mFenriRaCamera.destroyCameraBusiness();
            mFenriRaCamera.destroyP2P();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFenriRaCamera != null) {
            // Paired with the registration in onResume.
            mFenriRaCamera.removeOnP2PCameraListener();
        }
    }

    /**
     * Session status callback: forwards the status to the handler and reports the session start.
     *
     * @param sessionId session object
     * @param status    new session status
     */
    @Override
    public void onSessionStatusChanged(Object sessionId, int progress, int status) {
        // Message 2033 is built from 1 and the new status; progress and the session object are not
        // passed on.
        mHandler.sendMessage(MessageUtil.getMessage(2033, 1, status));
        // The start event is tagged with this model's identity hash.
        DeviceEventDispatcher.dispatch(getDevId(), CameraEventType.SESSION, CameraEventAction.START, System.identityHashCode(this));
    }

    /**
     * decode frame to yuv
     *
     * @param channelIndex       channel index
     * @param yFrameBuffer       y buffer
     * @param uFrameBuffer       u buffer
     * @param vFrameBuffer       v buffer
     * @param tuyaVideoFrameInfo frame info
     * @param context            also Object
     */
    @Override
    public void onReceiveFrameYUVData(int channelIndex, ByteBuffer yFrameBuffer, ByteBuffer uFrameBuffer, ByteBuffer vFrameBuffer, final ThingVideoFrameInfo tuyaVideoFrameInfo, Object context) {
        // Frames without info are dropped.
        if (tuyaVideoFrameInfo != null) {
            // Frame rate goes to uMax, the key-frame flag to i, and timestamp, progress and
            // duration to sendTime1, sendTime2 and sendTime3.
            onReceiveFrameYUVData(channelIndex, yFrameBuffer, uFrameBuffer, vFrameBuffer, tuyaVideoFrameInfo.getWidth(),
                    tuyaVideoFrameInfo.getHeight(), tuyaVideoFrameInfo.getFrameRate(),
                    tuyaVideoFrameInfo.getIsKeyFrame(), tuyaVideoFrameInfo.getTimeStamp(),
                    tuyaVideoFrameInfo.getProgress(), tuyaVideoFrameInfo.getDuration(), context);
        }
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pPcmBuffer, int nPcmSize) {

    }

    @Override
    public void onReceiveFrameYUVData(int channelIndex, ByteBuffer yFrameBuffer, ByteBuffer uFrameBuffer, ByteBuffer vFrameBuffer, int width, int height, int uMax, int i, long sendTime1, long sendTime2, long sendTime3, Object o) {
        // Only sendTime1 (the frame timestamp when called from the overload above) reaches the
        // handler, as message 2080; the frame buffers are not used.
        mHandler.sendMessage(MessageUtil.getMessage(2080, 0, sendTime1));
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int sampleRate, int dataWidth, long pcmData, long pcmDataSize, long playLoadType) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFenriRaCamera != null) {
            // Runs on each resume, so the model gets P2P callbacks again after a pause.
            mFenriRaCamera.registorOnP2PCameraListener(this);
        }
    }

    /**
     * Encoded frames are ignored here; decoded frames arrive through onReceiveFrameYUVData.
     */
    @Override
    public void receiveFrameDataForMediaCodec(int sessionID, byte[] data, int length, int codecId, byte[] sps, boolean isKeyFrame, int byteStreamSize) {

    }

}
