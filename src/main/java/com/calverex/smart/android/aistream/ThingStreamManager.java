package com.calverex.smart.android.aistream;

import androidx.annotation.Nullable;

import com.calverex.smart.android.aistream.data.StreamAudio;
import com.calverex.smart.android.aistream.data.StreamFile;
import com.calverex.smart.android.aistream.data.StreamImage;
import com.calverex.smart.android.aistream.data.StreamText;
import com.calverex.smart.android.aistream.data.StreamVideo;
import com.calverex.smart.android.aistream.data.UserDataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Ai note:
 * 1.use: @connect() to connect;
 * 2.use: @addListener() to add a listener;
 * 3.use: @createSession() to add a session;
 * 4.send event
 *     use: @sendEventStart() to send an event of start
 *     use: @sendEventEnd() to send an event of end
 *     use: @sendEventOneShot() to send an event of one-shot
 *     use: @sendEventPayloadsEnd() to send an event of payloads_end
 *     use: @sendEventChatBreak() to send an event of chat_break
 * 5.send data @sendTextData @sendAudioData @sendImageData @sendVideoData
 * 6.use: @removeListener() to remove the listener;
 * 7.use: @disconnect() to disconnect.
 * 8.use: @enableDebugLog() to enable debug-level logging (for development or debugging purposes).
 */

public class ThingStreamManager {

    static {
        // The native library has to load before anything else because every native method below
        // binds to it. This block comes before the instance block, so the library is loaded before
        // the singleton is built.
        System.loadLibrary("network-android");
    }

    /**
     * This is an eagerly built singleton. Class initialisation sets it once, so getInstance never
     * returns null and needs no locking.
     */
    private static final ThingStreamManager instance;

    static {
        // This runs after the loadLibrary block because static initialisers execute in the order
        // they appear in the source.
        instance = new ThingStreamManager();
    }

    /**
     * Every call goes through this one instance. The connection, session and listener state is
     * keyed by connectId strings passed to the native methods, not held in fields of this object.
     */
    public static ThingStreamManager getInstance() {
        return instance;
    }

    /**
     * Connection method, must be called before {@link #createSession}
     */
    public native int connect(ThingStreamConnectInfo connectInfo, ThingStreamListener listener, Completion completion);

    /**
     * reconnection method
     */
    public native int reconnect(ThingStreamConnectInfo connectInfo, Completion completion);

    /**
     * Disconnection api, close all the sessions on this connection
     */
    public native int disconnect(String connectionId);

    /**
     * Get the connectionId
     */
    public native String getConnectionId(String connectionId);

    /**
     * Get the current connection status
     */
    public native int getState(String connectionId);

    /**
     * Is the connection healthy - true if healthy, else returns false
     */
    public native boolean isConnected(String connectionId);

    /**
     * Registers a listener for a specific connection.
     */
    public native int addListener(String connectId, ThingStreamListener listener);

    /**
     * Unregisters a listener from a specific connection.
     * It should be called if a listener was explicitly registered via {@code addListener()} and is no longer needed.
     */
    public native void removeListener(String connectId, ThingStreamListener listener);


    /**
     * Set the conn info provider
     */
    public native void setConnectionInfoProvider(String connectId, ConnectionInfoProvider connectionInfoProvider);


    /**
     * Get the connection info
     *
     * @return @ThingStreamConnectInfo
     */
    public native ThingStreamConnectInfo getConnectInfo(String connectId);

    /**
     * Clear all stream
     */
    public native void clearAllStream();

    /**
     * Enable debug-level logging (for development or debugging purposes).
     *
     * @param enable Whether to enable debug logging.
     *               - `true`: Enable debug logging output.
     *               - `false`: Disable debug logging output.
     */
    public native void enableDebugLog(boolean enable);

    /**
     * Session create Callback
     */
    public interface SessionCompletion {
        /**
         * A callback for success
         *
         * @param sessionID
         * @param code
         * @param timestamp
         * @param supportedAudioCodecList
         * @param supportedVideoCodecList
         */
        void onResult(String sessionID, int code, long timestamp, int[] supportedAudioCodecList, int[] supportedVideoCodecList);

        /**
         * A callback for failure
         *
         * @param errorCode
         */
        void onError(int errorCode);
    }

    /**
     * Result Callback
     */
    public interface Completion {
        /**
         * A callback for the result
         *
         * @param code result code
         */
        void onResult(int code);
    }

    /**
     * Set Timestamp Provider
     */
    public native void setTimestampProvider(String connectId, TimestampProvider provider);

    /**
     * Create a session
     *
     * @param connectId            connection Id
     * @param agentId             agentId
     * @param sessionId           session Id
     * @param clientType           1:device；2:app
     * @param timeout             timeout ms
     * @param supportedAudioCodecs audio codec list   @AudioCodec
     * @param supportedVideoCodecs video codec list   @VideoCodec
     * @param language            language
     * @param sessionCompletion    SessionCompletion callback
     */
    public native void createSession(String connectId,
                                     String agentId,
                                     String sessionId,
                                     int clientType,
                                     long timeout,
                                     int[] supportedAudioCodecs,
                                     int[] supportedVideoCodecs,
                                     String language,
                                     List<UserDataAttribute> userDataAttributes,
                                     SessionCompletion sessionCompletion);

