package com.calverex.smart.audiospectrum.api;

/**
 * Receives the spectrum (FFT) bytes that a playing spectrum instance captures.
 */
public interface OnAudioSpectrumData {
    void onFftDataCapture(byte[] fft);
}
