package com.smart.app;

import com.calverex.smart.android.aistream.ConnectionInfoProvider;
import com.calverex.smart.android.aistream.ThingStreamConnectInfo;
import com.calverex.smart.android.aistream.ThingStreamListener;
import com.calverex.smart.android.aistream.ThingStreamManager;
import com.calverex.smart.android.aistream.TimestampProvider;
import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;
import com.calverex.smart.android.aistream.data.UserDataAttribute;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the AI stream's native layer (the library network-android, which this machine
 * lacks), registered for every test in robolectric.properties, as Robolectric is the app's host:
 * ThingStreamManager's natives keep the connections (by user name, connected on the connect info
 * the cloud's stand-in gives), their listeners and their sessions, and answer each call with its
 * result code (0, or the stream error "not connected"/"no such session"). No stream server is
 * reached: events and data sent on an open session are taken and nothing comes back.
 */
@Implements(value = ThingStreamManager.class, isInAndroidSdk = false)
public class ShadowThingStreamManager {
    /** The stream's state of a connection that is up (ThingAiStream reads 3 as connected). */
    private static final int CONNECTED = 3;
    private static final int NOT_CONNECTED = 39004;
    private static final int NO_SESSION = 39005;

    private static ThingStreamManager instance;
    private static final Map<String, ThingStreamConnectInfo> connections = new HashMap<>();
    private static final Map<String, String> connectionIds = new HashMap<>();
    private static final Map<String, List<ThingStreamListener>> listeners = new HashMap<>();
    private static final Set<String> sessions = new HashSet<>();
    private static final java.util.concurrent.atomic.AtomicInteger audioSent = new java.util.concurrent.atomic.AtomicInteger();

    /** Everything dropped (the SDK's clearAllStream); the state is process-wide across tests. */
    public static void reset() {
        connections.clear();
        connectionIds.clear();
        listeners.clear();
        sessions.clear();
    }

    /** How many audio packets were sent (on any session) since the process began, for the tests. */
    public static int audioSent() {
        return audioSent.get();
    }

    /** The sessions open now (ids), for the tests. */
    public static Set<String> openSessions() {
        return new HashSet<>(sessions);
    }

    /** A text the stream's server sends on a session (a test plays the server's part), to every listener. */
    public static void deliverText(String sessionId, String text) {
        StreamText data = new StreamText();
        data.sessionIdList = new ArrayList<>(java.util.Collections.singletonList(sessionId));
        data.text = text;
        for (List<ThingStreamListener> each : new ArrayList<>(listeners.values())) {
            for (ThingStreamListener listener : new ArrayList<>(each)) {
                listener.onTextReceived(data);
            }
        }
    }

