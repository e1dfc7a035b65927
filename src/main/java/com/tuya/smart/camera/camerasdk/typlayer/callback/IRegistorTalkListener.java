package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * @Description: 回音消除数据回调
 */
@Keep
public interface IRegistorTalkListener {

    //回音消除数据回调
    void receiveSpeakerEchoData(ByteBuffer data);

    //带采样率的回音消除数据回调
    void receiveSpeakerEchoDataV2(ByteBuffer data, int sampleRate);
}
