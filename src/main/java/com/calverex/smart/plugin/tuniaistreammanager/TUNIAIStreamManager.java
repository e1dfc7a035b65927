/*
 * Connects a mini-program container to an AI streaming SDK and to a local record table. Calls from
 * the container for connecting, sessions, events, text, image and audio sending, recording and
 * playback go to one IThingAiStream instance. Each SDK callback answers through the success or
 * error callback the container passed in. Data the SDK pushes passes through the listener, which
 * copies it into plugin beans, then through the public on... methods, which log it and post it on
 * the main thread to TUNIEventBus under a TUNIAIStreamManager.* event name. Record methods run
 * RecordDatabaseHelper work through ThingExecutor, and the shared clientType field, set by connect
 * and the isConnected checks, controls the parameter check in queryAgentToken.
 */
package com.calverex.smart.plugin.tuniaistreammanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.aistream.AudioAmplitudesCallback;
import com.calverex.sdk.aistream.ConnectCallback;
import com.calverex.sdk.aistream.EventStartCallback;
import com.calverex.sdk.aistream.IThingAiStream;
import com.calverex.sdk.aistream.SessionCallback;
import com.calverex.sdk.aistream.StopRecordCallback;
import com.calverex.sdk.aistream.StreamResultCallback;
import com.calverex.sdk.aistream.ThingAiStream;
import com.calverex.sdk.aistream.ThingAiStreamListener;
import com.calverex.sdk.aistream.audio.AudioPlayCallback;
import com.calverex.sdk.aistream.bean.RecordParams;
import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo;
import com.calverex.sdk.aistream.business.AgentTokenRequestParams;
import com.calverex.sdk.aistream.helper.EventStartOptions;
import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamEvent;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;
import com.calverex.smart.android.aistream.data.UserDataAttribute;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.Attribute;
import com.calverex.smart.plugin.tuniaistreammanager.bean.AudioBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.AudioPlayChangedBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.BizConfig;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CheckConnectResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CloseSessionParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ConnectParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ConnectResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ConnectStateBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateAgentTokenParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateAgentTokenResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateSessionParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.CreateSessionResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.DisconnectParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.EventBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.ImageBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.InsertRecordResponse;
import com.calverex.smart.plugin.tuniaistreammanager.bean.PlayAudioParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordAmplitudesBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordAmplitudesParams;
import com.calverex.smart.plugin.tuniaistreammanager.bean.RecordAndSendAudioFailBody;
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
import com.calverex.smart.plugin.tuniaistreammanager.bean.SessionStateBody;
import com.calverex.smart.plugin.tuniaistreammanager.bean.TextBody;
import com.calverex.smart.plugin.tuniaistreammanager.db.RecordDatabaseHelper;
import com.calverex.smart.plugin.tuniaistreammanager.helper.ConvertHelper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one container context. The constructor ties the SDK stream, its listener
 * and a per-context record table together, and onContainerDestroy releases the stream and the
 * database. Methods that call the SDK follow one pattern. An exception thrown while making the
 * call is answered from the catch block with BizKIT_AI_STREAM_KIT_INTERNAL_ERROR. A failure the
 * SDK reports later arrives through onError and is passed on with the SDK's own code and message
 * through TUNIResultUtil.sendResult.
 */
public class TUNIAIStreamManager extends ThingBaseUniPlugin implements ITUNIAIStreamManagerSpec {

    /**
     * Bound to the main looper, so every Runnable given to postToMainThread runs on the Android UI
     * thread, whatever thread the SDK called back on. This is why event-bus posts and the
     * stopRecordAndSendAudioData success reply arrive on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last client type seen by connect, isConnected or isConnectedSync, and starts at 1.
     * queryAgentToken reads it to decide whether apiVersion and ownerId are checked. Because it is
     * an Integer, it can hold null if a caller passes none to connect or isConnectedSync. The
     * unboxing in queryAgentToken's comparison would then throw, and that method's catch block
     * would report it.
     */
    private Integer clientType = 1;
    /**
     * Created once in the constructor and never replaced. Every SDK call and the listener
     * registration go through this one object, and onContainerDestroy calls destroy on it.
     */
    private final IThingAiStream thingAiStream;

    private static final String TAG = "ai_stream_TUNIAIStreamManager";

    /**
     * Opened in the constructor on tableName and set to null by onContainerDestroy. A record
     * method called after that throws a NullPointerException inside its executor task, and the
     * task's catch block turns it into an internal-error reply.
     */
    private RecordDatabaseHelper dbHelper;
    /**
     * Built once from the container context id and channel type, so each context keeps its records
     * in its own table. For an id of app1 and a channel type of 2, the table is app1_2_record.
     */
    private String tableName;

