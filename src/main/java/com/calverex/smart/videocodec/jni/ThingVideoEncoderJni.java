/*
 * Declares the native encoder entry points, each taking the handle from create after the first
 * call. @Keep keeps the class and its names through code shrinking, so JNI name lookup still finds
 * these methods.
 */
package com.calverex.smart.videocodec.jni;

import androidx.annotation.Keep;

import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;

@Keep
public class ThingVideoEncoderJni {

    public native static long create(int code , ThingVideoEncoderListener listener);
    public native static int initialize(long native_privates,int width,int height,int bitrate);
    public native static int encode(long native_privates, byte[] bytes, int width, int height, int pixelFormat, long pts);
    public native static int destroy(long native_privates);

}
