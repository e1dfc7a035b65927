package com.calverex.smart.android.ble.api.audio;

/** Told of a Bluetooth device's speech session: its start, audio data, end and result. */
public interface OnAudioStatusListener {
    void onAudioStartSpeech(int version, String devId, ThingLEAudioStartArgs startArgs);

    void onAudioProvideSpeech(int version, String devId, ThingLEAudioProvideArgs provideArgs);

    void onReceiveAudioData(int version, String devId, ThingLEAudioDataArgs audioDataArgs);

    void onAudioEndpointSpeech(int version, String devId, String dialogId);

    void onAudioStopSpeech(int version, String devId, String dialogId);

    void onAudioRecognitionResult(int version, String devId, String dialogId, int code);
}
