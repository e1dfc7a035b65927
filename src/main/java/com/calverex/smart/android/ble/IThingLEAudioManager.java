/*
 * Declares the phone-side calls for a Bluetooth speaker's voice features: a per-node status
 * listener, token fetch and delivery, speech start, state and stop reports, speech, endpoint and
 * result delivery, alarm clock settings and generic commands. Every call addresses the device by
 * its node id, and the speech start, state and stop calls also carry a token string. Only the
 * token fetch, token delivery, alarm clock and common command calls report back through a
 * callback.
 */
package com.calverex.smart.android.ble;

import com.tuya.smart.android.ble.api.audio.AudioCommnonResponse;
import com.tuya.smart.android.ble.api.audio.AudioCommonCommand;
import com.calverex.smart.android.ble.api.audio.AudioTokenBean;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.calverex.smart.android.ble.api.audio.LEAudioResult;
import com.tuya.smart.android.ble.api.audio.OnLEAudioStatusListener;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * 对外暴露的蓝牙音响类
 */
public interface IThingLEAudioManager {


    /**
     * 订阅蓝牙音响能力
     *
     * @param nodeId
     * @param listener
     */
    void registerLEAudioListener(String nodeId, OnLEAudioStatusListener listener);

    /**
     * Keyed by the node id alone, unlike registration, which also takes the listener.
     */
    void unregisterLEAudioListener(String nodeId);

    void publishLEAudioStartSpeech(int mode, String nodeId, String token);

    /**
     * Takes the node id before the mode, the reverse of publishLEAudioStartSpeech's parameter
     * order.
     */
    void getLEAudioAuthorizationToken(String nodeId, int mode, IThingResultCallback<AudioTokenBean> callback);

    void publishLEAudioSpeechState(ThingLEAudioEnum.LEAudioState state, String nodeId, String token);

    void publishLEAudioStopSpeech(ThingLEAudioEnum.LEAudioCode code, String nodeId, String token);

    void publishLEAudioTokenDelivery(String nodeId, String token, String error, IThingResultCallback<Boolean> callback);

    void publishLEAudioProvideSpeech(String nodeId, String speech);

    void publishLEAudioEndpoint(String nodeId, String endpoint);

    void publishLEAudioResult(String nodeId, String speech, LEAudioResult result);

    void publishLEAudioAlarmClockSettings(String nodeId, LEAudioAlarmClockRequest alarmClockRequest, IThingResultCallback<Boolean> callback);

    void publishLEAudioCommonCommand(String nodeId, AudioCommonCommand audioCommonCommand, IThingResultCallback<AudioCommnonResponse> callback);

}
