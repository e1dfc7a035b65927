/*
 * Wraps a native decoder handle held as a long. The constructor gets the handle from the JNI
 * layer, decode passes caller bytes through it, and destroy frees it. Destroy also resets the
 * field to 0, so later decode or destroy calls return the not-initialized code without reaching
 * native code.
 */
package com.calverex.smart.videocodec.impl;

import com.calverex.smart.videocodec.api.ThingVideoCodecConstants;
import com.calverex.smart.videocodec.api.ThingVideoDecoderInterface;
import com.calverex.smart.videocodec.api.ThingVideoDecoderListener;
import com.calverex.smart.videocodec.jni.ThingVideoDecoderJni;

public class ThingVideoDecoderImpl implements ThingVideoDecoderInterface {

    /**
     * Opaque native handle returned by create; 0 means no handle exists, because create did not
     * give one or destroy already ran.
     */
    private long native_privates = 0l;

    public  ThingVideoDecoderImpl(ThingVideoCodecConstants.THING_VIDEO_CODEC_ID codecID, ThingVideoDecoderListener listener)
    {
        native_privates = ThingVideoDecoderJni.create(codecID.value(),listener);
    }

    @Override
    public int decode(byte[] bytes, int len) {
        int ret = ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_NoInitialized.value();
        if (native_privates != 0) ret = ThingVideoDecoderJni.decode(native_privates,bytes,len);

        return ret;
    }

    @Override
    public int destroy() {
        int ret = ThingVideoCodecConstants.ThingVideoCodecErrCode.kThingVideoCodecErrCode_NoInitialized.value();
        // Zeroing the handle after the native destroy makes a second destroy return the
        // not-initialized code instead of freeing the same handle again.
        if (native_privates != 0)
        {
            ThingVideoDecoderJni.destroy(native_privates);
            native_privates = 0l;
            ret = 0;
        }
        return ret;
    }
}