    /**
     * Queues the runnable on the main looper and returns at once, so the caller never waits for
     * it. Runnables posted this way run in the order they were posted.
     */
    private void postToMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Receives data pushed by the SDK. It copies each SDK bean into the matching plugin bean and
     * hands it to the outer on... method of the same name, which does the logging and the
     * event-bus post. It runs on whatever thread the SDK uses; the switch to the main thread
     * happens later, in postToMainThread.
     */
    private final ThingAiStreamListener listener = new ThingAiStreamListener() {

        @Override
        public void onConnectStateChanged(@NonNull String connectionId, int connectState, int code) {
            // Copies the three values unchanged. The state and code numbers belong to the SDK and
            // are not interpreted here.
            ConnectStateBody connectStateBody = new ConnectStateBody();
            connectStateBody.connectionId = connectionId;
            connectStateBody.connectState = connectState;
            connectStateBody.code = code;
            L.i(TAG, "onConnectStateChanged: " + connectionId + ", " + connectState + ", " + code);
            TUNIAIStreamManager.this.onConnectStateChanged(connectStateBody);
        }

        @Override
        public void onSessionStateChanged(@NonNull String sessionId, int sessionState, int code) {
            // Same one-to-one copy as for connections. The outer method posts the body as
            // TUNIAIStreamManager.onSessionStateChanged.
            SessionStateBody sessionStateBody = new SessionStateBody();
            sessionStateBody.code = code;
            sessionStateBody.sessionId = sessionId;
            sessionStateBody.sessionState = sessionState;
            L.i(TAG, "onSessionStateChanged: " + sessionId + ", " + sessionState + ", " + code);
            TUNIAIStreamManager.this.onSessionStateChanged(sessionStateBody);
        }

        @Override
        public void onImageReceived(@NonNull StreamImage streamImage) {
            // The SDK's filePath becomes path, so the container receives a file location rather
            // than image bytes. Width, height and format pass through as reported.
            ImageBody imageBody = new ImageBody();
            imageBody.dataChannel = streamImage.dataChannel;
            imageBody.streamFlag = streamImage.streamFlag;
            imageBody.path = streamImage.filePath;
            imageBody.format = streamImage.format;
            imageBody.width = streamImage.width;
            imageBody.height = streamImage.height;
            imageBody.sessionIdList = streamImage.sessionIdList;
            // The SDK bean itself goes to ConvertHelper.toAttributes to build userData. Text and
            // audio use the same call, while events convert their attributes inline below.
            imageBody.userData = ConvertHelper.toAttributes(streamImage);
            TUNIAIStreamManager.this.onImageReceived(imageBody);
        }

        @Override
        public void onFileReceived(@NonNull StreamFile streamFile) {

        }

        @Override
        public void onVideoReceived(@NonNull StreamVideo streamVideo) {

        }

        @Override
        public void onTextReceived(@NonNull StreamText streamText) {
            // Text is forwarded whole here. Only the outer onTextReceived shortens it, and only
            // for its log line.
            TextBody textBody = new TextBody();
            textBody.dataChannel = streamText.dataChannel;
            textBody.streamFlag = streamText.streamFlag;
            textBody.text = streamText.text;
            textBody.sessionIdList = streamText.sessionIdList;
            textBody.userData = ConvertHelper.toAttributes(streamText);
            L.d(TAG, "onTextReceived: " + streamText.dataChannel + ", " + streamText.streamFlag + ", " + streamText.text);
            TUNIAIStreamManager.this.onTextReceived(textBody);
        }

        @Override
        public void onEventReceived(@NonNull StreamEvent streamEvent) {
            // Event attributes are converted in this method rather than through ConvertHelper.
            // Each UserDataAttribute becomes an Attribute: attributeType becomes type, payloadType
            // is kept, and payloadValue becomes value.
            EventBody eventBody = new EventBody();
            eventBody.eventId = streamEvent.eventId;
            eventBody.eventType = streamEvent.eventType;
            eventBody.sessionId = streamEvent.sessionID;
            L.d(TAG, "onEventReceived: " + eventBody.eventId + ", " + eventBody.eventType + ", " + eventBody.sessionId);
            List<UserDataAttribute> attributes = streamEvent.userDataAttributes;
            // When the SDK sends no attribute list, userData stays unset instead of becoming an
            // empty list.
            if (attributes != null) {
                List<Attribute> attributeList = new ArrayList<>();
                for (UserDataAttribute attr : attributes) {
                    Attribute attribute = new Attribute();
                    attribute.type = attr.attributeType;
                    attribute.payloadType = attr.payloadType;
                    attribute.value = attr.payloadValue;
                    attributeList.add(attribute);
                }
                eventBody.userData = attributeList;
            }
            TUNIAIStreamManager.this.onEventReceived(eventBody);
        }

        @Override
        public void onAudioReceived(@NonNull StreamAudio streamAudio) {
            // only the first and the final audio packets are forwarded; format details come with the first one
            if (streamAudio.streamFlag == 1 || streamAudio.streamFlag == 3) {
                // Fields not set here keep AudioBody's defaults. A final packet (flag 3) therefore
                // carries pts, data channel, path, session ids and userData, but no codec, channel
                // count, bit depth or sample rate.
                AudioBody audioBody = new AudioBody();
                if (streamAudio.streamFlag == 1) {
                    audioBody.channels = streamAudio.channels;
                    audioBody.codecType = streamAudio.codecType;
                    audioBody.bitDepth = streamAudio.bitDepth;
                    audioBody.sampleRate = streamAudio.sampleRate;
                }
                audioBody.pts = streamAudio.pts;
                audioBody.dataChannel = streamAudio.dataChannel;
                audioBody.streamFlag = streamAudio.streamFlag;
                audioBody.path = streamAudio.filePath;
                audioBody.sessionIdList = streamAudio.sessionIdList;
                L.i(TAG, "onAudioReceived: " + streamAudio.dataChannel + ", " + streamAudio.streamFlag + ", " + streamAudio.filePath + ", " + streamAudio.sessionIdList);
                audioBody.userData = ConvertHelper.toAttributes(streamAudio);
                TUNIAIStreamManager.this.onAudioReceived(audioBody);
            }
        }
    };

