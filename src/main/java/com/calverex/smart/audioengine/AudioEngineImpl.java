/*
 * Each method forwards to the static native engine layer and returns its result unchanged; the
 * class keeps no engine state of its own.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.api.ThingAudioEngineInterface;
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;
import com.calverex.smart.audioengine.jni.ThingAudioEngineJni;

/**
 * 音频引擎实现
 * 提供音频引擎的初始化、反初始化等核心功能
 * 
 */
public class AudioEngineImpl implements ThingAudioEngineInterface {
     /**
      * Created lazily under a class lock by ThingAudioEngineManager.getInstance, which both sets
      * and returns it.
      */
     public static AudioEngineImpl instance=null;

    @Override
    public int initAudioEngine(ThingAudioEngineListener listener) {
        return ThingAudioEngineJni.initAudioEngine(listener);
    }

    @Override
    public int deInitAudioEngine() {
        return ThingAudioEngineJni.deInitAudioEngine();
    }

    @Override
    public String getVersion() {
        return ThingAudioEngineJni.getVersion();
    }
}