    /** The class's own start loads the native library; the stand-in loads none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static ThingStreamManager getInstance() {
        if (instance == null) {
            instance = new ThingStreamManager();
        }
        return instance;
    }

    @Implementation
    protected int connect(ThingStreamConnectInfo connectInfo, ThingStreamListener listener, ThingStreamManager.Completion completion) {
        if (connectInfo == null || connectInfo.username == null || connectInfo.credential == null) {
            completion.onResult(NOT_CONNECTED);
            return NOT_CONNECTED;
        }
        connections.put(connectInfo.username, connectInfo);
        connectionIds.put(connectInfo.username, UUID.randomUUID().toString());
        addListener(connectInfo.username, listener);
        completion.onResult(0);
        for (ThingStreamListener each : new ArrayList<>(listeners.get(connectInfo.username))) {
            each.onConnected(connectionIds.get(connectInfo.username));
        }
        return 0;
    }

    @Implementation
    protected int reconnect(ThingStreamConnectInfo connectInfo, ThingStreamManager.Completion completion) {
        if (connectInfo == null || connectInfo.errorCode != 0 || connectInfo.credential == null) {
            if (completion != null) {
                completion.onResult(NOT_CONNECTED);
            }
            return NOT_CONNECTED;
        }
        connections.put(connectInfo.username, connectInfo);
        connectionIds.put(connectInfo.username, UUID.randomUUID().toString());
        if (completion != null) {
            completion.onResult(0);
        }
        return 0;
    }

    @Implementation
    protected int disconnect(String connectionId) {
        connections.remove(connectionId);
        connectionIds.remove(connectionId);
        for (ThingStreamListener each : new ArrayList<>(listeners.getOrDefault(connectionId, new ArrayList<>()))) {
            each.onDisconnected(0);
        }
        return 0;
    }

    @Implementation
    protected String getConnectionId(String connectionId) {
        return connectionIds.getOrDefault(connectionId, "");
    }

    @Implementation
    protected int getState(String connectionId) {
        return connections.containsKey(connectionId) ? CONNECTED : 0;
    }

    @Implementation
    protected boolean isConnected(String connectionId) {
        return connections.containsKey(connectionId);
    }

    @Implementation
    protected int addListener(String connectId, ThingStreamListener listener) {
        List<ThingStreamListener> list = listeners.computeIfAbsent(connectId, key -> new ArrayList<>());
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
        return 0;
    }

    @Implementation
    protected void removeListener(String connectId, ThingStreamListener listener) {
        List<ThingStreamListener> list = listeners.get(connectId);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Implementation
    protected void setConnectionInfoProvider(String connectId, ConnectionInfoProvider connectionInfoProvider) {
    }

    @Implementation
    protected void setTimestampProvider(String connectId, TimestampProvider provider) {
    }

    @Implementation
    protected ThingStreamConnectInfo getConnectInfo(String connectId) {
        return connections.get(connectId);
    }

    @Implementation
    protected void clearAllStream() {
        reset();
    }

    @Implementation
    protected void enableDebugLog(boolean enable) {
    }

    /** The stream SDK hands the new session's id second (the declared "agentId") and its token third. */
    @Implementation
    protected void createSession(String connectId, String sessionId, String agentToken, int bizCode, long bizTag,
            int[] sendDataIds, int[] recvDataIds, String fileDir, List<UserDataAttribute> userDataAttributes,
            ThingStreamManager.SessionCompletion sessionCompletion) {
        if (!connections.containsKey(connectId)) {
            sessionCompletion.onError(NOT_CONNECTED);
            return;
        }
        sessions.add(sessionId);
        sessionCompletion.onResult(sessionId, 0, bizTag, sendDataIds, recvDataIds);
    }

    @Implementation
    protected void closeSession(String connectId, String sessionId, int closeErrorCode, ThingStreamManager.Completion completion) {
        int code = connections.containsKey(connectId) && sessions.remove(sessionId) ? 0 : NO_SESSION;
        if (completion != null) {
            completion.onResult(code);
        }
    }

    @Implementation
    protected int sendEvent(String connectId, int eventType, String sessionId, String eventId, byte[] payload,
            List<UserDataAttribute> userDataAttrList, ThingStreamManager.Completion completion) {
        // The stream SDK hands the event's id before the session's (the declared names are the
        // other way round); either one names the session here.
        return answer(connectId, sessions.contains(eventId) ? eventId : sessionId, completion);
    }

    @Implementation
    protected int sendAudioData(String connectId, StreamAudio streamAudio, ThingStreamManager.Completion completion) {
        audioSent.incrementAndGet();
        return answer(connectId, first(streamAudio.sessionIdList), completion);
    }

    @Implementation
    protected int sendImageData(String connectId, StreamImage streamImage, ThingStreamManager.Completion completion) {
        return answer(connectId, first(streamImage.sessionIdList), completion);
    }

    @Implementation
    protected int sendTextData(String connectId, StreamText streamText, ThingStreamManager.Completion completion) {
        return answer(connectId, first(streamText.sessionIdList), completion);
    }

    @Implementation
    protected int sendVideoData(String connectId, StreamVideo streamVideo, ThingStreamManager.Completion completion) {
        return answer(connectId, first(streamVideo.sessionIdList), completion);
    }

    @Implementation
    protected int sendFileData(String connectId, StreamFile streamFile, ThingStreamManager.Completion completion) {
        return answer(connectId, first(streamFile.sessionIdList), completion);
    }

    private static String first(List<String> ids) {
        return ids == null || ids.isEmpty() ? null : ids.get(0);
    }

    private static int answer(String connectId, String sessionId, ThingStreamManager.Completion completion) {
        int code = !connections.containsKey(connectId) ? NOT_CONNECTED
                : sessionId != null && !sessions.contains(sessionId) ? NO_SESSION : 0;
        if (completion != null) {
            completion.onResult(code);
        }
        return code;
    }
}