    /**
     * Close the session
     *
     * @param sendSessionCompleted callback finish, outer layer calls other operations
     */
    public native void closeSession(String connectId,
                                    String sessionId,
                                    int closeErrorCode,
                                    Completion sendSessionCompleted);

    /**
     * Send start stream event
     *
     * @param connectId        connection Id
     * @param sessionId        session Id
     * @param eventId          event Id
     * @param userDataAttrList user data attribute @UserDataAttribute
     * @return 0 is ok, other is error code @StreamErrorCode
     */
    public int sendEventStart(String connectId,
                                       String sessionId,
                                       String eventId,
                                       List<UserDataAttribute> userDataAttrList, Completion completion) {
        // START carries no payload and only user data attributes. It is one of the thin wrappers
        // that fix the event type and pass null as the payload.
        return sendEvent(connectId, Constants.EventType.START, sessionId, eventId, null, userDataAttrList, completion);
    }

    /**
     * Send End stream event
     */
    public int sendEventEnd(String connectId,
                                     String sessionId,
                                     String eventId,
                                     List<UserDataAttribute> userDataAttrList, Completion completion) {
        // END sends a null payload just as START does. Only the event type differs.
        return sendEvent(connectId, Constants.EventType.END, sessionId, eventId, null, userDataAttrList, completion);
    }

    /**
     * Send one-shot stream event
     *
     * @param connectId        connection Id
     * @param sessionId        session Id
     * @param eventId          event Id
     * @param payload          payload data
     * @param userDataAttrList user data attribute @UserDataAttribute
     * @return 0 is ok, other is error code @StreamErrorCode
     */
    public int sendEventOneShot(String connectId,
                                         String sessionId,
                                         String eventId,
                                         byte[] payload,
                                         List<UserDataAttribute> userDataAttrList, Completion completion) {
        // ONE_SHOT is the only wrapper that passes a caller payload through, for example a single
        // text or image.
        return sendEvent(connectId, Constants.EventType.ONE_SHOT, sessionId, eventId, payload, userDataAttrList, completion);
    }

    /**
     * Send payloads information end stream event
     */
    public int sendEventPayloadsEnd(
            String connectId,
            String sessionId,
            String eventId,
            int payloadsEndDataId,
            List<UserDataAttribute> userDataAttributes,
            Completion completion) {
        // A null list is replaced here so that the PAYLOADS_END_DATA_ID attribute can always be
        // appended.
        if (null == userDataAttributes){
            // A new ArrayList is created when the caller passed null. Otherwise a copy of the
            // caller's list is made, so the caller's own list is never changed.
            userDataAttributes = new ArrayList<>();
        } else {
            userDataAttributes = new ArrayList<>(userDataAttributes);
        }
        // Each call appends one attribute to its own copy, so reusing the same list across calls
        // does not pile up PAYLOADS_END_DATA_ID entries. The id is sent as a
        // decimal string typed UINT16, so values above 65535 do not fit that type. For example, 42
        // becomes "42".
        userDataAttributes.add(new UserDataAttribute(Constants.UserDataAttributeType.PAYLOADS_END_DATA_ID,
                Constants.PayloadType.UINT16,
                String.valueOf(payloadsEndDataId)));

        // The payload is null. The data id travels only inside the user data attributes added
        // above.
        return sendEvent(connectId, Constants.EventType.PAYLOADS_END, sessionId, eventId, null, userDataAttributes, completion);
    }

    /**
     * Send stop interruption event
     */
    public int sendEventChatBreak(String connectId,
                                          String sessionId,
                                          String eventId,
                                          List<UserDataAttribute> userDataAttrList, Completion completion) {
        // CHAT_BREAK uses the same argument shape as START and END, with no payload.
        return sendEvent(connectId, Constants.EventType.CHAT_BREAK, sessionId, eventId, null, userDataAttrList, completion);
    }

    /**
     * send audio data
     */
    public native int sendAudioData(String connectId, StreamAudio streamAudio, Completion completion);

    /**
     * send image data
     */
    public native int sendImageData(String connectId, StreamImage streamImage, Completion completion);

    /**
     * send text Data
     */
    public native int sendTextData(String connectId, StreamText streamText, Completion completion);

    /**
     * send video data
     */
    public native int sendVideoData(String connectId, StreamVideo streamVideo, Completion completion);

    /**
     * send file data
     */
    public native int sendFileData(String connectId, StreamFile streamFile, Completion completion);


    /**
     * Resample the audio data to any given target_sample_rate.
     */
    public native byte[] resamplePcm(
            byte[] audioPcmData,
            int sourceSampleRate,
            int targetSampleRate);

    /**
     * Send event
     */
    public native int sendEvent(String connectId,
                                int eventType,
                                String sessionId,
                                String eventId,
                                @Nullable byte[] payload,
                                @Nullable List<UserDataAttribute> userDataAttrList, Completion completion);

    /**
     * This takes raw PCM bytes described by the channels and bitsPerSample arguments. The
     * frequency range from startFrequency to endFrequency is split into numBands values, so the
     * returned array is expected to have one magnitude per band.
     */
    public native double[] getFrequencyMagnitudesNative(byte[] pcmData,
                                                        int channels,
                                                        int bitsPerSample,
                                                        int startFrequency,
                                                        int endFrequency,
                                                        int numBands,
                                                        int sampling);
}
