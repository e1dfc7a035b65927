package com.calverex.smart.android.ble.api.audio;

/**
 * Told of a Bluetooth audio device's speech session like OnAudioStatusListener, with the uuid of
 * the device part (an earphone of a pair) that it comes from, and of its data points.
 */
public interface OnAudioStatusListenerWithUuid {
    void onAudioStartSpeech(int version, String devId, String uuid, ThingLEAudioStartArgs startArgs);

    void onAudioProvideSpeech(int version, String devId, String uuid, ThingLEAudioProvideArgs provideArgs);

    void onReceiveAudioData(int version, String devId, String uuid, ThingLEAudioDataArgs audioDataArgs);

    void onAudioEndpointSpeech(int version, String devId, String uuid, String dialogId);

    void onAudioStopSpeech(int version, String devId, String uuid, String dialogId);

    void onAudioRecognitionResult(int version, String devId, String uuid, String dialogId, int code);

    void onDpsUpdate(String devId, String uuid, String dps);
}
