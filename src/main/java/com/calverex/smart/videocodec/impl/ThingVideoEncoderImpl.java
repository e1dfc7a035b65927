/*
 * Wraps a native encoder handle held as a long. The constructor gets it from the JNI layer, and
 * initialize, encode and destroy pass it back to native code. Every method checks the handle first
 * and returns the not-initialized code when it is 0, which is the case after destroy. Encode also
 * rejects any pixel format other than YUV420P before calling native code.
 */
package com.calverex.smart.videocodec.impl;

import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoEncoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoEncoderListener;
import com.calverex.smart.videocodec.jni.ThingVideoEncoderJni;

public class ThingVideoEncoderImpl implements ThingVideoEncoderInterface {

    /**
     * Opaque native handle from create; 0 means none, and destroy puts it back to 0 so that stale
     * calls stop at the Java check.
     */
    private long native_privates = 0l;

    public ThingVideoEncoderImpl(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID codecID, ThingVideoEncoderListener listener) {
        native_privates = ThingVideoEncoderJni.create(codecID.value(),listener);
    }


    @Override
    public int destroy() {
        int ret = ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_NoInitialized.value();
        if (native_privates != 0l)
        {
            ThingVideoEncoderJni.destroy(native_privates);
            native_privates = 0l;
            ret = 0;
        }
        return ret;
    }

    @Override
    public int encode(byte[] bytes, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT format, long pts) {
        int ret = ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_NoInitialized.value();
        if (native_privates != 0l)
        {
            // Only YUV420P is passed on. For example, any other THING_PIXEL_FORMAT returns the
            // pixel-format-unsupported code at once, even with a valid handle, and native encode
            // is not called.
            if (format != ThingVideoCodecConstants.THING_PIXEL_FORMAT.THING_PIXEL_YUV420P)
                return ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_PixelFormat_Unsupported.value();

            ret = ThingVideoEncoderJni.encode(native_privates,bytes,width,height,format.value(),pts);
        }
        return ret;
    }

    @Override
    public int initialize(int width, int height, int bitrate) {
        // Width, height and bitrate go straight to native code; no range checks happen on the Java
        // side.
        int ret = ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_NoInitialized.value();
        if (native_privates != 0l)
        {
            ret = ThingVideoEncoderJni.initialize(native_privates,width,height,bitrate);
        }
        return ret;
    }

}
