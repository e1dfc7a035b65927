/*
 * Base model for cloud playback screens. It resolves the device bean from the SDK cache, picks a
 * cloud camera implementation and supplies the ids that cloud requests need. Sub-devices of an NVR
 * or DVR are addressed through their parent for the cloud id and the UUID. As a camera listener it
 * forwards events, local frames and video frames to P2PCameraListeners, turns YUV frame callbacks
 * into handler message 2080 carrying the timestamp, and ignores the audio and session callbacks.
 * onDestroy drops the bean, after which the id getters return null.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.fisheye.sdk.EapilCloudPlayer;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

import unnamed.P2PCameraListeners;

public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {

    /**
     * Null when the device isn't cached or after onDestroy; every getter checks it.
     */
    protected DeviceBean mDeviceBean;

    protected boolean isReady;

    /**
     * The provider value read from the device skills; it is changed to 4 only for the half-fisheye
     * UI variant.
     */
    protected int sdkProviderType;

    /**
     * Stays null if the device is missing or if the factory finds neither a business service nor
     * an SDK cloud instance.
     */
    protected IThingCloudCamera cloudCamera;

    public BaseCloudModel(Context context, String devId, SafeHandler mHandler) {
        super(context, mHandler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // A missing device closes the camera screen and returns early, so sdkProviderType stays 0
        // and cloudCamera stays null for subclasses to cope with.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProviderType = CameraConstant.getsdkProvider(mDeviceBean.getSkills());
        // Only provider 2 together with uiName singleHalfFisheyeCamera builds the fisheye player
        // through its public no-argument constructor. Any exception in that step, including a
        // failed cast, falls back to the factory camera.
        if (sdkProviderType == 2) {
            if (!TextUtils.isEmpty(mDeviceBean.getUiName()) && "singleHalfFisheyeCamera".equals(mDeviceBean.getUiName())) {
                sdkProviderType = 4;
                try {
                    cloudCamera = (IThingCloudCamera) EapilCloudPlayer.class.getConstructor().newInstance();
                } catch (Exception e) {
                    cloudCamera = initCloudCamera2();
                }
            } else {
                cloudCamera = initCloudCamera2();
            }
        } else {
            cloudCamera = initCloudCamera2();
        }
    }

    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    private IThingCloudCamera initCloudCamera2() {
        return UICameraFactory.createCloudCamera(mDeviceBean.getDevId());
    }

    public String getCloudDevId() {
        if (mDeviceBean != null) {
            String devId = mDeviceBean.getDevId();
            // A sub-device's cloud data is requested under the parent, so the parent id replaces
            // the device's own id.
            if (isNvrSubDevice(mDeviceBean)) {
                devId = mDeviceBean.getParentDevId();
            }
            return devId;
        }
        return null;
    }

    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    public String getUUID() {
        if (mDeviceBean != null) {
            // Follows the same parent rule as getCloudDevId, but it needs the parent's cached bean
            // to read the UUID.
            if (isNvrSubDevice(mDeviceBean)) {
                String parentId = mDeviceBean.getParentDevId();
                // Assumes the parent is cached; a missing parent bean returns null here.
                DeviceBean parentBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentId);
                return parentBean != null ? parentBean.getUuid() : null;
            } else {
                return mDeviceBean.getUuid();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        mDeviceBean = null;
    }

    @Override
    public void onEventInfoReceived(int sessionId, int msgType, long timestamp, String content) {
        P2PCameraListeners.onP2PEvent(this, sessionId, msgType, timestamp, content);
    }

    @Override
    public void onLocalVideoFrameRecved(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int pixel, int pitch, boolean ignore) {
        P2PCameraListeners.onVideoData(this, sessionId, y, u, v, pixel, pitch, ignore);
    }

    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] videoData, int codeRate, int pixel, byte[] sps, boolean ignore, int frameType) {
        //no-op
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer videoData, ByteBuffer videoData2, ByteBuffer videoData3, int videoPixelStride, int videoRawStride, int frameRate, int audioDataWidth, long timeStamp, long frameNo, long codeRate, Object frameInfo) {
        // Only the timestamp survives: message 2080 is sent with 0 and the timestamp, and the
        // buffers, strides and counters are dropped.
        mHandler.sendMessage(MessageUtil.getMessage(2080, 0, timeStamp));
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer videoData, ByteBuffer videoData2, ByteBuffer videoData3, ThingVideoFrameInfo videoFrameInfo, Object frameInfo) {
        // Frames without info are dropped. Otherwise the info fields fill the positional overload:
        // width goes into videoPixelStride, height into videoRawStride, key-frame flag into
        // audioDataWidth, progress into frameNo and duration into codeRate. In the end only the
        // timestamp reaches the handler.
        if (videoFrameInfo != null) {
            onReceiveFrameYUVData(sessionId, videoData, videoData2, videoData3, videoFrameInfo.getWidth(), videoFrameInfo.getHeight(),
                    videoFrameInfo.getFrameRate(), videoFrameInfo.getIsKeyFrame(), videoFrameInfo.getTimeStamp(),
                    videoFrameInfo.getProgress(), videoFrameInfo.getDuration(), frameInfo);
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int param, int paramError) {
        //no-op
    }

    @Override
    public void onReceiveVideoFrameData(int sessionId, ByteBuffer videoBuffer, ByteBuffer videoBuffer2, ByteBuffer videoBuffer3, ThingVideoFrameInfo videoFrameInfo, Object frameInfo) {
        // Unlike the YUV callbacks, decoded video frames go on to P2PCameraListeners unchanged.
        P2PCameraListeners.onVideoFrame(this, sessionId, videoBuffer, videoBuffer2, videoBuffer3, videoFrameInfo, frameInfo);
    }

    @Override
    public void onReceiveAudioBufferData(ThingAudioFrameInfo audioFrameInfo) {
        //no-op
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int type, int sampleRate, long time, long bufferSize, long param) {
        //no-op
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcmData, int pcmDataSize) {
        //no-op
    }
}
