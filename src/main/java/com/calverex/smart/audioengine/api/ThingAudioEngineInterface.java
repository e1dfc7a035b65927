package com.calverex.smart.audioengine.api;

import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;

/**
 * The audio engine as a whole: started before its detectors are used, stopped after; each call
 * answers 0 on success.
 */
public interface ThingAudioEngineInterface {
    int initAudioEngine(ThingAudioEngineListener listener);

    int deInitAudioEngine();

    String getVersion();
}
