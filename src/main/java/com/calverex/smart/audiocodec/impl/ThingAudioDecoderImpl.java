/*
 * Implements the decoder interface by forwarding each call to the static native methods, passing
 * along the long handle that create returned for the given listener. Each method calls native code
 * only while that handle is nonzero. Otherwise the int methods return ERROR_INIT_FAILED, the
 * object methods return null and isDecoding returns false. destroy zeroes the handle after its
 * native call, so any later call, a second destroy included, takes that fallback path.
 */
package com.calverex.smart.audiocodec.impl;

import com.calverex.smart.audiocodec.api.ThingAudioCodecConstants;
import com.calverex.smart.audiocodec.api.ThingAudioDecoderInterface;
import com.calverex.smart.audiocodec.api.ThingAudioDecoderListener;
import com.calverex.smart.audiocodec.api.ThingAudioFileInfo;
import com.calverex.smart.audiocodec.api.ThingAudioOutputConfig;
import com.calverex.smart.audiocodec.jni.ThingAudioDecoderJni;

/**
 * 音频解码器实现
 */
public class ThingAudioDecoderImpl implements ThingAudioDecoderInterface {

    /**
     * Native decoder handle, where 0 means either that none was created or that destroy has
     * already run.
     */
    private long  nativeHandle = 0;

    /**
     * 构造函数，创建 native 解码器实例
     * 
     * @param listener 解码监听器
     */
    public ThingAudioDecoderImpl(ThingAudioDecoderListener listener) {
        // If create returns 0 the instance can never be used, since no method tries to create the
        // handle again.
        nativeHandle = ThingAudioDecoderJni.create(listener);

    }

    @Override
    public int initialize() {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.initialize(nativeHandle);
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public int destroy() {
        if (nativeHandle != 0) {
            int ret = ThingAudioDecoderJni.destroy(nativeHandle);
            // Cleared even when ret is an error code, so the same handle is never passed to
            // destroy twice.
            nativeHandle = 0;
            return ret;
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public ThingAudioFileInfo parseFileInfo(String filePath) {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.parseFileInfo(nativeHandle, filePath);
        }
        // Returning null here matches what the interface documents for a failed parse, so a caller
        // cannot tell a missing handle from a bad file.
        return null;
    }

    @Override
    public int setOutputConfig(ThingAudioOutputConfig config) {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.setOutputConfig(nativeHandle, config);
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public ThingAudioOutputConfig getOutputConfig() {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.getOutputConfig(nativeHandle);
        }
        return null;
    }

    @Override
    public int decodeFromStream(byte[] data, int size) {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.decodeFromStream(nativeHandle, data, size);
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public int decodeFromFile(String filePath) {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.decodeFromFile(nativeHandle, filePath);
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public int stopDecode() {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.stopDecode(nativeHandle);
        }
        return ThingAudioCodecConstants.ThingAudioCodecErrCode.ERROR_INIT_FAILED.value();
    }

    @Override
    public boolean isDecoding() {
        if (nativeHandle != 0) {
            return ThingAudioDecoderJni.isDecoding(nativeHandle);
        }
        return false;
    }
}
