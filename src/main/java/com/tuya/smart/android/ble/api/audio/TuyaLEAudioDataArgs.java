package com.tuya.smart.android.ble.api.audio;

/**
 * Pairs a byte chunk with its format; the array is stored by reference, not copied.
 */
public class TuyaLEAudioDataArgs {
    private TuyaLEAudioEnum.LEAudioFormat format;
    private byte[] audioData;

    public TuyaLEAudioDataArgs(TuyaLEAudioEnum.LEAudioFormat format, byte[] audioData) {
        this.audioData = audioData;
        this.format = format;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public TuyaLEAudioEnum.LEAudioFormat getFormat() {
        return format;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public void setFormat(TuyaLEAudioEnum.LEAudioFormat format) {
        this.format = format;
    }
}
