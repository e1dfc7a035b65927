/*
 * Static entry point for the native audio codec: init loads the ThingAudioCodecSDK native library
 * through ToolKit's loader, the Context overload also storing the context, and the remaining
 * methods create decoders backed by ThingAudioDecoderImpl and destroy them.
 */
package com.calverex.smart.audiocodec;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.audiocodec.api.ThingAudioDecoderInterface;
import com.calverex.smart.audiocodec.api.ThingAudioDecoderListener;
import com.calverex.smart.audiocodec.impl.ThingAudioDecoderImpl;
import com.calverex.smart.avlogger.toolkit.ToolKit;

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
public class AudioCodecManager {

    private static final String TAG = "AudioCodecManager";
    /**
     * Null until init(Context) runs; init() leaves it unchanged.
     */
    public static Context appContext;
    /**
     * Set only after a successful load, so later init calls skip loading and a failed load is
     * tried again on the next call.
     */
    private static volatile boolean mIsLibLoaded;

    /**
     * create audio decoder instance
     * @return audio decoder
     */
    public static ThingAudioDecoderInterface createAudioDecoder(ThingAudioDecoderListener onDecodeListener) {
        return new ThingAudioDecoderImpl(onDecodeListener);
    }

    /**
     * destroy audio decoder instance
     * @return result of destroy, or -1 if no decoder is given
     */
    public static int destroyAudioDecoder(ThingAudioDecoderInterface audioDecoderInterface){
        if(audioDecoderInterface != null) {
           return audioDecoderInterface.destroy();
        }
        return -1;
    }

    public static void init() {
        loadLibraries();
    }

    /**
     * load libThingAudioCodecSDK.so
     */
    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary audioCodecSDK libs");
        if (!mIsLibLoaded) {
            try {
                ToolKit.ILibLoader().loadLibrary("ThingAudioCodecSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
        loadLibraries();
    }
}
