package com.tuya.smart.android.ble.api.audio;

import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs;

/**
 * Callbacks for speech events. The start, provide, endpoint and stop callbacks report the device
 * address along with their dialog id or arguments, while received audio data arrives with the
 * dialog id only.
 */
public interface OnLEAudioStatusListener {

    void onReceiveAudioData(String dialogId ,ThingLEAudioDataArgs audioDataArgs);

    void onLEAudioEndpointSpeech(String address, String dialogId);

    void onLEAudioProvideSpeech(String address, ThingLEAudioProvideArgs provideArgs);

    void onLEAudioStartSpeech(String address, ThingLEAudioStartArgs startArgs);

    void onLEAudioStopSpeech(String address, String dialogId);
}
