/*
 * Callback contract for a session's output: status changes, video frames delivered as separate Y,
 * U and V ByteBuffers with their frame info, and PCM audio with its info. Only the local video
 * frame method has a default body, so implementers may skip that one.
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

@Keep
public interface IRegistorIOTCListener {

    //状态回调
    void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount);

    //视频帧
    void receiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, ThingVideoFrameInfo tyVFrameInfo, Object userContext);

    //音频帧
    void receivePCMData(int sessionID, ByteBuffer pcmBuffer, ThingAudioFrameInfo audioFrameInfo, Object userContext);

    //本地视频帧 (a frame of a local video; views that show none leave it)
    default void receiveLocalVideoFrame(int type, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int width, int height) {
    }
}
