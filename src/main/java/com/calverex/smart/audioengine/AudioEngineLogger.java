package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.toolkit.api.ILog;

/**
 * The audio engine's log: hands each line to the logger given to the engine's Builder, and drops it
 * while none is given.
 */
public class AudioEngineLogger {
    private static final AudioEngineLogger INSTANCE = new AudioEngineLogger();
    private static final ILog NO_OP = new NoOpLogger();

    public static AudioEngineLogger getInstance() {
        return INSTANCE;
    }

    private ILog log() {
        ILog log = ThingAudioEngineManager.Builder().getILog();
        return log == null ? NO_OP : log;
    }

    public void i(String tag, String msg) {
        log().i(tag, msg);
    }

    public void e(String tag, String msg) {
        log().e(tag, msg);
    }
}
