package com.calverex.smart.audiospectrum.api;

/**
 * Told when a spectrum instance's player reaches the end of its audio.
 */
public interface OnAudioPlayCompletion {
    void onCompletion();
}
