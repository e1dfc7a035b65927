package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * Receives session state changes, frames and audio for a P2P camera session.
 */
@Keep
public interface OnP2PCameraListener {

    //状态回调
    void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount);


    //视频帧
    void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int rotate, int cameraType, int devicePlatform, int forcon, long pixelStride, long lineStride, long timestamp, Object userContext);
    /**
     * Same frame data as above, with layout and timing bundled in one frame info object.
     */
    void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, ThingVideoFrameInfo tyVFrameInfo, Object userContext);

    //音频帧
    void onReceiveAudioBufferData(int sessionID, int pcmLength, int sampleRate, long timestamp, long progress, long duration);

    //回音
    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate);

    /**
     * Delivers encoded frames for a MediaCodec decoder; sps and isKeyFrame let the decoder be
     * configured and resynchronised.
     */
    void receiveFrameDataForMediaCodec(int sessionID, byte[] data, int length, int codecId, byte[] sps, boolean isKeyFrame, int byteStreamSize);

    /** An event that the device sent in the session (its type, time and content); listeners that want none leave it. */
    default void onEventInfoReceived(int sessionID, int msgType, long timestamp, String content) {
    }

    /** A frame of a local video, with its size; listeners that show none leave it. */
    default void onLocalVideoFrameRecved(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width,
                                         int height, boolean ignore) {
    }

    /** A decoded video frame before it is drawn; listeners that want none leave it. */
    default void onReceiveVideoFrameData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV,
                                         ThingVideoFrameInfo tyVFrameInfo, Object userContext) {
    }

    /** A decoded audio frame with its info; listeners that want none leave it. */
    default void onReceiveAudioBufferData(ThingAudioFrameInfo audioFrameInfo) {
    }
}
