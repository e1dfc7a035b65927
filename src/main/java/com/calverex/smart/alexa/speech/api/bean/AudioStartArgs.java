package com.calverex.smart.alexa.speech.api.bean;

/**
 * A device's start-speech event for an Alexa session: the audio's format and profile, the
 * dialog id, and the device's flags (1 = set) for suppressing the earcon and playing the answer.
 */
public class AudioStartArgs {
    private final AlexaAudioEnum.AudioFormat format;
    private final int audioProfile;
    private final int suppressEarcon;
    private final String dialogId;
    private final int playVoice;

    public AudioStartArgs(AlexaAudioEnum.AudioFormat format, int audioProfile, int suppressEarcon, String dialogId,
                          int playVoice) {
        this.format = format;
        this.audioProfile = audioProfile;
        this.suppressEarcon = suppressEarcon;
        this.dialogId = dialogId;
        this.playVoice = playVoice;
    }

    public boolean isSuppressEarcon() {
        return suppressEarcon == 1;
    }

    public boolean isPlayVoice() {
        return playVoice == 1;
    }
}
