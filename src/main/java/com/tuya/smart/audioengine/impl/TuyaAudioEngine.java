/*
 * Java front for a native voice-activity-detection engine. A lazily built shared instance holds a
 * native handle, and every operation passes that handle to the TuyaAudioEngineSDKJni bridge.
 * Construction creates the engine, and getInstance recreates it if the handle is 0.
 * destroyVADEngine releases the handle and drops the shared instance, so the next getInstance
 * builds a fresh engine. No call order is checked in Java: each method passes whatever handle is
 * current, including 0.
 */
package com.tuya.smart.audioengine.impl;

import androidx.annotation.Keep;

import com.tuya.smart.audioengine.TuyaAudioEngineSDKJni;
import com.tuya.smart.audioengine.api.AudioEngineInterface;
import com.tuya.smart.audioengine.callback.TuyaAudioEngineListener;

import unnamed.AudioLogger;

@Keep
public class TuyaAudioEngine implements AudioEngineInterface {
    /**
     * Shared instance read and replaced by getInstance, and cleared by destroyVADEngine.
     */
    public static TuyaAudioEngine instance;

    /**
     * Opaque native engine handle, where 0 means no live engine.
     */
    public long nativeHandle;


    public TuyaAudioEngine() {
        createVADEngine();
    }

    /**
     * create vad Engine
     *
     * @return : 0=success, otherwise failed
     */
    private int createVADEngine() {
        nativeHandle = TuyaAudioEngineSDKJni.createVADEngine();
        // A zero handle means native creation failed. Neither caller reads the -1, so the field
        // stays 0 and later calls receive handle 0.
        if (nativeHandle == 0) {
            return -1;
        } else {
            AudioLogger.getInstance().d("TuyaAudioEngine", "create VAD engine .native handle=" + nativeHandle);
            return 0;
        }
    }

    public static TuyaAudioEngine getInstance() {
        if (instance == null) {
            instance = new TuyaAudioEngine();
        } else if (instance.nativeHandle == 0) {
            instance.createVADEngine();
        }
        return instance;
    }

    /**
     * enable debug to detail log
     */
    @Override
    public int enableDebug(boolean enable) {
        return TuyaAudioEngineSDKJni.enableDebug(nativeHandle, enable);
    }

    @Override
    public int startVADEngine(TuyaAudioEngineListener aiAudioEngineListener) {
        return TuyaAudioEngineSDKJni.startVADEngine(nativeHandle, aiAudioEngineListener);
    }

    @Override
    public int stopVADEngine() {
        return TuyaAudioEngineSDKJni.stopVADEngine(nativeHandle);
    }

    @Override
    public int destroyVADEngine() {
        int ret = TuyaAudioEngineSDKJni.destroyVADEngine(nativeHandle);
        // Clearing both the handle and the shared instance makes the next getInstance construct a
        // new engine instead of reusing a released handle.
        nativeHandle = 0;
        instance = null;
        return ret;
    }

    @Override
    public String getSDKVersion() {
        return TuyaAudioEngineSDKJni.getSDKVersion();
    }

    @Override
    public int initVADEngine(int speechMinDuration, int vadTimeout, int voiceSensitive, int vadEnd) {
        return TuyaAudioEngineSDKJni.initVADEngine(nativeHandle, speechMinDuration, vadTimeout, voiceSensitive, vadEnd);
    }
}
