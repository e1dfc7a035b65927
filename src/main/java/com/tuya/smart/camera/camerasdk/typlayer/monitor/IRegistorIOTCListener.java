/*
 * Callback for decoded media per AV channel: video arrives as separate Y, U and V buffers with
 * frame info, audio as PCM with frame info, and each carries an untyped tag.
 */
package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import com.calverex.smart.camera.camerasdk.bean.ThingAudioFrameInfo;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface IRegistorIOTCListener {
    /**
     * 接受回调数据
     */
    void receiveFrameYUVData(int avChannel, ByteBuffer yuv, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object tag);

    /**
     * 接受PCM数据
     *
     * @param pcm            - 音频数据
     * @param audioFrameInfo - 音频信息
     */
    void receivePCMData(int avChannel, ByteBuffer pcm, ThingAudioFrameInfo audioFrameInfo, Object tag);
}
