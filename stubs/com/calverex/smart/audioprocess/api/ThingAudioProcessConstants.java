// Stand-in for the maker's native audio processing SDK: its constants.
package com.calverex.smart.audioprocess.api;

public final class ThingAudioProcessConstants {

    private ThingAudioProcessConstants() {
    }

    /** Voice detection sensitivity. */
    public enum VAD_LEVEL {
        VAD_LEVEL_LOW,
        VAD_LEVEL_HIGH
    }
}
