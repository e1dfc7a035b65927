/*
 * Bundles the parameters of a start-speech event handed to onLEAudioStartSpeech: format, audio
 * profile, dialog id and two int values, suppressEarcon and playVoice. Every field can be changed
 * through a setter, so a listener that keeps the object may see later changes.
 */
package com.calverex.smart.android.ble.api.audio;

public class ThingLEAudioStartArgs {
    private ThingLEAudioEnum.LEAudioFormat format;
    private int audioProfile;
    private int suppressEarcon;
    private String dialogId;
    private int playVoice;

    /**
     * The argument order is format, audioProfile, suppressEarcon, dialogId, playVoice. All three
     * ints share one type, so swapping any two of them still compiles.
     */
    public ThingLEAudioStartArgs(ThingLEAudioEnum.LEAudioFormat format, int audioProfile, int suppressEarcon, String dialogId, int playVoice) {
        this.format = format;
        this.audioProfile = audioProfile;
        this.suppressEarcon = suppressEarcon;
        this.dialogId = dialogId;
        this.playVoice = playVoice;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public String getDialogId() {
        return dialogId;
    }

    public ThingLEAudioEnum.LEAudioFormat getFormat() {
        return format;
    }

    public int getPlayVoice() {
        return playVoice;
    }

    public int getSuppressEarcon() {
        return suppressEarcon;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setFormat(ThingLEAudioEnum.LEAudioFormat format) {
        this.format = format;
    }

    public void setPlayVoice(int playVoice) {
        this.playVoice = playVoice;
    }

    public void setSuppressEarcon(int suppressEarcon) {
        this.suppressEarcon = suppressEarcon;
    }
}
