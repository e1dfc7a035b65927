/*
 * Runs a hands-free voice chat over two server sessions: one only recognises speech, and the other
 * turns the recognised text into a reply with spoken audio. init connects the stream. A connect
 * state of 3 creates the speech session and then the reply session, and moves to READY and then to
 * listening. The voice detector's callbacks open an event on the speech session, stream the
 * microphone audio to it and close the event when speech ends. Final recognised text starts a text
 * event on the reply session, whose JSON and audio go to the listener and the player. Session IDs,
 * event IDs and the active flag are shared by all these callbacks.
 */
package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.SessionCallback
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.sdk.aistream.AudioAmplitudesCallback
import com.calverex.sdk.aistream.ConnectCallback
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.ExtParams
import com.calverex.smart.ai.aiassistant.ui.data.TokenResponse
import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import org.json.JSONObject

@Deprecated("Use AiFreeTalkEngineV2 instead")
class AiFreeTalkEngine {

    companion object {
        private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"
        private const val TAG = "ai_stream_FreeChat"
        /**
         * Compared with the business error code in verifyToken and also passed unchanged to
         * onError, so a listener can match this string to tell quota exhaustion apart from other
         * errors.
         */
        private const val ERROR_USAGE_LIMIT = "USAGE_LIMIT_EXHAUSTED"
    }

    /**
     * Some of these callbacks are posted through the main-looper handler, while others are called
     * directly from inside the stream SDK's callbacks, on whatever thread those run.
     */
    interface FreeChatListener {
        fun onStateChanged(newState: State)
        fun onError(errorMessage: String)
        fun onListeningStarted()
        fun onListeningStopped()
        fun onAsrResult(bizId: String, text: String)
        fun onAmplitudes(amplitudes: DoubleArray)
        fun onNlgMessage(eventId: String, json: String)
        fun onNlgEventInterrupted(eventId: String)
        fun onPlaybackStateChanged(state: PlaybackState, errorCode: Int, errorMsg: String?)
    }

    /**
     * init moves IDLE to CONNECTING, session creation moves to CREATING_SESSIONS and then READY,
     * and startListening moves to LISTENING. A failed session creation gives ERROR, and a dropped
     * connection or closed session returns to IDLE.
     */
    enum class State {
        IDLE, CONNECTING, CREATING_SESSIONS, READY, LISTENING, ERROR
    }

    enum class PlaybackState {
        STARTED, FINISHED, ERROR
    }

    /**
     * These lateinit fields are assigned only in init, so calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var listener: FreeChatListener
    private lateinit var ownerId: String
    private lateinit var handler: Handler

    /**
     * Changed only through setState, which notifies the listener only when the value really
     * changes.
     */
    var state: State = State.IDLE
        private set
    /**
     * Gates every VadListener callback. It is set true at the end of startListening and false at
     * the start of stopSession, so detector callbacks after a stop are dropped.
     */
    private var active = false

    /**
     * Both IDs must be non-empty for the engine to be READY. Both are cleared together on a
     * disconnect or a closed session, so the next start rebuilds both sessions.
     */
    private var asrSessionId: String? = null
    private var nlgSessionId: String? = null

    /**
     * These are read from detector and SDK callback threads. In startAsrEvent, asrEventPending and
     * asrEventId are checked and set under a lock so only one ASR event start is in flight.
     */
    @Volatile private var asrEventId: String? = null
    @Volatile private var nlgEventId: String? = null
    @Volatile private var asrEventPending = false


    /**
     * The detector is started once per engine. Later startListening calls reuse it and only set
     * active again.
     */
    private var detectorStarted = false
    private lateinit var aiStream: IThingAiStream
    private lateinit var mainHandler: Handler

    private lateinit var vadListener: VadListener
    private lateinit var amplitudesCallback: AmplitudesCallbackImpl
    private lateinit var playCallback: PlayCallbackImpl

