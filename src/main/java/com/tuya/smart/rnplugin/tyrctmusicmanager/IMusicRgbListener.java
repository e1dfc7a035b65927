/*
 * Receives color values, a decibel level and an index derived from audio.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

public interface IMusicRgbListener {

    void onRgbChanged(int R, int G, int B, int bright, int L, int dB, int index);
}
