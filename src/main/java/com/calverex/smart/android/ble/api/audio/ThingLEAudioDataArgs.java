/*
 * Pairs a chunk of audio bytes with its format, and reaches listeners through onReceiveAudioData.
 * The array reference is stored as given, so later changes by the caller show through.
 */
package com.calverex.smart.android.ble.api.audio;

public class ThingLEAudioDataArgs {
    private ThingLEAudioEnum.LEAudioFormat format;
    private byte[] audioData;

    public ThingLEAudioDataArgs(ThingLEAudioEnum.LEAudioFormat format, byte[] audioData) {
        this.audioData = audioData;
        this.format = format;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public ThingLEAudioEnum.LEAudioFormat getFormat() {
        return format;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public void setFormat(ThingLEAudioEnum.LEAudioFormat format) {
        this.format = format;
    }
}
