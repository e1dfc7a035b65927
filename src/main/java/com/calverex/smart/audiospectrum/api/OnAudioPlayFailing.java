package com.calverex.smart.audiospectrum.api;

/**
 * Told when a spectrum instance's player fails; answers whether the error was handled.
 */
public interface OnAudioPlayFailing {
    boolean onError(int what, int extra);
}
