package com.calverex.smart.audioengine.callback;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * 用于管道播放，将数据交给子模块播放。
 */
@Keep
public interface ThingPlayerListener {
    /**
     * @param buffer  字节缓冲区
     * @param length  字节缓冲区大小
     * @return  读取到的大小
     * @throws InterruptedException 线程异常
     */
    int onGetPlayerAudioData(ByteBuffer buffer, int length) throws InterruptedException;
}