    /**
     * Steps run in a fixed order. tableName is computed before the RecordDatabaseHelper that uses
     * it is created, and the listener is registered right after the stream is created, so data
     * pushed by this stream reaches this plugin.
     */
    public TUNIAIStreamManager(TUNIContext uniContext) {
        super(uniContext);
        tableName = uniContext.getId() + "_" + uniContext.getChannelType() + "_record";
        L.i(TAG, "TUNIAIStreamManager init, tableName: " + tableName);
        thingAiStream = ThingAiStream.newInstance();
        thingAiStream.setStreamListener(listener);
        // getContext comes from ThingBaseUniPlugin. The helper is bound to this instance's table
        // and is closed only in onContainerDestroy.
        dbHelper = new RecordDatabaseHelper(getContext(), tableName);
    }

    @Override
    public void onContainerDestroy() {
        L.i(TAG, "onContainerDestroy");
        if (thingAiStream != null) {
            thingAiStream.destroy();
        }

        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public void closeSession(@NonNull CloseSessionParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            L.i(TAG, "closeSession: START - sessionId=" + params.sessionId);

            thingAiStream.closeSession(params.sessionId, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "closeSession: SUCCESS - Session closed successfully for sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "closeSession: ERROR - Failed to close session, code=" + code + ", message=" + message + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "closeSession: EXCEPTION - " + e.getMessage() + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to close session: " + e.getMessage());
        }
    }

