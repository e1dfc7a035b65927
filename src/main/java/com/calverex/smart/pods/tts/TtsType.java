package com.calverex.smart.pods.tts;

/**
 * How speech treats other audio: LOWER_NORMAL ducks it, PAUSE_RESUME pauses it ("interrupt").
 */
public enum TtsType {
    LOWER_NORMAL,
    PAUSE_RESUME
}
