package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

/**
 * Receives one colour sample per analysed audio frame: red, green, blue, the two white channels,
 * the decibel value and the brightness index (0 to 9).
 */
public interface IMusicRgbListener {

    void onRgbChanged(int r, int g, int b, int w, int c, int dB, int index);
}
