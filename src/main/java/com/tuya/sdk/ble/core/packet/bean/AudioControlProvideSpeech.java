/*
 * Adds the audio format and profile from a provide-speech body to the control data; audioFormat
 * stays -1 until a value has been parsed.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class AudioControlProvideSpeech extends AudioControlData {
    public int audioFormat = -1;
    public int audioProfile;

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }
}
