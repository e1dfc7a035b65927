/*
 * Declares the native decoder entry points; every call after create takes the handle create
 * returned. @Keep stops shrinking tools from removing or renaming the class, so JNI name binding
 * still resolves.
 */
package com.calverex.smart.videocodec.jni;

import androidx.annotation.Keep;

import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;

@Keep
public class ThingVideoDecoderJni {

    public native static long create(int code , ThingVideoDecoderListener listener);
    public native static int initialize(long native_privates,int outputFormat,int resourceID);
    public native static int decode(long native_privates, byte[] bytes, int len);
    public native static int destroy(long native_privates);
}
