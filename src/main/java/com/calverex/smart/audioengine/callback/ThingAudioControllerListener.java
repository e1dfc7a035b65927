package com.calverex.smart.audioengine.callback;

/**
 * What an audio controller reports to; the engine's native side calls it, so the app names no
 * member of it.
 */
public interface ThingAudioControllerListener {
}
