// Stand-in for the maker's native audio engine SDK (no registry serves it, and the machine has no
// audio device for it): the engine is absent, so starting it fails with -1.
package com.calverex.smart.audioengine.jni;

import com.calverex.smart.audioengine.callback.ThingAudioEngineListener;

public class ThingAudioEngineJni {
    public static int initAudioEngine(ThingAudioEngineListener listener) {
        return -1;
    }

    public static int deInitAudioEngine() {
        return -1;
    }

    public static String getVersion() {
        return "";
    }
}
