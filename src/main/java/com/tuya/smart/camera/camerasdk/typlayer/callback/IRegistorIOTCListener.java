package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

/**
 * Receives session state changes and decoded audio and video frames; each frame callback carries
 * the session ID and the caller's user context.
 */
@Keep
public interface IRegistorIOTCListener {

    //状态回调
    void onSessionStatusChanged(Object userContext, int resultCode, int validSessionCleanCount);

    //视频帧
    void receiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, TuyaVideoFrameInfo tyVFrameInfo, Object userContext);

    //音频帧
    void receivePCMData(int sessionID, ByteBuffer pcmBuffer, TuyaAudioFrameInfo audioFrameInfo, Object userContext);
}
