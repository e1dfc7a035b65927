/*
 * Adapts OnP2PCameraListener so that a subclass overrides only the callbacks it needs. Every body
 * here is empty, so a callback that isn't overridden drops its data.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * A P2P camera listener that ignores every callback; subclasses override the ones they need.
 */
public abstract class AbsP2pCameraListener implements OnP2PCameraListener {

    /**
     * Session state changes are dropped unless overridden.
     */
    @Override
    public void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount) {
    }

    /**
     * YUV frames are ignored here, both in this form with raw stride and rotation values and in
     * the overload below.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int rotate,
                                      int cameraType, int devicePlatform, int forcon, long pixelStride, long lineStride,
                                      long timestamp, Object userContext) {
    }

    /**
     * The YUV form that comes with a ThingVideoFrameInfo is ignored here too.
     */
    @Override
    public void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV,
                                      ThingVideoFrameInfo tyVFrameInfo, Object userContext) {
    }

    /**
     * Decoded audio only brings its PCM length and timing here, not the samples. It is ignored
     * unless overridden.
     */
    @Override
    public void onReceiveAudioBufferData(int sessionID, int pcmLength, int sampleRate, long timestamp, long progress, long duration) {
    }

    /**
     * Speaker echo PCM is ignored unless overridden.
     */
    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate) {
    }

    /**
     * Encoded frames for a MediaCodec decoder are ignored here.
     */
    @Override
    public void receiveFrameDataForMediaCodec(int sessionID, byte[] data, int length, int codecId, byte[] sps, boolean isKeyFrame,
                                              int byteStreamSize) {
    }

    /** An event of the session (its number, error code, a reserved value and its text). */
    public void onEventInfoReceived(int event, int errorCode, long reserved, String info) {
    }
}
