package com.calverex.smart.oggpacker.jni;

import androidx.annotation.Keep;

/**
 * The Ogg packer's native methods (library ThingOggPackerSDK); each handle comes from create.
 */
@Keep
public class ThingOpusPackerJni {
    public static native long create();
    public static native int initialize(long handle, int channelCount, int sampleRate, int application);
    public static native int deInitialize(long handle);
    public static native byte[] getStartPage(long handle);
    public static native byte[] getEndPage(long handle);
    public static native byte[] packageFrame(long handle, byte[] inData, int encodeFrameSize);
}
