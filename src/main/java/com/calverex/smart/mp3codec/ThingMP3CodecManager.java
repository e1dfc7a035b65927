package com.calverex.smart.mp3codec;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

/**
 * Loads the MP3 codec's native library once and hands out decoders and encoders over it. Without
 * the library no codec can be made, and both factories give null.
 */
public final class ThingMP3CodecManager {

    private static final String TAG = "ThingMP3CodecManager";
    private static final String LIB_NAME = "ThingMP3CodecSDK";

    private static volatile boolean loaded;

    private ThingMP3CodecManager() {
    }

    public static synchronized void init() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary(LIB_NAME);
            loaded = true;
        } catch (Throwable e) {
            L.e(TAG, "loadLibrary failed :" + e.getMessage());
        }
    }

    public static ThingMP3DecoderInterface createMP3Decoder() {
        init();
        return loaded ? new Mp3DecoderImpl() : null;
    }

    public static ThingMP3EncoderInterface createMP3Encoder() {
        init();
        return loaded ? new Mp3EncoderImpl() : null;
    }
}