    @Override
    public void connect(@NonNull ConnectParams params, ITUNIChannelCallback<ThingPluginResult<ConnectResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {

        try {
            clientType = params.clientType;
            L.i(TAG, "connect: " + params.clientType + ", " + params.deviceId);
            thingAiStream.connect(params.clientType, params.deviceId, null, new ConnectCallback() {
                @Override
                public void onSuccess(@NonNull String connectionId) {
                    L.i(TAG, "connect success: " + connectionId);
                    ConnectResponse connectResponse = new ConnectResponse();
                    connectResponse.connectionId = connectionId;
                    TUNIResultUtil.sendSuccessData(success, connectResponse);
                }

                @Override
                public void onError(int code, String message) {
                    L.w(TAG, "connect failed: " + code + ", " + message);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "connect: EXCEPTION - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void createSession(@NonNull CreateSessionParams params, ITUNIChannelCallback<ThingPluginResult<CreateSessionResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            // Reading params.bizConfig.bizCode here means a missing bizConfig throws before any
            // SDK call. The catch block then answers with "create session failed:" followed by the
            // exception message.
            L.i(TAG, "createSession: <token hidden>, " + params.bizConfig.bizCode + ", " + params.bizTag);
            ThingAgentTokenInfo.BizConfig config = new ThingAgentTokenInfo.BizConfig(params.bizConfig.bizCode, params.bizConfig.sendData, params.bizConfig.revData);
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            boolean reuseDataChannel = false;
            if (params.reuseDataChannel != null) {
                reuseDataChannel = params.reuseDataChannel.booleanValue();
            }

            // A missing bizTag becomes 0. A present one is passed on as a long.
            thingAiStream.createSession(params.bizTag == null ? 0L : params.bizTag.longValue(), new ThingAgentTokenInfo(params.agentToken, config), userData, reuseDataChannel, new SessionCallback() {
                @Override
                public void onSuccess(@NonNull String sessionId, @NonNull Map<String, Integer> sendDataChannels, @NonNull Map<String, Integer> revDataChannels) {
                    CreateSessionResponse response = new CreateSessionResponse();
                    response.sessionId = sessionId;
                    // Copying keySet into new ArrayLists gives the response its own lists,
                    // separate from the SDK's maps.
                    response.sendDataChannels = new ArrayList<>(sendDataChannels.keySet());
                    response.revDataChannels = new ArrayList<>(revDataChannels.keySet());
                    TUNIResultUtil.sendSuccessData(success, response);
                }

                @Override
                public void onError(int code, String message) {
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });

        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "create session failed: " + e.getMessage());
        }
    }

    @Override
    public void deleteRecordList(@NonNull RecordListParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // This null check only affects the log line; the helper receives params as given.
        L.i(TAG, "deleteRecordList: start, params: " + (params != null ? "id=" + params.id + ", type=" + params.type : "null"));
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            try {
                int deletedCount = dbHelper.deleteRecordList(params);
                L.i(TAG, "deleteRecordList: complete, deleted " + deletedCount + " records");
                if (deletedCount >= 0) {
                    TUNIResultUtil.sendSuccess(success);
                } else {
                    L.w(TAG, "deleteRecordList: failed with result " + deletedCount);
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "delete record list failed");
                }
            } catch (Exception e) {
                L.e(TAG, "deleteRecordList: error - " + e.getMessage(), e);
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
            }
        });
    }

    @Override
    public void disconnect(@NonNull DisconnectParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            L.i(TAG, "disconnect: START - connectionId=" + params.connectionId);

            thingAiStream.disconnect();
            L.i(TAG, "disconnect: SUCCESS - Disconnected successfully");
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            L.e(TAG, "disconnect: EXCEPTION - " + e.getMessage() + ", connectionId=" + params.connectionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to disconnect: " + e.getMessage());
        }
    }

    @Override
    public void initAudioRecorder(@NonNull RecordInitParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            L.i(TAG, "initAudioRecorder: START - Initializing audio recorder");
            RecordParams recordParams;
            if (params.sampleRate != null) {
                recordParams = new RecordParams.Builder()
                        .sampleRate(params.sampleRate)
                        .build();
            } else {
                recordParams = new RecordParams.Builder().build();
            }
            thingAiStream.initAudioRecorder(recordParams, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "initAudioRecorder: SUCCESS - Audio recorder initialized successfully");
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "initAudioRecorder: ERROR - Failed to initialize audio recorder, code=" + code + ", message=" + message);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initAudioRecorder: EXCEPTION - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.toString());
        }
    }

    @Override
    public void insertRecord(@NonNull RecordBody params, ITUNIChannelCallback<ThingPluginResult<InsertRecordResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The log shows at most the first 50 characters and always appends "...". A 120-character
        // data string logs characters 0 to 49 followed by "...", and "hi" logs as "hi...".
        L.i(TAG, "insertRecord: start, type=" + params.type + ", data=" + (params.data != null ? params.data.substring(0, Math.min(params.data.length(), 50)) + "..." : "null"));
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            try {
                long id = dbHelper.insertRecord(params);
                if (id != -1) {
                    L.i(TAG, "insertRecord: success, newId=" + id);
                    InsertRecordResponse insertRecordResponse = new InsertRecordResponse();
                    insertRecordResponse.id = id;
                    TUNIResultUtil.sendSuccessData(success, insertRecordResponse);
                } else {
                    L.e(TAG, "insertRecord: failed with SQLite error, returned -1");
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Database insert operation failed");
                }
            } catch (Exception e) {
                L.e(TAG, "insertRecord: error - " + e.getMessage(), e);
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
            }
        });
    }

    @Override
    public void isConnected(@NonNull ConnectParams params, ITUNIChannelCallback<ThingPluginResult<CheckConnectResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Integer clientType = params.clientType;
        String deviceId = params.deviceId;

        L.i(TAG, "isConnected: clientType=" + clientType + ", deviceId=" + deviceId);

        if (clientType == null) {
            L.e(TAG, "isConnected: ERROR - Invalid parameter, clientType is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "clientType is null");
            return;
        }
        this.clientType = clientType;

        boolean connected = thingAiStream.isConnected(clientType, deviceId);
        int state = thingAiStream.getState();

        L.i(TAG, "isConnected: SUCCESS - Connection check completed, connected=" + connected + ", state=" + state);

        CheckConnectResponse response = new CheckConnectResponse();
        response.connected = connected;
        response.state = state;
        TUNIResultUtil.sendSuccessData(success, response);
    }

    @Override
    public ThingPluginResult isConnectedSync(@NonNull ConnectParams params) {
        Integer clientType = params.clientType;
        String deviceId = params.deviceId;

        L.i(TAG, "isConnectedSync: clientType=" + clientType + ", deviceId=" + deviceId);


        boolean connected = thingAiStream.isConnected(clientType, deviceId);
        this.clientType = clientType;
        int state = thingAiStream.getState();

        L.i(TAG, "isConnectedSync: SUCCESS - Connection check completed, connected=" + connected + ", state=" + state);

        CheckConnectResponse response = new CheckConnectResponse();
        response.connected = connected;
        response.state = state;

        ThingPluginResult<CheckConnectResponse> result = new ThingPluginResult<>();
        result.data = response;

        return result;
    }

    /**
     * Reached from the three AudioPlayCallback methods in startPlayAudio. It posts the body as
     * TUNIAIStreamManager.onAudioPlayChanged on the main thread.
     */
    public void onAudioPlayChanged(AudioPlayChangedBody audioBody) {
        L.i(TAG, "onAudioPlayChanged: path=" + audioBody.path);
        postToMainThread(() -> {
            // getUniContext is checked inside the runnable, when it runs on the main thread, not
            // when it is posted. If the context is null at that point, the event is dropped
            // without an error.
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onAudioPlayChanged", audioBody);
            }
        });
    }

    /**
     * Logs the packet, then posts it as TUNIAIStreamManager.onAudioReceived. sessionIdList is
     * joined with commas for the log, so [s1, s2] logs as s1,s2, and a null list logs as "null".
     */
    public void onAudioReceived(AudioBody audioBody) {
        L.i(TAG, "onAudioReceived: path=" + audioBody.path + ", dataChannel=" + audioBody.dataChannel + ", streamFlag=" + audioBody.streamFlag + ", sessionIds=" + (audioBody.sessionIdList != null ? String.join(",", audioBody.sessionIdList) : "null") + ", userData " + audioBody.userData);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onAudioReceived", audioBody);
            }
        });
    }

    /**
     * Posts the listener-built body unchanged as TUNIAIStreamManager.onConnectStateChanged.
     * Logging happens on the calling thread, before the post.
     */
    public void onConnectStateChanged(ConnectStateBody body) {
        L.i(TAG, "onConnectStateChanged: connectionId=" + body.connectionId + ", connectState=" + body.connectState + ", code=" + body.code);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onConnectStateChanged", body);
            }
        });
    }

    @Override
    public void onEventReceived(EventBody body) {
        L.i(TAG, "onEventReceived: eventId=" + body.eventId + ", eventType=" + body.eventType + ", sessionId=" + body.sessionId + ", userData size=" + ", userData " + body.userData);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onEventReceived", body);
            }
        });
    }

    /**
     * Logs path, format and size as width x height, for example 640x480, then posts
     * TUNIAIStreamManager.onImageReceived.
     */
    public void onImageReceived(ImageBody imageBody) {
        L.i(TAG, "onImageReceived: path=" + imageBody.path + ", dataChannel=" + imageBody.dataChannel + ", streamFlag=" + imageBody.streamFlag + ", format=" + imageBody.format + ", size=" + imageBody.width + "x" + imageBody.height + ", sessionIds=" + (imageBody.sessionIdList != null ? String.join(",", imageBody.sessionIdList) : "null") + ", userData " + imageBody.userData);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onImageReceived", imageBody);
            }
        });
    }


    /**
     * Called for each amplitude batch by the callback set up in registerRecordAmplitudes. It does
     * no logging itself; that callback already logs the batch size at debug level.
     */
    public void onRecordAmplitudes(RecordAmplitudesBody recordAmplitudesBody) {
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onRecordAmplitudes", recordAmplitudesBody);
            }
        });
    }

    /**
     * Logs the failure code at error level and posts the body as
     * TUNIAIStreamManager.onRecordAndSendAudioFail on the main thread.
     */
    public void onRecordAndSendAudioFail(RecordAndSendAudioFailBody body) {
        L.e(TAG, "onRecordAndSendAudioFail: code=" + body.code);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onRecordAndSendAudioFail", body);
            }
        });
    }

    /**
     * Posts TUNIAIStreamManager.onSessionStateChanged. The listener builds the body from the SDK's
     * session id, state and code.
     */
    public void onSessionStateChanged(SessionStateBody body) {
        L.i(TAG, "onSessionStateChanged: sessionId=" + body.sessionId + ", sessionState=" + body.sessionState + ", code=" + body.code);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onSessionStateChanged", body);
            }
        });
    }

    /**
     * The 100-character cut applies only to the log; the event still carries the full text. A
     * 150-character text logs its first 100 characters plus "...", an 80-character text logs
     * unchanged, and a null text logs as "null".
     */
    public void onTextReceived(TextBody body) {
        String safeText = body.text != null ?
                (body.text.length() > 100 ? body.text.substring(0, 100) + "..." : body.text)
                : "null";

        L.i(TAG, "onTextReceived: dataChannel=" + body.dataChannel + ", streamFlag=" + body.streamFlag + ", sessionIds=" + (body.sessionIdList != null ? String.join(",", body.sessionIdList) : "null") + ", text=" + safeText + ", userData " + body.userData);
        postToMainThread(() -> {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), "TUNIAIStreamManager.onTextReceived", body);
            }
        });
    }


    /**
     * Requests an agent token through the SDK's network business call and returns the token, the
     * business config and the extra parameters. The container id is added to the extension
     * parameters as miniProgramId before any check can return. When params.extParams is present,
     * the key is put into that same map, so the caller's object changes too.
     */
    public void queryAgentToken(@NonNull CreateAgentTokenParams params, ITUNIChannelCallback<ThingPluginResult<CreateAgentTokenResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            L.i(TAG, "queryAgentToken: " + params.ownerId + ", " + params.solutionCode + ", " + params.api + ", " + params.apiVersion);
            Map<String, String> map = params.extParams;
            if (map == null) {
                map = new HashMap<>();
            }
            // This id is also the first part of tableName, so the token request and the record
            // table use the same container id.
            map.put("miniProgramId", getUniContext().getId());

            // For client type 3 the check is skipped. For any other stored value, including the
            // default 1, the request is refused with INCORRECT_PARAM only when apiVersion and
            // ownerId are both null; either one alone lets it through.
            if (clientType != 3) {
                if (params.apiVersion == null && params.ownerId == null) {
                    L.e(TAG, "queryAgentToken: ERROR - apiVersion and ownerId must be provided when clientType is not 3");
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "apiVersion and ownerId must be provided when clientType is not 3");
                    return;
                }
            }

            // api, apiVersion, ownerId and solutionCode pass to the builder as given, even when
            // null. The only other check is the one above.
            AgentTokenRequestParams.Builder builder = new AgentTokenRequestParams.Builder()
                    .api(params.api)
                    .apiVersion(params.apiVersion)
                    .ownerId(params.ownerId)
                    .aiSolutionCode(params.solutionCode)
                    .addExtParams(map);

            // onFailure answers with BizKIT_AI_STREAM_KIT_HTTP_REQUEST_FAIL and the response's
            // error message. Each listener method sends one reply on each of its paths.
            thingAiStream.requestAgentToken(builder.build(), new Business.ResultListener<ThingAgentTokenInfo>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ThingAgentTokenInfo bizResult, String apiName) {
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_HTTP_REQUEST_FAIL, bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ThingAgentTokenInfo bizResult, String apiName) {
                    // Converts the SDK token info field by field. bizConfig is copied only when
                    // present, and extParams is serialised to a JSON string with fastjson, so the
                    // container gets it as text rather than as an object. A null bizResult is
                    // reported as an HTTP request failure, and a throw during conversion becomes
                    // an internal error whose message starts with "parse agent token response
                    // error:".
                    try {
                        CreateAgentTokenResponse response = new CreateAgentTokenResponse();
                        if (bizResult == null) {
                            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_HTTP_REQUEST_FAIL, "bizResult is null");
                            return;
                        }
                        response.agentToken = bizResult.getAgentToken();
                        ThingAgentTokenInfo.BizConfig config = bizResult.getBizConfig();
                        if (config != null) {
                            response.bizConfig = new BizConfig();
                            response.bizConfig.bizCode = config.getBizCode();
                            response.bizConfig.sendData = config.getSendData();
                            response.bizConfig.revData = config.getRevData();
                        }
                        Map<String, Object> extParams = bizResult.getExtParams();
                        if (extParams != null) {
                            response.extParams = JSON.toJSONString(extParams);
                        }
                        TUNIResultUtil.sendSuccessData(success, response);
                    } catch (Exception e) {
                        TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "parse agent token response error: " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }

    }

    @Override
    public void queryRecordList(@NonNull RecordListParams params, ITUNIChannelCallback<ThingPluginResult<RecordListResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "queryRecordList: start, params: " + (params != null ? "offset=" + params.offset + ", limit=" + params.limit + ", sortType=" + params.sortType : "null"));
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            try {
                RecordListResponse recordListResponse = dbHelper.queryRecordList(params);
                L.i(TAG, "queryRecordList: success, found " + (recordListResponse != null && recordListResponse.records != null ? recordListResponse.records.size() : 0) + " records");
                TUNIResultUtil.sendSuccessData(success, recordListResponse);
            } catch (Exception e) {
                L.e(TAG, "queryRecordList: error - " + e.getMessage(), e);
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
            }
        });
    }

    @Override
    public void registerRecordAmplitudes(@NonNull RecordAmplitudesParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "registerRecordAmplitudes: start, count=" + params.count);
        try {
            thingAiStream.registerRecordAmplitudesCallback(params.count, new AudioAmplitudesCallback() {
                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "registerRecordAmplitudes error: code=" + code + ", message=" + message);
                }

                @Override
                public void onSuccess(@Nullable double[] doubles) {
                    int length = doubles != null ? doubles.length : 0;
                    L.d(TAG, "registerRecordAmplitudes callback: received " + length + " amplitudes");
                    RecordAmplitudesBody recordAmplitudesBody = new RecordAmplitudesBody();
                    // Each double is narrowed to float, so 0.123456789 arrives as about
                    // 0.12345679. A null array becomes an empty list, so the event never carries
                    // null amplitudes.
                    if (doubles != null) {
                        List<Float> amplitudes = new ArrayList<>();
                        for (double value : doubles) {
                            amplitudes.add((float) value);
                        }
                        recordAmplitudesBody.amplitudes = amplitudes;
                    } else {
                        recordAmplitudesBody.amplitudes = new ArrayList<>();
                    }
                    TUNIAIStreamManager.this.onRecordAmplitudes(recordAmplitudesBody);
                }
            });
            L.i(TAG, "registerRecordAmplitudes: success");
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            L.e(TAG, "registerRecordAmplitudes: error - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void sendEventChatBreak(@NonNull SendEventChatBreakParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            L.i(TAG, "sendEventChatBreak: eventId=" + params.eventId + ", sessionId=" + params.sessionId + ", userData=" + params.userData);

            thingAiStream.sendEventChatBreak(params.eventId, params.sessionId, userData, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "sendEventChatBreak: SUCCESS - Chat break event sent successfully for eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "sendEventChatBreak: ERROR - Failed to send chat break event, code=" + code + ", message=" + message + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendEventChatBreak: EXCEPTION - " + e.getMessage() + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "send event chat break failed: " + e.getMessage());
        }
    }

    @Override
    public void sendEventEnd(@NonNull SendEventEndParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            L.i(TAG, "sendEventEnd: eventId=" + params.eventId + ", sessionId=" + params.sessionId + ", userData=" + params.userData);

            thingAiStream.sendEventEnd(params.eventId, params.sessionId, userData, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "sendEventEnd: SUCCESS - Event end sent successfully for eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "sendEventEnd: ERROR - Failed to send event end, code=" + code + ", message=" + message + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendEventEnd: EXCEPTION - " + e.getMessage() + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "send event end failed: " + e.getMessage());
        }
    }

    @Override
    public void sendEventPayloadEnd(@NonNull SendEventPayloadEndParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            L.i(TAG, "sendEventPayloadEnd: eventId=" + params.eventId + ", dataChannel=" + params.dataChannel + ", sessionId=" + params.sessionId + ", userData=" + params.userData);

            thingAiStream.sendEventPayloadsEnd(params.eventId, params.sessionId, params.dataChannel, userData, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "sendEventPayloadEnd: SUCCESS - Event payload end sent successfully for eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "sendEventPayloadEnd: ERROR - Failed to send event payload end, code=" + code + ", message=" + message + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendEventPayloadEnd: EXCEPTION - " + e.getMessage() + ", eventId=" + params.eventId + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "send event payload end failed: " + e.getMessage());
        }
    }

    @Override
    public void sendEventStart(@NonNull SendEventStartParams params, ITUNIChannelCallback<ThingPluginResult<SendEventStartResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            EventStartOptions.Builder builder = new EventStartOptions.Builder(params.sessionId);
            if (userData != null) {
                for (UserDataAttribute attr : userData) {
                    builder.addCustomAttribute(attr);
                }
            }

            if (params.eventIdPrefix != null) {
                builder.setEventIdPrefix(params.eventIdPrefix);
            }

            EventStartOptions options = builder.build();

            thingAiStream.sendEventStart(options, new EventStartCallback() {
                @Override
                public void onSuccess(@NonNull String eventId) {
                    L.i(TAG, "sendEventStart success: eventId=" + eventId);
                    SendEventStartResponse response = new SendEventStartResponse();
                    response.eventId = eventId;
                    TUNIResultUtil.sendSuccessData(success, response);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.w(TAG, "sendEventStart failed: " + code + ", " + message);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendEventStart: exception - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "send event start failed: " + e.getMessage());
        }
    }

    @Override
    public void sendImageData(@NonNull SendImageDataParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            StreamImage image = new StreamImage();
            image.streamFlag = 0;
            image.dataChannel = params.dataChannel;
            image.filePath = params.path;
            image.userDataAttributes = ConvertHelper.toUserDataAttributes(params.userData);
            image.dataChannel = params.dataChannel;

            L.i(TAG, "sendImageData: Calling SDK method with sessionId=" + params.sessionId + ", dataChannel=" + params.dataChannel + ", path=" + params.path + ", userData=" + params.userData);

            thingAiStream.sendImageData(params.sessionId, image, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "sendImageData: SUCCESS - Image data sent successfully for sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "sendImageData: ERROR - Failed to send image data, code=" + code + ", message=" + message + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendImageData: EXCEPTION - " + e.getMessage() + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to send image data: " + e.getMessage());
        }
    }

    @Override
    public void sendTextData(@NonNull SendTextDataParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            String safeText = params.text != null ?
                    (params.text.length() > 100 ? params.text.substring(0, 100) + "..." : params.text)
                    : "null";

            StreamText streamText = new StreamText();
            streamText.streamFlag = 0;
            streamText.text = params.text;
            streamText.userDataAttributes = ConvertHelper.toUserDataAttributes(params.userData);
            streamText.dataChannel = params.dataChannel;

            L.i(TAG, "sendTextData: Calling SDK method with sessionId=" + params.sessionId + ", dataChannel=" + params.dataChannel + ", text=" + safeText);

            thingAiStream.sendTextData(params.sessionId, streamText, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "sendTextData: SUCCESS - Text data sent successfully for sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "sendTextData: ERROR - Failed to send text data, code=" + code + ", message=" + message + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "sendTextData: EXCEPTION - " + e.getMessage() + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to send text data: " + e.getMessage());
        }
    }

    @Override
    public void startPlayAudio(@NonNull PlayAudioParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "startPlayAudio: start, path=" + params.path + ", codecType=" + params.codecType + ", sampleRate=" + params.sampleRate + ", channels=" + params.channels);
        try {
            StreamAudio audio = new StreamAudio();
            audio.filePath = params.path;
            // Each format field is copied only when given, so absent fields keep StreamAudio's
            // defaults.
            if (params.codecType != null) {
                audio.codecType = params.codecType;
            }
            if (params.sampleRate != null) {
                audio.sampleRate = params.sampleRate;
            }
            if (params.channels != null) {
                audio.channels = params.channels;
            }
            if (params.bitDepth != null) {
                audio.bitDepth = params.bitDepth;
            }
            if (params.pts != null) {
                audio.pts = params.pts;
            }

            thingAiStream.startPlayAudio(audio, new AudioPlayCallback() {
                @Override
                public void onPlayError(int code, @NonNull String message) {
                    L.e(TAG, "startPlayAudio error: code=" + code + ", message=" + message);
                    AudioPlayChangedBody body = new AudioPlayChangedBody();
                    body.path = params.path;
                    body.code = code;
                    body.state = 5;
                    onAudioPlayChanged(body);
                }

                @Override
                public void onPlayFinish() {
                    L.i(TAG, "startPlayAudio: playback finished for " + params.path);
                    AudioPlayChangedBody body = new AudioPlayChangedBody();
                    body.path = params.path;
                    body.state = 4;
                    onAudioPlayChanged(body);
                }

                @Override
                public void onPlayStart() {
                    L.i(TAG, "startPlayAudio: playback started for " + params.path);
                    AudioPlayChangedBody body = new AudioPlayChangedBody();
                    body.path = params.path;
                    body.state = 1;
                    onAudioPlayChanged(body);
                }
            });
            L.i(TAG, "startPlayAudio: request submitted successfully");
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            L.e(TAG, "startPlayAudio: error - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void startRecordAndSendAudioData(@NonNull SendAudioParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            L.i(TAG, "startRecordAndSendAudioData: START - sessionId=" + params.sessionId + ", dataChannel=" + params.dataChannel + ", userData=" + params.userData);
            RecordParams recordParams = null;
            RecordInitParams recordInitParams = params.recordInitParams;
            Boolean writeToFile = params.saveFile == null ? false : params.saveFile;
            if (recordInitParams != null) {
                if (recordInitParams.sampleRate != null) {
                    recordParams = new RecordParams.Builder()
                            .sampleRate(recordInitParams.sampleRate)
                            .build();
                } else {
                    recordParams = new RecordParams.Builder().build();
                }
            }

            thingAiStream.startRecordAndSendAudioData(params.sessionId, params.dataChannel, userData, recordParams, writeToFile, new StreamResultCallback() {
                @Override
                public void onSuccess() {
                    L.i(TAG, "startRecordAndSendAudioData: SUCCESS - Recording and sending audio started successfully for sessionId=" + params.sessionId);
                    TUNIResultUtil.sendSuccess(success);
                }

                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "startRecordAndSendAudioData: ERROR - Failed to start recording and sending audio, code=" + code + ", message=" + message + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "startRecordAndSendAudioData: EXCEPTION - " + e.getMessage() + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to start recording and sending audio: " + e.getMessage());
        }
    }

    @Override
    public void stopPlayAudio(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "stopPlayAudio: start");
        try {
            thingAiStream.stopPlayAudio();
            L.i(TAG, "stopPlayAudio: success");
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            L.e(TAG, "stopPlayAudio: error - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void stopRecordAndSendAudioData(@NonNull SendAudioParams params, ITUNIChannelCallback<ThingPluginResult<SendAudioResponse>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<UserDataAttribute> userData = ConvertHelper.toUserDataAttributes(params.userData);
            L.i(TAG, "stopRecordAndSendAudioData: START - sessionId=" + params.sessionId + ", dataChannel=" + params.dataChannel + ", userData=" + params.userData);

            thingAiStream.stopRecordAndSendAudioData(params.sessionId, params.dataChannel, userData, new StopRecordCallback() {
                @Override
                public void onError(int code, @NonNull String message) {
                    L.e(TAG, "stopRecordAndSendAudioData: ERROR - Failed to stop recording and sending audio, code=" + code + ", message=" + message + ", sessionId=" + params.sessionId);
                    TUNIResultUtil.sendResult(error, code, message);
                }

                @Override
                public void onSuccess(String path, int codecType, int sampleRate, int bitDepth, int channelNum) {
                    L.i(TAG, "stopRecordAndSendAudioData: SUCCESS - Recording and sending audio stopped successfully for sessionId=" + params.sessionId);
                    TUNIAIStreamManager.this.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response is built inside the runnable from the callback's
                            // values; the SDK's channelNum is stored as channels.
                            SendAudioResponse response = new SendAudioResponse();
                            response.path = path;
                            response.codecType = codecType;
                            response.sampleRate = sampleRate;
                            response.channels = channelNum;
                            response.bitDepth = bitDepth;
                            TUNIResultUtil.sendSuccessData(success, response);
                        }
                    });
                }
            });
        } catch (Exception e) {
            L.e(TAG, "stopRecordAndSendAudioData: EXCEPTION - " + e.getMessage() + ", sessionId=" + params.sessionId, e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "Failed to stop recording and sending audio: " + e.getMessage());
        }
    }

    @Override
    public void unregisterVoiceAmplitudes(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "unregisterVoiceAmplitudes: start");
        try {
            thingAiStream.unregisterRecordAmplitudesCallback();
            L.i(TAG, "unregisterVoiceAmplitudes: success");
            TUNIResultUtil.sendSuccess(success);
        } catch (Exception e) {
            L.e(TAG, "unregisterVoiceAmplitudes: error - " + e.getMessage(), e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public void updateRecord(@NonNull RecordBody params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "updateRecord: start, id=" + params.id);
        ThingExecutor.getInstance().excutorCallerRunsPolicy(() -> {
            try {
                int result = dbHelper.updateRecord(params);
                L.i(TAG, "updateRecord: complete, result=" + result);
                if (result >= 0) {
                    TUNIResultUtil.sendSuccess(success);
                } else {
                    L.w(TAG, "updateRecord: failed with result " + result);
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, "update record failed");
                }
            } catch (Exception e) {
                L.e(TAG, "updateRecord: error - " + e.getMessage(), e);
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.BizKIT_AI_STREAM_KIT_INTERNAL_ERROR, e.getMessage());
            }
        });
    }
}
