/*
 * Holds the arguments of a provide-speech event: audio format, an int audio profile and the dialog
 * id. OnLEAudioStatusListener receives it in onLEAudioProvideSpeech together with the device
 * address. All three fields can be replaced through setters after construction.
 */
package com.calverex.smart.android.ble.api.audio;

public class ThingLEAudioProvideArgs  {
    private ThingLEAudioEnum.LEAudioFormat format;
    private int audioProfile;
    private String dialogId;

    public ThingLEAudioProvideArgs(ThingLEAudioEnum.LEAudioFormat format, int audioProfile, String dialogId) {
        this.format = format;
        this.audioProfile = audioProfile;
        this.dialogId = dialogId;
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

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setFormat(ThingLEAudioEnum.LEAudioFormat format) {
        this.format = format;
    }
}
