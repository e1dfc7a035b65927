/*
 * Contract for an MP3 encoder that is set up with sample, channel and bit rate before encode or
 * encodeFrame.
 */
package com.calverex.smart.mp3codec.api;

import androidx.annotation.Keep;

@Keep
public interface ThingMP3EncoderInterface {
    //编码器初始化
    public int initialize(int sample, int channel, int bitRate);

    //编码器销毁
    public int destroy();

    //编码接口
    public int encode(byte[] inputBuf, byte[] outBuf);

    //编码帧
    public byte[] encodeFrame(byte[] inData, int inLength);
}
