/*
 * Streams speech to a server as protobuf Request frames over a WebSocket and turns Response frames
 * into results. The constructor loads the host, from preferences or else from the gateway, which
 * is then cached, and builds the client. For each utterance, onSpeechStart sends ASR_START with a
 * fresh requestId, onAudioChunk sends ASR_MID blocks of at most AUDIO_BLOCK_SIZE bytes, and
 * onSessionEnd sends ASR_END. requestId is the shared state that ties these together: frames are
 * sent only while it is set, replies count only when they carry it, and onFinish3 clears it.
 */
package com.calverex.smart.thingspeech.model;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.speech.base.BaseWebSocketChatModel;
import com.calverex.smart.speech.bean.Request;
import com.calverex.smart.speech.bean.Response;
import com.calverex.smart.thingspeech.business.ThingSpeechBusiness;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketModel extends BaseWebSocketChatModel {

    /**
     * Upper bound on the audio bytes carried in a single ASR_MID block.
     */
    private static final int AUDIO_BLOCK_SIZE = 3200;

    private final ThingSpeechBusiness speechBusiness = new ThingSpeechBusiness();

    private SpeechWebSocketClient webSocketClient;

    /**
     * Identifies the current utterance. While it is empty, sendSpeechRequest drops every frame.
     */
    private String requestId = "";
    /**
     * Changes only when startListening receives a non-empty id; otherwise the previous session id
     * is reused.
     */
    private String sessionId = "";

    byte[] audioBuffer = new byte[0];


    public WebSocketModel(Context context, SafeHandler handler) {
        super(context, handler);
        initVoiceDetector();
        loadWebSocketHost();
    }

    /**
     * Reuses the requestId from ASR_START; if onFinish3 has already cleared it, sendSpeechRequest
     * drops this frame.
     */
    private void sendAsrEnd() {
        Request asrEndRequest = Request.newBuilder()
                .setRequestId(requestId)
                .setHomeId(getHomeId())
                .setSessionId(sessionId)
                .setType("ASR_END")
                .build();

        L.i("thing-speech", "requestEnd ======:::" + asrEndRequest.toString());

        sendSpeechRequest(asrEndRequest);
    }

    private void sendAsrStart() {
        // On failure it reports 103 and leaves requestId unchanged, so this utterance gets no new
        // id.
        if (!NetworkUtil.networkAvailable(mContext) || !isConnect()) {
            resultError(103, null, null);
            return;
        }
        String currentLanguage = Locale.getDefault().getLanguage();
        // Each utterance gets a new UUID, so replies still arriving for an earlier utterance fail
        // the match in the reply handler.
        requestId = UUID.randomUUID().toString();
        new StringBuilder().append("current language = ").append(currentLanguage);
        // All options are fixed except sampleRate, which comes from the base model's field.
        Request requestStart = Request.newBuilder()
                .setRequestId(requestId)
                .setSessionId(sessionId)
                .setType("ASR_START")
                .setHomeId(getHomeId())
                .putOptions("lang", "zh-CN")
                .putOptions("format", "wav")
                .putOptions("channel", "1")
                .putOptions("sampleRate", String.valueOf(sampleRate))
                .putOptions("realTimeAsr", "true")
                .build();

        L.i("thing-speech", "requestFirst ======:::" + requestStart.toString());

        sendSpeechRequest(requestStart);
    }

    private void sendAsrMiddle(byte[] buffer) {
        final Request requestMiddle = Request.newBuilder()
                .setHomeId(getHomeId())
                .setRequestId(requestId)
                .setSessionId(sessionId)
                .setType("ASR_MID")
                .setBlock(ByteString.copyFrom(buffer))
                .build();
        L.i("thing-speech", "requestMiddle ======:::" + requestMiddle.toString());
        sendSpeechRequest(requestMiddle);
    }

    /**
     * Frames are dropped with only a log when there is no connection or no requestId; otherwise
     * the serialized bytes are handed to ThingExecutor, and exceptions there are printed rather
     * than reported as results.
     */
    private void sendSpeechRequest(Request request){
        if (webSocketClient == null || !isConnect()) {
            L.e("thing-speech", "WebSocketModel  sendSpeechSocket  mClient == null || isNotConnect");
        } else {
            if (TextUtils.isEmpty(requestId)) {
                L.e("thing-speech", "WebSocketModel  sendSpeechSocket  requestId == null");
                return;
            }
            ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocketClient.f0(request.toByteArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isConnect(){
        return webSocketClient != null && webSocketClient.T();
    }

    private void closeWebSocket(){
        try{
            // Heartbeat ticks are removed before K is called. The field is nulled in finally even
            // if either call throws, so isConnect then returns false and later frames are dropped.
            if(webSocketClient !=null){
                webSocketClient.stopHeartbeat();
                webSocketClient.K();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            webSocketClient = null;
        }
    }

    @Override
    public boolean supportsAutoStop() {
        // Auto-stop is offered only while isConnect holds.
        return isConnect();
    }

    private String generateTransactionId() {
        return UUID.randomUUID().toString();
    }

    private void initWebSocket(String host) {
        webSocketClient = new SpeechWebSocketClient(getSocketUrl(host)) {
            @Override
            public void Z(ByteBuffer bytes) {
                super.Z(bytes);
                L.i("thing-speech", " onMessage ByteBuffer === isMainThread：：：" + isMainThread());
                L.e("thing-speech", "onMessage() ByteBuffer bytes ===:" + bytes);
                try {
                    Response response = Response.parseFrom(bytes.array());
                    L.e("thing-speech", "onMessage() result:" + response.toString());
                    L.e("thing-speech", "onMessage() result---asr = :" + response.getData().getAsr() + "\n,message = " + response.getMessage() + ",nlg = " + response.getData().getNlg());
                    if (response.getData() != null) {
                        // A non-200 reply for the current requestId fails the current utterance
                        // once, then clears requestId so later replies for it are ignored.
                        if (!response.getCode().equals("200")) {
                            if (TextUtils.isEmpty(requestId) || !requestId.equals(response.getRequestId())) {
                                L.e("thing-speech", "onMessage error response code != 200, and requestId == null");
                                return;
                            }
                            resultError(9216, "9216", mContext.getString(R.string.speech_recognize_error));
                            requestId = "";
                            L.e("thing-speech", "onMessage error response code != 200, response code =====:" + response.getCode());
                            return;
                        }

                        if (requestId.equals(response.getRequestId())) {
                            // The full Response is forwarded with 9102; replies carrying any other
                            // requestId are only logged.
                            resultSuccess(9102, response);
                        } else {
                            L.e("thing-speech", "onMessage success but requestId is not current message's ！！! requestId=:::" + requestId);
                        }
                    } else {
                        L.e("thing-speech", "onMessage success but response=====null ！！!");
                    }
                } catch (Exception e) {
                    L.e("thing-speech", "onMessage() exception message:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void a0(ServerHandshake handshakedata) {

                super.a0(handshakedata);
            }
        };
        new StringBuilder().append("initWebSocket === isMainThread：：：").append(isMainThread());
        // The boolean returned by N picks the code: true reports 9210, false reports 9211. The
        // check is skipped if the client was cleared before the task ran.
        ThingExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append(".excutorDiscardPolicy === isMainThread：：：").append(isMainThread());
                    if (webSocketClient != null) {
                        if (webSocketClient.N()) {
                            resultSuccess(9210, null);
                        } else {
                            resultSuccess(9211, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    @Override
    public void startListening(String sessionId) {
        audioBuffer = new byte[0];
        // A blank id keeps the previous sessionId, while the audio buffer is always reset.
        if (!TextUtils.isEmpty(sessionId))
            this.sessionId = sessionId;
        super.startListening(sessionId);
    }

    @Override
    public void onAudioChunk(byte[] rawData, int length) {
        new StringBuilder().append("onAudioDataReceived size:").append(rawData.length).append("::").append(length)
                .append(":::::").append(audioBuffer.length);
        // Send the audio in blocks of at most AUDIO_BLOCK_SIZE bytes
        if (rawData.length <= AUDIO_BLOCK_SIZE) {
            new StringBuilder().append("onAudioDataReceived data.length <= 3200, length = ").append(rawData.length);
            sendAsrMiddle(rawData);
        } else {
            // Rounds up. Example: 7000 bytes gives count 3 with blocks 0-3200,
            // 3200-6400 and 6400-7000. At an exact multiple such as 6400 the count is 2,
            // so no empty MID frame is sent.
            int count = (rawData.length + AUDIO_BLOCK_SIZE - 1) / AUDIO_BLOCK_SIZE;
            new StringBuilder().append("onAudioDataReceived data.length > 3200, count = ").append(count)
                    .append(",length = ").append(rawData.length);
            for (int i = 0; i < count; i++) {
                // The last block runs to the end of the array, so it can be shorter than
                // AUDIO_BLOCK_SIZE.
                if (i == count - 1) {
                    int from = AUDIO_BLOCK_SIZE * i;
                    int to = rawData.length;
                    byte[] finalValue = Arrays.copyOfRange(rawData, from, to);
                    new StringBuilder().append("onAudioDataReceived for, i = ").append(i).append(",from = ").append(from)
                            .append(",to = ").append(to);
                    sendAsrMiddle(finalValue);
                } else {
                    // Every block before the last is exactly AUDIO_BLOCK_SIZE bytes.
                    int from = AUDIO_BLOCK_SIZE * i;
                    int to = AUDIO_BLOCK_SIZE * (i + 1);
                    byte[] finalValue = Arrays.copyOfRange(rawData, from, to);
                    new StringBuilder().append("onAudioDataReceived for, i = ").append(i).append(",from = ").append(from)
                            .append(",to = ").append(to);
                    sendAsrMiddle(finalValue);
                }
            }
        }
    }

    @Override
    protected void onFinish3() {
        super.onFinish3();
        audioBuffer = new byte[0];
        // Clearing requestId makes late replies miss the match and stops stray frames for the
        // finished utterance.
        requestId = "";
    }

    @Override
    public void onSessionEnd() {
        super.onSessionEnd();
        // ASR_END follows the base class's session-end handling.
        sendAsrEnd();
    }

    @Override
    protected void onSpeechStart() {
        super.onSpeechStart();
        L.w("thing-speech", "onSpeechStart===");
        // ASR_START is sent only once speech onset is detected, after the base class handles it.
        sendAsrStart();
    }

    @Override
    public void onDestroy() {
        // Pending requests are released and the socket closed before the base model is destroyed.
        if (speechBusiness != null) {
            speechBusiness.onDestroy();
        }
        closeWebSocket();
        super.onDestroy();
    }

    /**
     * Looked up again on every call, so each frame carries the home that is current when it is
     * built; returns 0 when the relation service is missing.
     */
    public long getHomeId() {
        IRelationService service = (AbsRelationService) MicroServiceManager.getInstance()
                .findService(AbsRelationService.class.getName());
        long homeId = 0;
        if (service != null) {
            homeId = service.getCurrentHomeId();
        }
        return homeId;
    }

    public String getUserSid() {
        // Empty when no user service exists or the user is not logged in; the value fills the sid
        // query parameter.
        final IBaseUser user = PluginManager.service(IBaseUser.class);
        if (user != null && user.isLogin()) {
            return user.getSid();
        }
        return "";
    }

    public URI getSocketUrl(String webSocketHost) {
        String url = "wss://" + webSocketHost + ":443" + "/AISpeech?role=app&sid=" + getUserSid() + "&tid=" + generateTransactionId();
        new StringBuilder().append("initWebSocket getSocketUrl = ").append(url);
        URI uri = URI.create(url);
        L.i("thing-speech", "getSocketUrl：：：" + webSocketHost);
        return uri;
    }

    public void loadWebSocketHost() {
        // Only the first run fetches the host over the network; afterwards the cached value is
        // used. On success the host is stored before connecting.
        String websocketUrl = PreferencesUtil.getString("key_speech_websocket_url");
        if (TextUtils.isEmpty(websocketUrl)) {
            if (speechBusiness != null) {
                speechBusiness.requestWebSocketDomain(new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse error, String data, String errorMsg) {
                        L.e("thing-speech", "getWebSocketHost onFailure errorcode = : " + error.getErrorCode() + ",errorMessage:" + error.getErrorMsg());
                        // On failure the gateway's code and message are reported as 9211, and no
                        // client is built, so isConnect stays false.
                        resultError(9211, error.errorCode, error.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse error, String result, String errorMsg) {
                        new StringBuilder().append("getWebSocketHost SUCCESS bizResult = : ").append(result);
                        resultSuccess(9100, result);
                        PreferencesUtil.set("key_speech_websocket_url", result);
                        initWebSocket(result);
                    }
                });
            }
        } else {
            initWebSocket(websocketUrl);
        }
    }
}
