/*
 * Receives speaker echo-cancellation reference audio together with its sample rate.
 */
package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface ISpeakerEchoProcessor {

    //扬声器回音消除参考数据回调
    void receiveSpeakerEchoData(ByteBuffer data, int sampleRate);
}
