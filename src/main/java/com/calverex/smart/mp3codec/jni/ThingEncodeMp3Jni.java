/*
 * Static native entry points for the encoder. create returns the handle that every other call
 * takes, and Mp3EncoderImpl treats zero as no encoder.
 */
package com.calverex.smart.mp3codec.jni;

import androidx.annotation.Keep;

@Keep
public class ThingEncodeMp3Jni {
    public static native long create();
    public static native int initialize(long handle, int sample, int channel, int bitRate);
    public static native int deInitialize(long handle);
    public static native int encode(long handle, byte[] inputBuf, byte[] outBuf);
    public static native byte[] encodeFrame(long at, byte[] inDat, int length);
}
