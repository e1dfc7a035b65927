/*
 * Wraps one native audio quality detector whose handle is kept in nativeHandle, where 0 means no
 * detector exists. initialize creates the detector if needed, then passes the parameters and the
 * score callback to native code. After that, addAudioData feeds input and output buffers with
 * their formats through the detector, reset clears native state, and destroy frees the handle.
 * Calls made while the handle is 0 do nothing or return -1.
 */
package com.calverex.smart.audioengine.impl;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.QualityDetectionParams;
import com.calverex.smart.audioengine.api.ThingAudioQualityInterface;
import com.calverex.smart.audioengine.callback.QualityScoresCallback;
import com.calverex.smart.audioengine.jni.ThingAudioQualityDetectorJni;

import java.nio.ByteBuffer;

@Keep
public class ThingAudioQualityDetectorImpl implements ThingAudioQualityInterface {
    private final static String TAG = ThingAudioQualityDetectorImpl.class.getSimpleName();

    /**
     * 0 marks that no native detector is alive; create, destroy and the guard in each other method
     * rely on that value.
     */
    private long nativeHandle = 0L;


    @Override
    public int addAudioData(ByteBuffer inputBuffer, int inputFormat, ByteBuffer outputBuffer, int outputFormat) {
        if (nativeHandle == 0L) {
            return -1;
        }
        return ThingAudioQualityDetectorJni.addAudioData(nativeHandle, inputBuffer, inputFormat, outputBuffer, outputFormat);
    }

    /**
     * Frees any existing detector first, so a repeated create does not leave the old native
     * instance allocated; returns -1 when native creation yields handle 0.
     */
    public int create() {
        // 先释放尚未销毁的旧实例
        if (nativeHandle != 0L) {
            ThingAudioQualityDetectorJni.destroy(nativeHandle);
            nativeHandle = 0L;
        }
        nativeHandle = ThingAudioQualityDetectorJni.create();

        if (nativeHandle == 0L) {
            return -1;
        }
        return 0;
    }

    @Override
    public void destroy() {
        // The field is cleared right after the native destroy, so later calls see no detector and
        // a second destroy does nothing.
        long handler  = nativeHandle;
        if (handler != 0L) {
            ThingAudioQualityDetectorJni.destroy(handler);
            nativeHandle = 0L;
        }
    }

    @Override
    public int initialize(QualityDetectionParams qualityDetectionParams, QualityScoresCallback qualityScoresCallback) {
        // Creates the detector here when needed, so initialize works without an earlier create
        // call; if creation fails, its -1 is returned before any native initialize.
        if (nativeHandle == 0L) {
            int tmpRet = this.create();
            if (tmpRet != 0) {
                return tmpRet;
            }
        }

        return ThingAudioQualityDetectorJni.initialize(nativeHandle, qualityDetectionParams, qualityScoresCallback);
    }

    @Override
    public void reset() {
        if (nativeHandle != 0L) {
            ThingAudioQualityDetectorJni.reset(nativeHandle);
        }
    }

}
