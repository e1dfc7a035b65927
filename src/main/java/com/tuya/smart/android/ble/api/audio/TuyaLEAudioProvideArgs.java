package com.tuya.smart.android.ble.api.audio;

public class TuyaLEAudioProvideArgs  {
    private TuyaLEAudioEnum.LEAudioFormat format;
    private int audioProfile;
    private String dialogId;

    /**
     * Describes a provide-speech event. Fields are mutable, so a listener that changes them
     * changes what others see.
     */
    public TuyaLEAudioProvideArgs(TuyaLEAudioEnum.LEAudioFormat format, int audioProfile, String dialogId) {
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

    public TuyaLEAudioEnum.LEAudioFormat getFormat() {
        return format;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setFormat(TuyaLEAudioEnum.LEAudioFormat format) {
        this.format = format;
    }
}
