/*
 * Declares the decoder's native entry points as static methods, each taking the handle that create
 * returns. It loads the ThingAudioCodecSDK library once, when the class is first initialized.
 */
package com.calverex.smart.audiocodec.jni;

import androidx.annotation.Keep;

import com.calverex.smart.audiocodec.api.ThingAudioDecoderListener;
import com.calverex.smart.audiocodec.api.ThingAudioFileInfo;
import com.calverex.smart.audiocodec.api.ThingAudioOutputConfig;

/**
 * 音频解码器 JNI 辅助类
 */
@Keep
public class ThingAudioDecoderJni {
    static {
        // Runs on first use of the class, and if the library cannot be loaded, the error means
        // none of the native methods below can be called.
        System.loadLibrary("ThingAudioCodecSDK");
    }

    public static native long create(ThingAudioDecoderListener listener);
    public static native int initialize(long handle);
    public static native int destroy(long handle);
    public static native ThingAudioFileInfo parseFileInfo(long handle, String filePath);
    public static native int setOutputConfig(long handle, ThingAudioOutputConfig config);
    public static native ThingAudioOutputConfig getOutputConfig(long handle);
    public static native int decodeFromStream(long handle, byte[] data, int size);
    public static native int decodeFromFile(long handle, String filePath);
    public static native int stopDecode(long handle);
    public static native boolean isDecoding(long handle);
}
