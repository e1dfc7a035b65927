/*
 * Manages two separate AI stream sessions, one that only does speech recognition and one for chat
 * with spoken replies, and sends the event calls that run over them. Each public entry first makes
 * sure the stream is connected and the right session exists through createOrCheckDialogSession.
 * That method either reuses a stored session id or opens a new one via SessionManager, using a
 * token request built from the session type, the current home and the stored chat id. Voice input
 * runs as startASRAudio to open an event, then repeated sendASRAudioData, then endASRAudioEvent; a
 * text prompt runs through sendNlgText as one chain of start, text, payload-end and event-end
 * calls. Results always come back asynchronously through callbacks, and the only state shared
 * between calls is the two session ids and the chat id.
 */
package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.util.manager.SessionManager
import com.calverex.smart.ai.aiassistant.v2.data.isValidChatId
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 * The context is used only for the network check and the error string; aiStream carries out every
 * connection, session and event call.
 */
class AiFreeTalkSession(
    private val context: Context,
    private val aiStream: IThingAiStream,
) {

    /**
     * A null or empty id both mean no session of that type; getSessionId turns null into "", so
     * callers test isEmpty instead of null.
     */
    private var asrSessionId: String? = null
    private var chatSessionId: String? = null

    /**
     * Sent as the chatId token parameter for CHAT sessions. It is set from outside through
     * setChatId, or replaced by SessionManager's onChatId whenever a CHAT session is created.
     */
    private var chatId: Long? = null

    fun setChatId(chatId: Long?) {
        this.chatId = chatId
    }

    private fun setSessionId(sessionType: SessionType, sessionId: String) {
        when (sessionType) {
            SessionType.ASR -> asrSessionId = sessionId
            SessionType.CHAT -> chatSessionId = sessionId
        }
    }

    fun getSessionId(sessionType: SessionType): String {
        return when (sessionType) {
            SessionType.ASR -> asrSessionId.orEmpty()
            SessionType.CHAT -> chatSessionId.orEmpty()
        }
    }

    fun clearSessionId(sessionType: SessionType) {
        when (sessionType) {
            SessionType.ASR -> asrSessionId = null
            SessionType.CHAT -> chatSessionId = null
        }
    }

    /**
     * Only checks the stored id and does not ask the stream, so it reports what this object last
     * recorded.
     */
    fun isSessionActive(sessionType: SessionType): Boolean {
        return when (sessionType) {
            SessionType.ASR -> !asrSessionId.isNullOrEmpty()
            SessionType.CHAT -> !chatSessionId.isNullOrEmpty()
        }
    }

    /**
     * The local id is cleared before the close request goes out, so the session counts as inactive
     * at once and the next createOrCheckDialogSession opens a new one even if the remote close
     * later fails; the close result is only logged.
     */
    fun closeSession(sessionType: SessionType) {
        val sessionId = getSessionId(sessionType)
        if (sessionId.isEmpty()) {
            L.i(TAG, "no session to close for type: $sessionType")
            return
        }
        clearSessionId(sessionType)
        L.i(TAG, "Closing $sessionType session: $sessionId")
        aiStream.closeSession(sessionId, object : StreamResultCallback {
            override fun onSuccess() {
                L.i(TAG, "Closing $sessionType session success: $sessionId")
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "Closing $sessionType session: $sessionId onError: code=$errorCode, message=$errorMessage")
            }
        })
    }

    /**
     * Three cases. If not connected, it connects and then creates a session whether the connect
     * succeeded or failed, and any stored id is not reused. If connected without a stored id, it
     * creates one. If connected with an id, it hands back the stored id right away. New sessions
     * start with retryCount 1, allowing one retry.
     */
    fun createOrCheckDialogSession(sessionType: SessionType, callback: CreateSessionCallback?) {
        if (!isAppConnected()) {
            L.i(TAG, "AI stream isAppConnected create connected ${sessionType}")
            connect({ createSession(sessionType, 1, callback) }, { _, _ -> createSession(sessionType, 1, callback) })
        } else if (!isSessionActive(sessionType)) {
            L.i(TAG, "AI stream isDialogSessionActive create session ${sessionType}")
            createSession(sessionType, 1, callback)
        } else {
            val sessionId = getSessionId(sessionType)
            L.i(TAG, "AI stream initDialogSession else session ${sessionType} $sessionId")
            callback?.onSessionCreated(sessionId)
        }
    }

    private fun isAppConnected(): Boolean {
        val isConnected = aiStream.isConnected(2, null)
        L.i(TAG, "AI stream connected? $isConnected")
        return isConnected
    }

    /**
     * onFail defaults to doing nothing; both callers in this class pass a handler that still
     * attempts session creation.
     */
    private fun connect(onSuccess: () -> Unit, onFail: (errorCode: Int, errorMessage: String) -> Unit = { _, _ -> }) {
        L.i(TAG, "Connecting to AI stream with App client type")
        aiStream.connectWithApp(object : ConnectCallback {
            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "Connection error: $errorCode, $errorMessage")
                onFail(errorCode, errorMessage)
            }

            override fun onSuccess(connectionId: String) {
                L.i(TAG, "Connected successfully with connectionId: $connectionId")
                onSuccess()
            }
        })
    }

    /**
     * Retry trace: createSession(type, 1) fails, 1 is not below 1, so it reconnects and calls
     * createSession(type, 0); if that fails, 0 is below 1 and the error reaches the caller. That
     * gives at most two attempts per request.
     */
    private fun createSession(sessionType: SessionType, retryCount: Int, createSessionCallback: CreateSessionCallback?) {
        val agentTokenRequestParams = buildTokenParams(sessionType)
        L.i(TAG, "createDialogSession")
        SessionManager.startSession(aiStream, agentTokenRequestParams, null, object : SessionManager.SessionManagerCallback {
            // Only a CHAT session updates the chat id, which then goes into the next CHAT token
            // request; a chat id reported for an ASR session is ignored.
            override fun onChatId(chatId: Long?) {
                if (sessionType == SessionType.CHAT) {
                    this@AiFreeTalkSession.chatId = chatId
                }
            }

            override fun onSessionCreated(
                sessionId: String,
                extParams: Map<String, Any>,
                sendDataChannels: Map<String, Int>,
                revDataChannels: Map<String, Int>
            ) {
                // The id is stored before the caller is told, so code run from the callback
                // already sees isSessionActive as true for this type.
                setSessionId(sessionType, sessionId)
                L.i(TAG, "createDialogSession $sessionType Session created successfully: $sessionId")
                createSessionCallback?.onSessionCreated(sessionId)
            }

            override fun onError(code: Int, message: String) {
                L.e(TAG, "createDialogSession $sessionType Failed to create dialog session: $message")
                // A usage-limit failure goes straight to the caller with no retry, whatever
                // retries remain; the "?: Unit" keeps the return a Unit when no callback was
                // given.
                if (message == "USAGE_LIMIT_EXHAUSTED") {
                    return createSessionCallback?.onError(code, message) ?: Unit
                }
                if (retryCount < 1) {
                    L.w(TAG, "createDialogSession $sessionType Retry attempts exhausted!!!")
                    return createSessionCallback?.onError(code, message) ?: Unit
                }
                val retryCountRe = retryCount - 1
                L.i(TAG, "$sessionType createDialogSession() remain retryCount: $retryCountRe")
                // Each retry reconnects first and then recreates the session whether or not the
                // connect worked, using the reduced count.
                connect(
                    onSuccess = { createSession(sessionType, retryCountRe, createSessionCallback) },
                    onFail = { _, _ -> createSession(sessionType, retryCountRe, createSessionCallback) }
                )
            }
        })
    }

    /**
     * Example: ASR gives onlyAsr "true", needTts "false" and miniProgramId. CHAT gives onlyAsr
     * "false", dialogueMode "2", needTts "true" and miniProgramId, plus chatId "42" when a stored
     * chat id of 42 passes isValidChatId.
     */
    private fun buildTokenParams(sessionType: SessionType): AgentTokenRequestParams {
        val extMap: MutableMap<String, String> = mutableMapOf()
        if (sessionType == SessionType.ASR) {
            extMap["onlyAsr"] = "true"
        } else {
            extMap["onlyAsr"] = "false"
            extMap["dialogueMode"] = "2"
            // An invalid or null chat id is left out of the map entirely instead of being sent as
            // text.
            if (chatId.isValidChatId()) {
                extMap["chatId"] = chatId.toString()
            }
        }
        extMap["miniProgramId"] = "typqqrnk8yzq5aobw"
        // needTts is always the opposite of onlyAsr, so speech output is asked for on chat
        // sessions only.
        extMap["needTts"] = if (sessionType != SessionType.ASR) "true" else "false"
        return AgentTokenRequestParams.Builder()
            .api("m.life.ai.agent.token.get")
            .apiVersion("2.0")
            .ownerId(getHomeId().toString())
            .aiSolutionCode(AIBusiness.getVoiceSolutionCode())
            .addExtParams(extMap)
            .build()
    }

    fun getHomeId(): Long {
        // The cast is to a nullable type, so a missing family service or a null current home
        // yields 0L.
        return (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.getCurrentHomeId() ?: 0L
    }


    /**
     * Closes an ASR audio event, pairing with the event id that startASRAudio reports. An empty
     * session or event id fails at once with code -1 and sends nothing.
     */
    fun endASRAudioEvent(eventId: String, callback: ASRAudioCallback) {
        val sessionId = getSessionId(SessionType.ASR)
        if (sessionId.isEmpty() || eventId.isEmpty()) {
            callback.onError(-1, "session or eventId is null")
            return
        }
        // The audio payload end has to succeed before the event end is sent; a failure at either
        // step stops the chain and goes to the caller. On full success the caller gets the event
        // id and session id.
        aiStream.sendEventPayloadsEnd(eventId, sessionId, "audio", null, object : StreamResultCallback {
            override fun onSuccess() {
                aiStream.sendEventEnd(eventId, sessionId, null, object : StreamResultCallback {
                    override fun onSuccess() {
                        callback.onSuccess(eventId, sessionId)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        callback.onError(errorCode, errorMessage)
                    }
                })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }


    /**
     * Sends one audio chunk on the ASR session. It needs no event id, so onSuccess reports an
     * empty event id. With no ASR session it fails with code -1 before building any audio.
     */
    fun sendASRAudioData(voice: ByteArray?, callback: ASRAudioCallback) {
        val sessionId = getSessionId(SessionType.ASR)
        if (sessionId.isEmpty()) {
            callback.onError(-1, "session or eventId is null")
            return
        }
        // Each chunk is labelled with stream flag 2, codec type 101 and a 16000 sample rate, so
        // the bytes passed in are sent under that description whatever they hold.
        val audio = StreamAudio().apply {
            payload = voice
            streamFlag = 2
            codecType = 101
            sampleRate = 16000
        }
        aiStream.sendAudioData(sessionId, audio, object : StreamResultCallback {
            override fun onSuccess() {
                callback.onSuccess("", sessionId)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.w(TAG, "Failed to send ASR audio data $errorCode: $errorMessage")
                callback.onError(errorCode, errorMessage)

            }
        })
    }

    /**
     * Sends a chat break for an event on either session type, forwarding isStopPlay unchanged. An
     * empty session or event id fails at once with code -1.
     */
    fun sendEventChatBreak(eventId: String, sessionType: SessionType, isStopPlay: Boolean, callback: NLGCallback) {
        val sessionId = getSessionId(sessionType)
        if (sessionId.isEmpty() || eventId.isEmpty()) {
            callback.onError(-1, "session or eventId is null")
            return
        }
        aiStream.sendEventChatBreak(eventId, sessionId, null, isStopPlay, object : StreamResultCallback {
            override fun onSuccess() {
                callback.onSuccess(eventId)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * The network check runs before any session work, so an offline call fails at once with code
     * -1 and the localized network error text. On success the callback gets the id of the finished
     * text event.
     */
    fun sendNlgText(content: String, callback: NLGCallback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.thing_network_error)
            callback.onError(-1, error)
            return
        }
        createOrCheckDialogSession(SessionType.CHAT, object : CreateSessionCallback {
            override fun onSessionCreated(sessionId: String) {
                if (sessionId.isEmpty()) {
                    callback.onError(-1, "session is null")
                } else {
                    startNlgText(content, sessionId, callback)
                }
            }

            override fun onError(code: Int, message: String) {
                callback.onError(code, message)
            }
        })
    }

    /**
     * Four async steps, each started only from the previous one's onSuccess: event start, text
     * data, text payload end, then event end. Any failure forwards its own code and message and
     * stops the chain, so the caller gets exactly one result.
     */
    private fun startNlgText(text: String, sessionId: String, callback: NLGCallback) {
        val builder = EventStartOptions.Builder(sessionId)
        builder.setEventIdPrefix("ai_voip_text")
        val eventStartOptions = builder.build()
        aiStream.sendEventStart(eventStartOptions, object : EventStartCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "NLG Event Started: $eventId")
                val streamText = StreamText()
                streamText.text = text
                streamText.streamFlag = 3
                aiStream.sendTextData(sessionId, streamText, object : StreamResultCallback {
                    override fun onSuccess() {
                        // The payload type here is "text", where endASRAudioEvent closes "audio".
                        aiStream.sendEventPayloadsEnd(eventId, sessionId, "text", null, object : StreamResultCallback {
                            override fun onSuccess() {
                                aiStream.sendEventEnd(eventId, sessionId, null, object : StreamResultCallback {
                                    override fun onSuccess() {
                                        L.i(TAG, "NLG event ended successfully: $eventId")
                                        callback.onSuccess(eventId)
                                    }

                                    override fun onError(errorCode: Int, errorMessage: String) {
                                        callback.onError(errorCode, errorMessage)
                                        L.w(TAG, "Failed to end NLG event $eventId: $errorMessage")
                                    }

                                })
                            }

                            override fun onError(errorCode: Int, errorMessage: String) {
                                callback.onError(errorCode, errorMessage)
                                L.w(TAG, "Failed to finalize NLG event $eventId: $errorMessage")
                            }
                        })

                    }

                    override fun onError(code: Int, msg: String) {
                        L.e(TAG, "sendTextData FAILED for NLG event $eventId: $msg")
                        callback.onError(code, msg)
                    }
                })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "Failed to start NLG event: $errorMessage")
                callback.onError(errorCode, errorMessage)
            }
        }
        )
    }

    /**
     * Opens an event with ASR on and LLM and TTS off, under the ai_voip_asr id prefix. Success
     * passes back the event id, which endASRAudioEvent later needs.
     */
    private fun startASRAudioEvent(sessionId: String, callback: ASRAudioCallback) {
        val builder = EventStartOptions.Builder(sessionId).enableAsr(true).enableLlm(false).enableTts(false)
        builder.setEventIdPrefix("ai_voip_asr")
        val eventStartOptions = builder.build()

        aiStream.sendEventStart(eventStartOptions, object : EventStartCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "New ASR Event Started: $eventId")
                callback.onSuccess(eventId, sessionId)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "Failed to start new ASR event: $errorMessage")
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Start ASR audio transmission using the ASR specific session
     */
    fun startASRAudio(callback: ASRAudioCallback) {
        // Same offline check as sendNlgText: code -1 with the network error text, and no session
        // is created.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val error = context.getString(R.string.thing_network_error)
            callback.onError(-1, error)
            return
        }
        createOrCheckDialogSession(SessionType.ASR, object : CreateSessionCallback {
            override fun onSessionCreated(sessionId: String) {
                L.i(TAG, "sendASRAudioData onSessionCreated: $sessionId")
                // An empty id from the session step is turned into an error, so no event is
                // started without a session.
                if (sessionId.isEmpty()) {
                    callback.onError(-1, "session is null")
                } else {
                    startASRAudioEvent(sessionId, callback)
                }
            }

            override fun onError(code: Int, message: String) {
                L.e(TAG, "sendASRAudioData onError: $message")
                callback.onError(code, message)
            }
        })
    }

    /**
     * Used by sendNlgText and sendEventChatBreak; onSuccess carries the event id the operation
     * worked on.
     */
    interface NLGCallback {

        fun onSuccess(eventId: String)

        fun onError(errorCode: Int, errorMessage: String)
    }

    /**
     * Shared by startASRAudio, sendASRAudioData and endASRAudioEvent; sendASRAudioData always
     * reports an empty event id.
     */
    interface ASRAudioCallback {

        fun onSuccess(eventId: String, sessionId: String)

        fun onError(errorCode: Int, errorMessage: String)
    }

    companion object {
        private const val TAG = "AiFreeTalkSession"
    }
}
