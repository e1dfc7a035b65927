/*
 * Static entry point of the codec SDK: it loads the native libraries once, keeps global switches
 * and an optional application context, and builds decoder and encoder objects for a codec id and
 * listener. Loading happens only through init or init(Context); the factory methods never trigger
 * it.
 */
package com.calverex.smart.videocodec;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.avlogger.toolkit.api.ILibLoader;
import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoDecoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;
import com.calverex.smart.videocodec.api.ThingVideoEncoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;
import com.calverex.smart.videocodec.impl.ThingVideoDecoderImpl;
import com.calverex.smart.videocodec.impl.ThingVideoEncoderImpl;

/**
 * video codec manager
 */
@Keep
public class VideoCodecManager {
    private static final String TAG = VideoCodecManager.class.getSimpleName();
    /**
     * Set only after both library loads succeed; reset to false on failure, so a later init tries
     * loading again.
     */
    private static volatile boolean mIsLibLoaded = false;
    public static boolean bSoftSwitchAuto = true;
    public static boolean bGoogleSoftDecodeDefault = false;
    /**
     * init(Context) assigns it, while init() leaves it unchanged.
     */
    public static Context appContext;

    public static ThingVideoDecoderInterface createVideoDecoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID thingVideoCodecId, ThingVideoDecoderListener thingVideoDecoderListener) {
        return new ThingVideoDecoderImpl(thingVideoCodecId, thingVideoDecoderListener);
    }

    public static ThingVideoEncoderInterface createVideoEncoder(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID thingVideoCodecId, ThingVideoEncoderListener thingVideoEncoderListener){
        return new ThingVideoEncoderImpl(thingVideoCodecId, thingVideoEncoderListener);
    }

    public static void enableGoogleSoftDecodeDefault(boolean bEnable){
        bGoogleSoftDecodeDefault = bEnable;
    }

    public static void enableSoftCodecSwitchAuto(boolean bEnable){
        bSoftSwitchAuto = bEnable;
    }

    public static void init() {
        loadLibraries();
    }

    public static void init(Context context) {
        appContext = context;
        loadLibraries();
    }

    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary videoCodecSDK libs");

        // Once the libraries are loaded, later init calls only write the log line.
        if (!mIsLibLoaded) {
            try {
                ILibLoader libLoader = ToolKit.ILibLoader();
                String[] version = Build.SUPPORTED_ABIS;
                // openh264 is loaded only when the first listed ABI is armeabi-v7a. With
                // {"arm64-v8a", "armeabi-v7a"} the first entry is arm64-v8a, so only
                // ThingVideoCodecSDK is loaded.
                if (version.length > 0 && version[0].equalsIgnoreCase("armeabi-v7a")) {
                    libLoader.loadLibrary("openh264");
                }
                libLoader.loadLibrary("ThingVideoCodecSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }
}