    /**
     * Ignored unless the state is IDLE. The application context is kept instead of the caller's
     * context. Each callback object gets its engine back-reference before initThingAiStream is
     * called, because the stream listener can call into the engine as soon as it is registered.
     */
    fun init(context: Context, ownerId: String, listener: FreeChatListener) {
        if (state != State.IDLE) return

        this.context = context.applicationContext
        this.ownerId = ownerId
        this.listener = listener
        this.handler = Handler(Looper.getMainLooper())
        this.mainHandler = Handler(Looper.getMainLooper())

        // setState calls the listener, so listener must already be assigned above.
        setState(State.CONNECTING)

        vadListener = VadListener().apply { engine = this@AiFreeTalkEngine }
        amplitudesCallback = AmplitudesCallbackImpl().apply { engine = this@AiFreeTalkEngine }
        playCallback = PlayCallbackImpl().apply { engine = this@AiFreeTalkEngine }

        // The connection result arrives in AiStreamListener.onConnectStateChanged, which starts
        // the sessions when it sees state 3.
        aiStream = ThingStreamManager.getInstance().initThingAiStream(
            this.context, ownerId, AiStreamListener().apply { engine = this@AiFreeTalkEngine }
        )
    }

    /**
     * Does nothing unless READY or LISTENING. active is cleared first so detector callbacks stop
     * acting before the open ASR event is finalized, and only then is the reply interrupted and
     * playback stopped, as the flags ask.
     */
    fun stopSession(
        needInterruptNlg: Boolean = true,
        needListening: Boolean = false,
        needStopPlayAudio: Boolean = false
    ) {
        if (state != State.READY && state != State.LISTENING) return

        L.i(TAG, "Stopping free talk session.")
        active = false
        finalizeAsrEvent()
        if (needInterruptNlg) {
            interruptNlgResponse(needStopPlayAudio)
        }

        if (needStopPlayAudio) {
            aiStream.stopPlayAudio()
        }

        // From READY only the events are closed and onListeningStopped is not sent. A restart is
        // posted instead of called directly, so it runs after this call has returned and the state
        // is READY again.
        if (state == State.LISTENING) {
            setState(State.READY)
            listener.onListeningStopped()
            if(needListening){
                handler.post { startListening() }
            }
        }
    }

    /**
     * Runs only from READY. Clearing the event fields lets the next utterance open a fresh ASR
     * event.
     */
    fun startListening() {
        if (state != State.READY) return

        setState(State.LISTENING)
        listener.onListeningStarted()
        asrEventId = null
        asrEventPending = false

        aiStream.registerRecordAmplitudesCallback(50, amplitudesCallback)


        // Each model is copied from assets into filesDir once. A failed copy gives null, which is
        // passed to the builder as it is.
        val vadModelPath = copyModelAndGetPath("silero_vad_f32.tflite")
        val aecModel1Path = copyModelAndGetPath("dtln_aec_256_1.tflite")
        val aecModel2Path = copyModelAndGetPath("dtln_aec_256_2.tflite")
        // Manufacturer names containing "samsung" in any letter case give 1, for example "Samsung"
        // lowercases to "samsung" and gives 1, and every other name gives 0.
        val systemMode = if (Build.MANUFACTURER?.lowercase(Locale.ROOT)?.contains("samsung") == true) 1 else 0

        val params = RecordParams.Builder()
            .sampleRate(16000)
            .vadModelPath(vadModelPath)
            .vadInterval(300)
            .aecModel1Path(aecModel1Path)
            .aecModel2Path(aecModel2Path)
            .enableANC(true)
            .enableRnnoise(true)
            .ancLevel(3)
            .systemMode(systemMode)
            .build()

        if (!detectorStarted) {
            AudioDetectManager.getInstance().startDetector(params, vadListener)
            detectorStarted = true
        }
        // Set last, so detector callbacks act only once recording is fully configured.
        active = true
    }


