/*
 * Base for cloud playback models that looks up a device bean by id, derives the P2P SDK provider
 * from its skills and listens to P2P camera callbacks. Event, local video and encoded frame
 * callbacks are forwarded to static P2PCameraListeners helpers with this model as the target.
 * Decoded YUV frames are reduced to their display timestamp, which is posted to the handler as
 * message 2080. Media codec, audio, echo and session status callbacks do nothing here. After
 * onDestroy the device is cleared and getDevId returns null.
 */
package com.calverex.smart.doorlock.aov.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

import unnamed.P2PCameraListeners;

public abstract class BaseCloudModel extends BaseModel implements OnP2PCameraListener {

    /**
     * Null when the lookup fails or after onDestroy, so subclasses must check it before use.
     */
    protected DeviceBean device;
    /**
     * Remains 0 when the device is missing, because the constructor returns before computing it.
     */
    protected int sdkProvider;
    /**
     * Not assigned in this class, so it stays false unless a subclass sets it.
     */
    protected boolean available;

    public BaseCloudModel(Context context, String devId,
                          SafeHandler handler) {
        super(context, handler);
        device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (device == null) {
            // An unknown device id closes the camera screen, and construction returns early with
            // device null.
            ActivityUtils.finishCamera();
            return;
        }
        // The provider is read from the device's skills data through CameraConstant.
        sdkProvider = CameraConstant.getsdkProvider(device.getSkills());
    }

    public String getDevId() {
        return device != null ? device.getDevId() : null;
    }

    @Override
    public void onDestroy() {
        device = null;
    }

    @Override
    public void onEventInfoReceived(int sessionId, int eventType, long eventTime, String eventJson) {
        P2PCameraListeners.onP2PEvent(this, sessionId, eventType, eventTime, eventJson);
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
        if (null != frameInfo) {
            // Unpacks frameInfo into the flat overload so both frame paths end in one place;
            // frames with a null frameInfo are dropped.
            onReceiveFrameYUVData(sessionId, y, u, v,
                    frameInfo.getWidth(),
                    frameInfo.getHeight(),
                    frameInfo.getFrameRate(),
                    frameInfo.getIsKeyFrame(),
                    frameInfo.getTimeStamp(),
                    frameInfo.getProgress(),
                    frameInfo.getDuration(),
                    camera);
        }
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y,
                                      ByteBuffer u, ByteBuffer v,
                                      int width,
                                      int height,
                                      int frameRate,
                                      int isKeyFrame,
                                      long displayPts,
                                      long playProgress,
                                      long playDuration,
                                      Object camera) {
        // Only displayPts is used, boxed as the message object with arg 0, so each frame posts one
        // message and a 30 fps stream posts 30 per second.
        mHandler.sendMessage(MessageUtil.getMessage(2080, 0, Long.valueOf(displayPts)));
    }

    @Override
    public void onLocalVideoFrameRecved(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, boolean isH265) {
        P2PCameraListeners.onVideoData(this, sessionId, y, u, v, width, height, isH265);
    }

    @Override
    public void onReceiveVideoFrameData(int sessionId, ByteBuffer frameBuffer, ByteBuffer sps, ByteBuffer pps, ThingVideoFrameInfo videoFrameInfo, Object camera) {
        P2PCameraListeners.onVideoFrame(this, sessionId, frameBuffer, sps, pps, videoFrameInfo, camera);
    }

    /**
     * Empty, so these codec, audio, echo and session callbacks are ignored unless a subclass
     * overrides them.
     */
    @Override
    public void receiveFrameDataForMediaCodec(int sessionId, byte[] bySPS, int naluNum, int length, byte[] pBuffer, boolean isIFrame, int nPlayerHandle) {
    }

    @Override
    public void onReceiveAudioBufferData(int sessionId, int bitWidth, int sampleRate, long playDuration, long playProgress, long pts) {
    }

    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer player, int sessionId) {
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int nResult) {
    }
}
