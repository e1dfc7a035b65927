/*
 * Holds the start-speech fields that AudioControlCmd decodes: audio format (-1 until set),
 * profile, earcon suppression, play-voice flag and maximum size. Each is stored as an unsigned
 * value taken from one byte, except maxSize, which comes from two.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class AudioControlStartSpeech extends AudioControlData {
    public int audioFormat = -1;
    public int audioProfile;
    public int suppressEarcon;
    public int playVoice;
    /**
     * 0..65535 once parsed, from a big-endian two-byte field; 0 until then.
     */
    public int maxSize = 0;

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public int getSuppressEarcon() {
        return suppressEarcon;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setSuppressEarcon(int suppressEarcon) {
        this.suppressEarcon = suppressEarcon;
    }
}