    /**
     * Reuses existing sessions when both IDs are present. Otherwise it creates the ASR session and
     * then, inside that success callback, the NLG session, so they are created one after the
     * other. Every failure path ends in onDedicatedSessionsCreated, which reports the error
     * because an ID is still missing.
     */
    private fun startSession(needListening: Boolean) {
        if (!asrSessionId.isNullOrEmpty() && !nlgSessionId.isNullOrEmpty()) {
            setState(State.READY)
            if(needListening){startListening()}
            return
        }

        setState(State.CREATING_SESSIONS)

        val asrParams = buildTokenParams(true)
        if (asrParams == null) {
            setState(State.ERROR)
            handler.post { listener.onError("Current home ID is invalid.") }
            return
        }

        aiStream.createSession(asrParams, null, object : SessionCallback {
            override fun onSuccess(sessionId: String, sendDataChannels: Map<String, Int>, revDataChannels: Map<String, Int>) {
                asrSessionId = sessionId
                L.i(TAG, "ASR Session (A) created: $sessionId")

                val nlgParams = buildTokenParams(false)
                if (nlgParams == null) {
                    L.e(TAG, "Failed to build NLG session parameters.")
                    onDedicatedSessionsCreated()
                    return
                }
                createNlgSession(nlgParams)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "ASR Session creation error: $errorMessage")
                onDedicatedSessionsCreated()
            }
        })
    }

    private fun createNlgSession(params: AgentTokenRequestParams) {
        aiStream.createSession(params, null, object : SessionCallback {
            override fun onSuccess(sessionId: String, sendDataChannels: Map<String, Int>, revDataChannels: Map<String, Int>) {
                nlgSessionId = sessionId
                L.i(TAG, "NLG Session (B) created: $sessionId")
                onDedicatedSessionsCreated()
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "NLG Session creation error: $errorMessage")
                onDedicatedSessionsCreated()
            }
        })
    }

    /**
     * This is the shared completion for success and failure, and the outcome depends only on
     * whether both IDs are set. On success it always starts listening, whatever the caller's
     * needListening was.
     */
    private fun onDedicatedSessionsCreated() {
        if (asrSessionId.isNullOrEmpty() || nlgSessionId.isNullOrEmpty()) {
            listener.onError("Failed to create dedicated sessions. Please try again.")
            setState(State.ERROR)
            return
        }
        L.i(TAG, "Both dedicated sessions created successfully.")
        setState(State.READY)
        startListening()
    }


    /**
     * The listener is called on the caller's thread, and it is not called when the state is
     * already newState.
     */
    private fun setState(newState: State) {
        if (this.state != newState) {
            this.state = newState
            listener.onStateChanged(newState)
        }
    }

    /**
     * The lock makes the check and the set one step, so when onVoiceDetected and onVoiceData both
     * call here only one event start proceeds. The pending flag is cleared on success, on error or
     * when the session is missing. A missing ASR session triggers startSession(true) to rebuild
     * it.
     */
    private fun startAsrEvent() {
        synchronized(this) {
            if (asrEventPending || !asrEventId.isNullOrEmpty()) {
                L.w(TAG, "Already have an active or creating ASR event, skipping request.")
                return
            }
            asrEventPending = true
        }

        val sessionId = asrSessionId
        if (sessionId.isNullOrEmpty()) {
            L.e(TAG, "ASR session ID is null, cannot start ASR event.")
            asrEventPending = false
            startSession(true)
            return
        }

        // The event only recognises speech; the reply is produced on the NLG session.
        val options = EventStartOptions.Builder(sessionId)
            .enableAsr(true)
            .enableLlm(false) // LLM is on NLG session
            .enableTts(false) // TTS is on NLG session
            .build()

        aiStream.sendEventStart(options, object : EventStartCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "New ASR Event Started: $eventId")
                // Once this is set, onVoiceData stops asking for a new event until
                // finalizeAsrEvent clears it again.
                asrEventId = eventId
                asrEventPending = false
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                asrEventPending = false
                L.e(TAG, "Failed to start new ASR event: $errorMessage")
                listener.onError("Error: Could not start ASR event.")
            }
        })
    }


    /**
     * asrEventId is cleared before the network calls, so a second call does nothing and the next
     * detected voice opens a new event. The end of the audio payloads is sent first, and the event
     * end is sent only after that succeeds.
     */
    private fun finalizeAsrEvent() {
        val eventId = asrEventId ?: return
        asrEventId = null
        L.i(TAG, "Finalizing ASR Event: $eventId")
        asrSessionId?.let { sessionId ->
            aiStream.sendEventPayloadsEnd(eventId, sessionId, "audio", null, object : StreamResultCallback {
                override fun onSuccess() {
                    L.i(TAG, "Finalizing ASR sendEventPayloadsEnd onSuccess: $eventId")
                    aiStream.sendEventEnd(eventId, sessionId, null, object : StreamResultCallback {
                        override fun onSuccess() {
                            L.i(TAG, "Finalizing ASR sendEventEnd onSuccess: $eventId")
                        }
                        override fun onError(errorCode: Int, errorMessage: String) {
                            L.e(TAG, "Finalizing ASR sendEventEnd onError: $eventId: $errorMessage")
                        }
                    })
                }
                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "Finalizing ASR sendEventPayloadsEnd onError: $eventId: $errorMessage")
                }
            })
        }
    }

    /**
     * Does nothing when there is no current NLG event. Clearing the ID first means that repeated
     * calls, from voice detection and from partial ASR text, send only one chat break and one
     * onNlgEventInterrupted for each reply.
     */
    internal fun interruptNlgResponse(needStopPlayAudio: Boolean) {
        L.i(TAG, "Interrupting NLG response for event: $needStopPlayAudio eventId=$nlgEventId")
        val eventId = nlgEventId ?: return
        nlgEventId = null

        if (needStopPlayAudio) {
            aiStream.stopPlayAudio()
        }
        nlgSessionId?.let { aiStream.sendEventChatBreak(eventId, it, null, null) }
        listener.onNlgEventInterrupted(eventId)
    }


    /**
     * Messages without a data object are dropped. ASR messages count only on the current ASR
     * session. Any non-empty text, partial text included, interrupts the reply that is playing.
     * For example, bizType "asr" with eof 1 and text " hi " is trimmed to "hi", which is reported
     * and sent to the NLG session. With eof 0 it only interrupts the reply.
     */
    private fun handleServerMessage(eventId: String, sessionId: String, jsonText: String) {
        try {
            val obj = JSONObject(jsonText)
            val bizType = obj.optString("bizType")
            val bizId = obj.optString("bizId")
            val eof = obj.optInt("eof", 0)
            val data = obj.optJSONObject("data") ?: return

            if ("ASR".equals(bizType, ignoreCase = true) && sessionId == asrSessionId) {
                val asrText = data.optString("text", "").trim()

                if (asrText.isNotEmpty()) {
                    interruptNlgResponse(true)
                }
                if (eof == 1) {
                    if (asrText.isNotEmpty()) {
                        listener.onAsrResult(bizId, asrText)
                        sendAsrTextToNlg(asrText, eventId)
                    } else {
                        L.i(TAG, "Final ASR received but is empty. Doing nothing.")

                    }
                }
            } else if ("NLG".equals(bizType, ignoreCase = true) && sessionId == nlgSessionId) {
                forwardNlgJson(jsonText)
            }
        } catch (e: Exception) {
            // A malformed message is logged and skipped, so one bad message does not stop the
            // stream callbacks.
            L.e(TAG, "Failed to parse JSON text: $jsonText", e)
        }
    }

    /**
     * The eventId parameter is the ASR event and is only logged; inside the callback, eventId is
     * the new NLG event. The calls run in order: start the event, record it, send the text with
     * streamFlag 3, end the text payloads and then end the event.
     */
    private fun sendAsrTextToNlg(asrText: String, eventId: String) {
        val nlgSession = nlgSessionId ?: run {
            L.e(TAG, "NLG session ID is null, cannot send text.")
            return
        }
        L.i(TAG, "Sending ASR text to NLG session: eventId=$eventId asrText=$asrText")

        val options = EventStartOptions.Builder(nlgSession)
            .build()

        aiStream.sendEventStart(options, object : EventStartCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "NLG Event Started: $eventId")
                // Recording the ID here lets forwardNlgJson pass on replies and lets later speech
                // interrupt this reply.
                nlgEventId = eventId
                val textData = StreamText()
                textData.text = asrText
                textData.streamFlag = 3
                aiStream.sendTextData(nlgSession, textData, object : StreamResultCallback {
                    override fun onSuccess() {
                        L.d(TAG, "sendTextData SUCCESS for NLG event: $eventId")
                        aiStream.sendEventPayloadsEnd(eventId, nlgSession, "text", null, object : StreamResultCallback {
                            override fun onSuccess() {
                                aiStream.sendEventEnd(eventId, nlgSession, null, null)
                            }
                            override fun onError(errorCode: Int, errorMessage: String) {
                                L.w(TAG, "Failed to finalize NLG event $eventId: $errorMessage")
                            }
                        })
                    }
                    override fun onError(code: Int, msg: String) {
                        L.e(TAG, "sendTextData FAILED for NLG event $eventId: $msg")
                    }
                })
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "Failed to start NLG event: $errorMessage")
                listener.onError("Error: Could not start conversation.")
            }
        })
    }

    /**
     * The ASR session asks for onlyAsr and no TTS. The NLG session sends dialogueMode 2 and asks
     * for TTS. Both send the same miniProgramId.
     */
    private fun buildTokenParams(isAsrSession: Boolean): AgentTokenRequestParams? {

        val extParams = mutableMapOf<String, String>()
        if (isAsrSession) {
            extParams["onlyAsr"] = "true"
        } else {
            extParams["dialogueMode"] = "2"
        }
        extParams["miniProgramId"] = MINI_PROGRAM_ID
        extParams["needTts"] = if (isAsrSession) "false" else "true"

        return AgentTokenRequestParams.Builder()
            .api("m.life.ai.agent.token.get")
            .apiVersion("1.0")
            .ownerId(this.ownerId)
            .aiSolutionCode(AIBusiness.getAiSolutionCode())
            .addExtParams(extParams)
            .build()
    }

    /**
     * The 16000 and 16 match the recorder's sample rate. The result goes synchronously into
     * amplitudesCallback, so onAmplitudes runs on the detector's data thread.
     */
    private fun computeAmplitudes(voice: ByteArray) {
        val mags = ThingStreamManager.getInstance().getFrequencyMagnitudesNative(
            voice, 0, voice.size, 16000, 16, 1024, 9
        )
        amplitudesCallback.onSuccess(mags)
    }

    /**
     * An existing file is reused without checking its content. If an IOException occurs, the
     * partly written file is deleted so that the next call copies it again, and null is returned.
     */
    private fun copyModelAndGetPath(assetFileName: String): String? {
        return try {
            val modelFile = File(context.filesDir, assetFileName)
            if (!modelFile.exists()) {
                context.assets.open(assetFileName).use { inputStream ->
                    FileOutputStream(modelFile).use { outputStream ->
                        val buffer = ByteArray(4 * 1024)
                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                    }
                }
                L.d(TAG, "Model copied successfully to ${modelFile.absolutePath}")
            }
            modelFile.absolutePath
        } catch (e: IOException) {
            L.e(TAG, "Failed to copy model $assetFileName", e)
            File(context.filesDir, assetFileName).delete()
            null
        }
    }

    /**
     * JSON is dropped when there is no current NLG event, for example after an interrupt or after
     * the server ends the event.
     */
    private fun forwardNlgJson(json: String) {
        nlgEventId?.let { listener.onNlgMessage(it, json) }
    }

    /**
     * Both a successful token check and any failure other than the usage limit go on to
     * startSession(true). Only the usage-limit code stops here and reports the error instead.
     */
    private fun verifyToken() {
        val solutionCode = AIBusiness.getAiSolutionCode()
        val ownerId = this.ownerId
        AIBusiness().getAgentToken(solutionCode, ownerId, ExtParams(
            MINI_PROGRAM_ID,
            true,
            true
        ), object : Business.ResultListener<TokenResponse?> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: TokenResponse?, api: String?) {
                startSession(true)
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: TokenResponse?, api: String?) {
                L.d(TAG, "Token check failed: ${bizResponse?.errorCode} - $bizResponse")
                if (bizResponse?.errorCode == ERROR_USAGE_LIMIT) {
                    notifyUsageLimitExhausted()
                } else {
                    startSession(true)
                }
            }
        })
    }

    private fun notifyUsageLimitExhausted() {
        listener.onError(ERROR_USAGE_LIMIT)
    }

    /**
     * This is a nested class rather than an inner one, so the engine reference is assigned by hand
     * in init before any callback can arrive.
     */
    class AiStreamListener : ThingAiStreamListener {
        lateinit var engine: AiFreeTalkEngine
        override fun onConnectStateChanged(id: String, state: Int, code: Int) {
            // Any state other than 3 resets to IDLE and drops both session IDs, so the next state
            // 3 creates both sessions again.
            if (state == 3) {
                engine.startSession(true)
            } else {
                // Otherwise, reset state and clear session IDs.
                engine.setState(State.IDLE)
                engine.asrSessionId = null
                engine.nlgSessionId = null
            }
        }



        /**
         * The first session in the list is used, and the event ID is looked up for that session.
         * The text is handled only when both are found and the text is not empty.
         */
        override fun onTextReceived(textData: StreamText) {
            val sessionId = textData.sessionIdList?.firstOrNull()
            val eventId = EventStateManager.getEventId(textData.sessionIdList?.firstOrNull())
            L.d(TAG, "Received text data: ${textData.text} for session: $sessionId eventId:$eventId")
            if (sessionId != null && eventId != null) {
                if (!textData.text.isNullOrEmpty()) {
                    engine.handleServerMessage(eventId=eventId,sessionId, textData.text)
                } else {
                    L.w(TAG, "Received text data with text=${textData.text} , ignoring.")
                }
            } else {
                L.w(TAG, "Received text data with null sessionId=$sessionId or eventId=$eventId, ignoring.")
            }
        }

        override fun onEventReceived(event: StreamEvent) {
            L.i(TAG, "Received event: ${event.eventId} of type ${event.eventType} for session: ${event.sessionID}")
            if (event.sessionID == engine.nlgSessionId) {
                // An event type of 2 for the current NLG event clears it. After that, NLG JSON is
                // no longer forwarded and interruptNlgResponse does nothing.
                if (event.eventId == engine.nlgEventId && event.eventType == 2) {
                    L.i(TAG, "NLG Event ${event.eventId} finished.")
                    engine.nlgEventId = null

                }
            }
        }

        override fun onAudioReceived(audioData: StreamAudio) {
            // Only a packet with streamFlag 1 on the NLG session starts playback, posted to the
            // main looper. Packets with other flags are ignored here.
            if (audioData.streamFlag == 1) {
                if (audioData.sessionIdList?.firstOrNull() == engine.nlgSessionId) {
                    L.i(TAG, "Received audio start for session: ${audioData.sessionIdList}")
                    engine.mainHandler.post {
                        engine.aiStream.startPlayAudio(audioData, engine.playCallback)
                    }
                }
            }
        }

        override fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
            L.d(TAG, "Session $sessionId state changed to $state")
            // A state of 2 or 3 on either session drops both IDs and goes through verifyToken,
            // which recreates both sessions unless the usage limit is reported.
            if (state == 2 || state == 3) {
                engine.listener.onError("Session $sessionId closed. Re-initializing.")
                engine.setState(State.IDLE)
                engine.asrSessionId = null
                engine.nlgSessionId = null
                engine.verifyToken()
            }
        }

        override fun onImageReceived(data: StreamImage) {}
        override fun onVideoReceived(data: StreamVideo) {}
        override fun onFileReceived(data: StreamFile) {}
    }

    class VadListener : AudioDetectManager.AudioDetectionListener {
        lateinit var engine: AiFreeTalkEngine
        /**
         * Posted to the main looper. The reply is interrupted before the new ASR event starts, so
         * speaking cuts off the audio that is playing.
         */
        override fun onVoiceDetected() {
            if (!engine.active) return
            L.i(TAG, "VAD: Voice Detected. Starting new ASR event.")
            engine.mainHandler.post {
                engine.interruptNlgResponse(true)
                engine.startAsrEvent()
            }
        }

        override fun onVoiceDetectError(error: Int, errorMessage: String?) {
            if (!engine.active) return
            L.e(TAG, "VAD Error: $errorMessage")
            engine.handler.post {
                engine.listener.onError("VAD Error: $errorMessage")
                engine.stopSession()
            }
        }

        /**
         * Runs on the detector's callback thread rather than being posted, so the event is closed
         * before any further voice data is handled.
         */
        override fun onVoiceEnd() {
            if (!engine.active) return
            L.i(TAG, "VAD: Voice End. Finalizing ASR event.")
            engine.finalizeAsrEvent()
        }

        /**
         * Data is dropped unless the engine is LISTENING and the chunk is non-empty. Audio is
         * still sent to the ASR session while the event start is pending. The codec type 101 and
         * sample rate 16000 are set on every chunk to match the recorder settings.
         */
        override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
            if (!engine.active) return
            if (voice == null || voiceLength <= 0 || engine.state != State.LISTENING) return

            val currentEventId = engine.asrEventId
            val currentSessionId = engine.asrSessionId

            if (currentEventId.isNullOrEmpty()) {
                engine.startAsrEvent()
            }

            engine.computeAmplitudes(voice)

            currentSessionId?.let {
                L.d(TAG, "VAD: Sending voice data of length $voiceLength")
                val aiStreamAudio = StreamAudio()
                aiStreamAudio.payload = voice
                aiStreamAudio.streamFlag = 2
                aiStreamAudio.codecType = 101
                aiStreamAudio.sampleRate = 16000
                engine.aiStream.sendAudioData(it, aiStreamAudio, object : StreamResultCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.d(TAG, "VAD: Sending voice data error errorCode=$errorCode errorMessage=$errorMessage")
                    }
                })
            }
        }
    }

    /**
     * A connection failure moves the engine to ERROR and reports the SDK's error text. A
     * successful connection does nothing here.
     */
    class ConnectCallbackImpl : ConnectCallback {
        lateinit var engine: AiFreeTalkEngine
        override fun onSuccess(id: String) {

        }

        override fun onError(code: Int, error: String) {
            engine.setState(State.ERROR)
            engine.listener.onError("Connect failed: $error")
        }
    }

    /**
     * Serves both the SDK's registered amplitude updates and computeAmplitudes. Null arrays are
     * skipped.
     */
    class AmplitudesCallbackImpl : AudioAmplitudesCallback {
        lateinit var engine: AiFreeTalkEngine
        override fun onSuccess(amplitudes: DoubleArray?) {
            amplitudes?.let { engine.listener.onAmplitudes(it) }
        }

        override fun onError(code: Int, msg: String) {
            L.w(TAG, "Amplitude callback error: $msg")
        }
    }

    /**
     * Maps the SDK's playback events to PlaybackState. Start and finish always pass code 0 and a
     * null message.
     */
    class PlayCallbackImpl : AudioPlayCallback {
        lateinit var engine: AiFreeTalkEngine
        override fun onPlayStart() {
            L.i(TAG, "Audio playback started")
            engine.listener.onPlaybackStateChanged(PlaybackState.STARTED, 0, null)
        }

        override fun onPlayFinish() {
            L.i(TAG, "Audio playback finished")
            engine.listener.onPlaybackStateChanged(PlaybackState.FINISHED, 0, null)
        }

        override fun onPlayError(code: Int, msg: String) {
            L.e(TAG, "Audio playback error: $msg")
            engine.listener.onPlaybackStateChanged(PlaybackState.ERROR, code, msg)
        }
    }

}
