/*
 * Every call except onEventReceived and isConnectedSync reports through a success and an error
 * callback, and the error side always gets an untyped ThingPluginResult. The bean types tie the
 * calls into a sequence: connect yields a connectionId for disconnect, createSession yields a
 * sessionId for the send calls, and sendEventStart yields an eventId that the end, payload-end and
 * chat-break calls name.
 */
package com.calverex.smart.plugin.tuniaistreammanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CheckConnectResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CloseSessionParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ConnectParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ConnectResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateSessionParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateSessionResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.DisconnectParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.EventBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.InsertRecordResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.PlayAudioParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordAmplitudesParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordInitParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordListParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordListResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendAudioParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendAudioResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendEventChatBreakParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendEventEndParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendEventPayloadEndParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendEventStartParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendEventStartResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendImageDataParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.SendTextDataParams;

/**
 * The AI stream plug-in's API: the calls a mini app makes (sessions, events, text, image and audio
 * data, the recorder and the chat records), and the stream events delivered per session.
 */
public interface ITUNIAIStreamManagerSpec {

    /**
     * Takes one incoming event, identified by its sessionId, eventType and eventId.
     */
    void onEventReceived(EventBody body);

    /**
     * Closes the session named by sessionId and passes a code; success carries no typed payload.
     */
    void closeSession(@NonNull CloseSessionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes a clientType and an optional deviceId; success carries the connectionId.
     */
    void connect(@NonNull ConnectParams params, ITUNIChannelCallback<ThingPluginResult<ConnectResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Needs an agentToken and a BizConfig; success gives the sessionId and its send and receive
     * data channel names.
     */
    void createSession(@NonNull CreateSessionParams params, ITUNIChannelCallback<ThingPluginResult<CreateSessionResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Uses the same RecordListParams filter as queryRecordList, but success returns no records.
     */
    void deleteRecordList(@NonNull RecordListParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Ends the connection whose connectionId connect returned.
     */
    void disconnect(@NonNull DisconnectParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * RecordInitParams holds only a sample rate, 16000 unless the caller sets it.
     */
    void initAudioRecorder(@NonNull RecordInitParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Success returns the stored record's id in InsertRecordResponse.
     */
    void insertRecord(@NonNull RecordBody params, ITUNIChannelCallback<ThingPluginResult<InsertRecordResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes ConnectParams; success gives the connected flag, the state and an optional
     * connectionId and clientType.
     */
    void isConnected(@NonNull ConnectParams params, ITUNIChannelCallback<ThingPluginResult<CheckConnectResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Synchronous form of isConnected: the result is returned rather than passed to callbacks.
     */
    ThingPluginResult isConnectedSync(@NonNull ConnectParams params);

    /**
     * Success gives the matching RecordBody list and a total count.
     */
    void queryRecordList(@NonNull RecordListParams params, ITUNIChannelCallback<ThingPluginResult<RecordListResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes only a count; unregisterVoiceAmplitudes takes no params.
     */
    void registerRecordAmplitudes(@NonNull RecordAmplitudesParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Names a session and an eventId from sendEventStart.
     */
    void sendEventChatBreak(@NonNull SendEventChatBreakParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same fields as sendEventChatBreak: sessionId, eventId and optional user data.
     */
    void sendEventEnd(@NonNull SendEventEndParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Adds a required dataChannel to the sessionId and eventId.
     */
    void sendEventPayloadEnd(@NonNull SendEventPayloadEndParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes a sessionId and an optional eventIdPrefix; success returns the eventId that the later
     * event calls use.
     */
    void sendEventStart(@NonNull SendEventStartParams params, ITUNIChannelCallback<ThingPluginResult<SendEventStartResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Sends the image at path with its format; dataChannel is optional.
     */
    void sendImageData(@NonNull SendImageDataParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Sends text to a session; dataChannel and user data are optional.
     */
    void sendTextData(@NonNull SendTextDataParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Plays the audio at path with the given sample rate, channels, bit depth and codec type, and
     * an optional pts.
     */
    void startPlayAudio(@NonNull PlayAudioParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Starts recording for a sessionId; SendAudioParams also holds a saveFile flag and optional
     * recorder setup.
     */
    void startRecordAndSendAudioData(@NonNull SendAudioParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void stopPlayAudio(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same SendAudioParams as the start call; success gives the audio format and a path
     * that may be null.
     */
    void stopRecordAndSendAudioData(@NonNull SendAudioParams params, ITUNIChannelCallback<ThingPluginResult<SendAudioResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterVoiceAmplitudes(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same RecordBody as insertRecord; success carries no typed payload.
     */
    void updateRecord(@NonNull RecordBody params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

}
