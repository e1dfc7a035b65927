package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.audio.LEAudioRequest;
import com.calverex.smart.android.ble.api.audio.LEAudioResult;
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener;
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListenerWithUuid;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.sdk.api.IResultCallback;

/** Speech sessions with Bluetooth audio devices (earphones, speakers) of a category. */
public interface IThingAudioManager {

    /** The kind of audio device that a listener or call is meant for. */
    enum AudioCategory {
        GENERIC
    }

    boolean isConnected(String uuid);

    void registerAudioListener(AudioCategory category, String devId, OnAudioStatusListener listener);

    void registerAudioListener(AudioCategory category, String devId, OnAudioStatusListenerWithUuid listener);

    void unregisterAudioListener(AudioCategory category, String devId);

    void unregisterAudioListener(AudioCategory category, String devId, OnAudioStatusListenerWithUuid listener);

    void publishAudioStartSpeech(AudioCategory category, int mode, String devId, String dialogId);

    void publishAudioSpeechState(AudioCategory category, ThingLEAudioEnum.LEAudioState state, String devId, String dialogId);

    void publishAudioResult(AudioCategory category, String devId, String dialogId, LEAudioResult result);

    void publishAudioTransparentData(String uuid, boolean ack, LEAudioRequest.RequestCmd cmd, byte[] data, int seq, IResultCallback callback);

    void publishDps(String uuid, String dps, IResultCallback callback);
}
