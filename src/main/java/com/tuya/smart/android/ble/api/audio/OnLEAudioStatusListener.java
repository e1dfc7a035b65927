package com.tuya.smart.android.ble.api.audio;

/**
 * Each callback gives the dialog id, directly or inside its args, so events can be matched to one
 * dialog.
 */
public interface OnLEAudioStatusListener {

    void onReceiveAudioData(String dialogId ,TuyaLEAudioDataArgs audioDataArgs);

    void onLEAudioEndpointSpeech(String address, String dialogId);

    void onLEAudioProvideSpeech(String address, TuyaLEAudioProvideArgs provideArgs);

    void onLEAudioStartSpeech(String address, TuyaLEAudioStartArgs startArgs);

    void onLEAudioStopSpeech(String address, String dialogId);
}
