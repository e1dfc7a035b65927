/*
 * Contract for a stateful MP3 decoder: initialize first, then decodeData per chunk, then destroy.
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.calverex.smart.mp3codec.api;

import androidx.annotation.Keep;

import com.calverex.smart.mp3codec.entity.AudioParameter;

@Keep
public interface ThingMP3DecoderInterface {
    /*
    * 说明：解码器初始化
    * 入参：无
    * 出参：返回值为-1，表示解码器初始化失败。返回值为0，表示解码器初始化成功。
    * */
    public int initialize();

    /*
    * 说明：解码器销毁
    * 入参：无
    * 出参：返回值为-1，表示解码器销毁失败。返回值为0，表示解码器销毁成功。
    * */
    public int destroy();

    /*
    * 说明：进行数据解码
    * 入参：1、data，传入解码器的数据；
    * 入参：2、length，表示传入解码器数据的长度。
    * 出参：解码结果
    * */
    public AudioParameter decodeData(byte []data, int length);
}
