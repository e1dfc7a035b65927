/*
 * Static native entry points for the decoder, each taking the handle from create. Mp3DecoderImpl
 * treats a zero handle as no decoder.
 */
package com.calverex.smart.mp3codec.jni;

import androidx.annotation.Keep;

import com.calverex.smart.mp3codec.entity.AudioParameter;

@Keep
public class ThingDecodeMp3Jni {
    public  static  native  long create();
    public static  native int initialize(long handle);
    public static  native int deInitialize(long handle);
    public static  native AudioParameter decodeFrame(long handle,byte []data, int length);
}
