/*
 * Runs a hands-free voice chat over the AI stream SDK with two sessions held by AiFreeTalkSession:
 * one for ASR and one for chat replies. createSession comes first; it registers the stream
 * listener and opens the ASR session and then the chat session. startListening starts the voice
 * detector once. Each voice chunk goes to an ASR event that is opened lazily, chunks are buffered
 * while it opens, and voice end closes it. Final ASR text interrupts any running reply and is sent
 * to the chat session, whose reply data, finish events and audio are relayed to FreeChatListener.
 */
package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.sdk.aistream.AudioAmplitudesCallback
import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.audio.AudioPlayCallback
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.ExtParams
import com.calverex.smart.ai.aiassistant.ui.data.TokenResponse
import com.calverex.smart.ai.aiassistant.ui.skill.debug.SkillDebug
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
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.utilscore.config.ThingAppConfig
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 是否为有效状态
 */
fun AIPhoneState.isActiveState(): Boolean {
    // Five states count as active; NLG_ING and ASR_ING, among others, give false.
    return this == AIPhoneState.LISTENING
            || this == AIPhoneState.READY
            || this == AIPhoneState.ERROR
            || this == AIPhoneState.IDLE
            || this == AIPhoneState.CONNECTING
}

fun AIPhoneState.isNlgIng(): Boolean {
    return this == AIPhoneState.NLG_ING
}

fun AIPhoneState.isAsrIng(): Boolean {
    return this == AIPhoneState.ASR_ING
}

/**
 * Owns the stream, the session wrapper, an audio looper thread and the detector callbacks. Callers
 * drive it through createSession, startListening, the two stop methods, onChatDisconnected and
 * release.
 */
class AiFreeTalkEngineV2(
    private val context: Context,
    private val listener: FreeChatListener
) {

    /**
     * Every outward result goes through this interface. Callbacks are called directly from SDK,
     * session and detector callbacks; nothing here posts them to mainHandler.
     */
    interface FreeChatListener {
        fun onPhoneStateChanged(newState: AIPhoneState)
        fun onAsrText(bizId:String, text: String)
        fun onAmplitudes(amplitudes: DoubleArray)
        fun onNlgData(eventId:String,json: String)
        fun onNlgFinished(eventId: String)
        fun onNlgInterrupted(eventId: String)
        fun onPlaybackState(state: PlaybackState, code: Int, msg: String?)
        fun onError(errorMessage: String)
        fun onSkillData(eventId:String,json: String)
    }

    enum class PlaybackState { STARTED, FINISHED, ERROR }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val aiStream: IThingAiStream = ThingAiStream.newInstance()
    // Session 封装类
    private val session = AiFreeTalkSession(context, aiStream)
    /**
     * nlgEventId is the reply currently being forwarded, and NLG and skill data are dropped while
     * it is null. asrEventId is the open ASR event that voice chunks are sent to.
     */
    @Volatile private var nlgEventId: String? = null
    @Volatile private var asrEventId: String? = null
    /**
     * These lists hold every event id started since the last interrupt, so one interrupt can break
     * them all. They are replaced with new lists, never cleared in place.
     */
    private var nlgEventIds = mutableListOf<String>()
    private var asrEventIds = mutableListOf<String>()

    /**
     * Only setPhoneState calls with isUpdateCurrentState true change this stored state.
     */
    private var phoneState = AIPhoneState.IDLE

    /**
     * Set once the detector has started and never reset, so startListening starts the detector at
     * most once for each engine.
     */
    private var audioInitialized = false
    private var micOpen = true
    /**
     * Guards release so its teardown runs only once.
     */
    private var released = false

    private val aiStreamListener = object : ThingAiStreamListener {
        override fun onAudioReceived(audioData: StreamAudio) {
            // Playback starts only for the start frame (streamFlag 1) of audio on the chat
            // session, and is posted to the audio thread. Other frames and other sessions are not
            // handled here.
            if (audioData.streamFlag == 1 && audioData.sessionIdList?.firstOrNull() == session.getSessionId(SessionType.CHAT)) {
                L.d(TAG, "Received audio start for session: ${audioData.sessionIdList}")
                audioHandler.post {
                    aiStream.startPlayAudio(audioData, audioPlayCallback)
                }
            }
        }

        override fun onConnectStateChanged(id: String, state: Int, code: Int) {
            // On connection state 4 the engine drops back to IDLE and forgets both session ids, so
            // later ASR and NLG results no longer match any session.
            if (state == 4) {
                setPhoneState(AIPhoneState.IDLE, true)
                session.clearSessionId(SessionType.ASR)
                session.clearSessionId(SessionType.CHAT)
            }
        }

        override fun onEventReceived(event: StreamEvent) {
            L.i(
                TAG,
                "Received event: ${event.eventId} of type ${event.eventType} for session: ${event.sessionID}"
            )
            // A finish needs three matches: the chat session, the current NLG event and event type
            // 2. Skill debug entries are sent first as skill data, then the finish is reported and
            // nlgEventId is cleared, so later data for that event is dropped.
            if (event.sessionID == session.getSessionId(SessionType.CHAT) &&
                event.eventId == nlgEventId &&
                event.eventType == 2
            ) {
                SkillDebug.loadSkillDebugList().forEach {
                    listener.onSkillData(event.eventId, JSON.toJSONString(it))
                }
                L.i(TAG, "NLG Event ${event.eventId} finished.")
                listener.onNlgFinished(event.eventId)
                nlgEventId = null
            }
        }

        override fun onFileReceived(data: StreamFile) {}

        override fun onImageReceived(data: StreamImage) {}

        override fun onSessionStateChanged(sessionId: String, state: Int, code: Int) {
            L.d(TAG, "Session $sessionId state changed to $state")
            // 会话已关闭
            if (state == 2) {
                // Besides resetting to IDLE as a disconnect does, this reports an error and runs
                // checkTokenUsage, so a spent usage limit reaches the listener through onError.
                listener.onError("Session $sessionId closed. Re-initializing.")
                setPhoneState(AIPhoneState.IDLE,true)
                session.clearSessionId(SessionType.ASR)
                session.clearSessionId(SessionType.CHAT)
                checkTokenUsage()
            }
        }

        override fun onTextReceived(textData: StreamText) {
            val sessionId = textData.sessionIdList?.firstOrNull()
            // The event id is looked up in EventStateManager by session id; it is not read from
            // the text data.
            val eventId = EventStateManager.getEventId(textData.sessionIdList?.firstOrNull())
            L.d(
                TAG,
                "Received text data: ${textData.text} for session: $sessionId eventId:$eventId"
            )
            if (sessionId == null || eventId == null) {
                L.w(
                    TAG,
                    "Received text data with null sessionId=$sessionId or eventId=$eventId, ignoring."
                )
                return
            }
            if (textData.text.isNullOrEmpty()) {
                L.w(TAG, "Received text data with text=${textData.text} , ignoring.")
                return
            }
            // The non-null assertion holds because of the empty check above.
            handleResponseJson(eventId,sessionId, textData.text!!)
        }

        override fun onVideoReceived(data: StreamVideo) {}
    }

    /**
     * Playback start runs on this thread, and release quits it.
     */
    private val audioThread = HandlerThread("AudioControlThread").apply { start() }

    private val audioHandler = Handler(audioThread.looper)

    private val vadListener = object : AudioDetectManager.AudioDetectionListener {

        // True while a startASRAudio request is pending, so chunks that arrive before it answers
        // do not open a second ASR event.
        @Volatile
        private var asrStarting = false
        // Holds chunks received before the ASR event id is known.
        private val pendingVoice = mutableListOf<ByteArray>()

        override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
            // While the mic is closed, chunks are dropped rather than buffered.
            if (!isMicOpen()) return

            if (voice != null && voiceLength > 0) {
                val asrCallback = object : AiFreeTalkSession.ASRAudioCallback {
                    override fun onSuccess(eventId: String, sessionId: String) {
                        L.d(TAG,
                            "ASR Audio sent successfully for event: ${asrEventId} sessionId:${sessionId}")
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "ASR Audio send error: $errorMessage")
                    }
                }

                // 如果 ASR 事件已经创建，直接发音频
                if (!asrEventId.isNullOrEmpty()) {
                    session.sendASRAudioData(voice, asrCallback)
                } else {
                    // 缓存音频
                    pendingVoice.add(voice)
                    // ASR 事件创建中，等待回调
                    if (asrStarting) return
                    asrStarting = true
                    session.startASRAudio(object : AiFreeTalkSession.ASRAudioCallback {
                        override fun onSuccess(eventId: String, sessionId: String) {
                            // Earlier ASR events are broken before the new id is recorded, so the
                            // new event is not among those interrupted.
                            interruptAsrResponses()
                            asrStarting = false
                            asrEventId = eventId
                            asrEventIds.add(eventId)
                            // 把缓存的音频发出去
                            pendingVoice.takeIf { it.isNotEmpty() }?.let {
                                // Example: three 640-byte chunks buffered before success are
                                // joined into one 1920-byte send.
                                val combined = it.reduce { acc, bytes -> acc + bytes }
                                pendingVoice.clear()
                                session.sendASRAudioData(combined, asrCallback)
                            }
                        }

                        override fun onError(errorCode: Int, errorMessage: String) {
                            // On failure the buffered audio is discarded. asrEventId is still
                            // null, so the next chunk starts a new attempt.
                            asrStarting = false
                            pendingVoice.clear()
                            L.e(TAG, "ASR Audio startASRAudioEvent error: $errorMessage")
                        }
                    })
                }

                // 振幅计算
                computeAmplitudes(voice)
            }
        }


        override fun onVoiceDetectError(error: Int, errorMessage: String?) {
            if (!isMicOpen()) return
            L.e(TAG, "VAD Error: $errorMessage")
        }

        override fun onVoiceDetected() {
            if (!isMicOpen()) return
        }

        override fun onVoiceEnd() {
            if (!isMicOpen()) return

            // Voice end closes the current ASR event, and the next voice chunk opens a new one.
            finalizeAsrEvent()
        }
    }

    private val amplitudesCallback = object : AudioAmplitudesCallback {
        override fun onSuccess(amplitudes: DoubleArray?) {
            // Null amplitudes are dropped.
            amplitudes?.let { listener.onAmplitudes(it) }
        }

        override fun onError(code: Int, msg: String) {
            L.w(TAG, "Amplitude callback error: $msg")
        }
    }

    private val audioPlayCallback = object : AudioPlayCallback {
        override fun onPlayStart() {
            L.i(TAG, "Audio playback started")
            listener.onPlaybackState(PlaybackState.STARTED, 0, null)
        }

        override fun onPlayFinish() {
            L.i(TAG, "Audio playback finished")
            listener.onPlaybackState(PlaybackState.FINISHED, 0, null)
        }

        override fun onPlayError(code: Int, msg: String) {
            L.e(TAG, "Audio playback error: $msg")
            listener.onPlaybackState(PlaybackState.ERROR, code, msg)
        }
    }

    private fun  handleNlgData(eventId: String?,  data: String) {
        // The eventId parameter is only logged. Data is forwarded under nlgEventId and dropped
        // when that is null, as after an interrupt, after a finish, or before sendAsrTextToNlg
        // succeeds.
        L.d(TAG,"handleNlgData NLG data for eventId=$eventId currentEventId=$nlgEventId")
        val currentEventId = nlgEventId
        if (currentEventId != null) {
            // Passing false keeps the stored phoneState, although the listener still receives
            // NLG_ING.
            setPhoneState(AIPhoneState.NLG_ING,false)
            listener.onNlgData(currentEventId,data)
        }
    }

    private fun handleSkillData(eventId: String?, data: String) {
        L.d(TAG,"handleSkillData Skill data for eventId=$eventId currentEventId=$nlgEventId")
        val currentEventId = nlgEventId
        if (currentEventId != null) {
            setPhoneState(AIPhoneState.NLG_ING,false)
            listener.onSkillData(currentEventId,data)
        }
    }

    private fun interruptNlgResponse(needStopPlayAudio: Boolean) {
        // The list is replaced before the loop, so ids added by later replies go into the new list
        // and this call does not break them.
        val elist = nlgEventIds
        nlgEventIds = mutableListOf<String>()
        nlgEventId = null
        L.i(TAG, "Interrupting NLG response for event: $elist")
        if(needStopPlayAudio) {
            // 在打断之前，先停止当前的音频播放
            aiStream.stopPlayAudio()
        }
        for(id in elist) {
            session.sendEventChatBreak(
                id,
                SessionType.CHAT,
                true,
                object : AiFreeTalkSession.NLGCallback {
                    override fun onSuccess(eventId: String) {
                        L.i(TAG, "interruptNlgResponse success eventId=$eventId")
                        // Both outcomes report onNlgInterrupted; on error the id captured from the
                        // list is used, because no event id comes back.
                        listener.onNlgInterrupted(eventId)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "interruptNlgResponse Failed ${id}: code:" + errorCode + " msg:" + errorMessage)
                        listener.onNlgInterrupted(id)
                    }
                }
            )
        }
    }
    private fun interruptAsrResponses() {
        // Uses the same list swap as interruptNlgResponse, but failures are only logged and
        // nothing reaches the listener.
        val elist = asrEventIds
        asrEventIds = mutableListOf<String>()
        for(id in elist) {
            session.sendEventChatBreak(
                id,
                SessionType.ASR,
                false,
                object : AiFreeTalkSession.NLGCallback {
                    override fun onSuccess(eventId: String) {
                        L.i(TAG, "interruptASRResponse success eventId=$eventId")
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(TAG, "interruptASRResponse Failed ${id}: code:" + errorCode + " msg:" + errorMessage)
                    }
                }
            )
        }
    }

    private fun handleResponseJson(eventId: String, sessionId: String, jsonText: String) {
        try {
            // The expected fields are bizType, bizId, eof (default 0) and a data object. Without
            // data nothing is handled, even for NLG or skill text. Malformed text makes JSONObject
            // throw, and the catch below logs it.
            val json = JSONObject(jsonText)
            val bizType = json.optString("bizType")
            val bizId = json.optString("bizId")
            val eof = json.optInt("eof", 0)
            val data = json.optJSONObject("data") ?: return

            // Each branch also needs a matching session: ASR results must come from the ASR
            // session, NLG and skill results from the chat session. Anything else is ignored.
            when {
                // ASR结果
                bizType.equals("ASR", ignoreCase = true) &&
                        sessionId == session.getSessionId(SessionType.ASR) -> {
                    val asrText = data.optString("text", "").trim()
                    // Only a final result (eof 1) with non-blank text starts a reply; partial
                    // results are ignored. The listener gets bizId joined to eventId as the
                    // utterance key, so b1 and e2 give b1e2.
                    if (eof == 1 && asrText.isNotEmpty()) {
                        // ASR 完成
                        interruptNlgResponse(true) // 打断NLG
                        // 处理ASR数据
                        L.i(TAG,"handleASRData data for bizId=$bizId eventId=$eventId")
                        setPhoneState(AIPhoneState.ASR_ING,false)
                        listener.onAsrText(bizId + eventId,asrText)
                        sendAsrTextToNlg(asrText)
                    }
                }
                // NLG结果
                bizType.equals("NLG", ignoreCase = true) &&
                        sessionId == session.getSessionId(SessionType.CHAT) -> {
                    // 处理NLG数据
                    handleNlgData(eventId,jsonText)
                }
                // SKILL结果
                bizType.equals("SKILL", ignoreCase = true) &&
                        sessionId == session.getSessionId(SessionType.CHAT) -> {
                    // 处理Skill数据
                    handleSkillData(eventId,jsonText)
                }
            }

        } catch (e: Exception) {
            L.e(TAG, "Failed to parse JSON text: $jsonText", e)
        }
    }

    private fun sendAsrTextToNlg(asrText: String) {
        L.i(TAG, "sendAsrTextToNlg ASR text to NLG session: '$asrText'")
        session.sendNlgText(asrText, object : AiFreeTalkSession.NLGCallback {
            override fun onSuccess(eventId: String) {
                L.i(TAG, "sendAsrTextToNlg success eventId=$eventId")
                // NLG 请求成功后，记录当前的 eventId
                nlgEventId = eventId
                // Recorded so a later interrupt breaks this reply too.
                nlgEventIds.add(eventId)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.i(TAG, "sendAsrTextToNlg onError errorCode=$errorCode errorMessage=$errorMessage")
                // On failure no event id is recorded, so no reply data will be forwarded for this
                // text.
                listener.onError(errorMessage)
            }

        })
    }


    private fun setPhoneState(newState: AIPhoneState,isUpdateCurrentState:Boolean) {
        // The stored state changes only when isUpdateCurrentState is true. The listener receives
        // newState either way, even when it equals the current state.
        if(isUpdateCurrentState) {
            if (phoneState != newState) {
                phoneState = newState
            }
        }
        listener.onPhoneStateChanged(newState)
    }

    private fun checkTokenUsage() {
        val agentId = AIBusiness.getVoiceSolutionCode()
        // homeId is "0" when the family service is missing.
        val homeId = getFamilyId().toString() // 从家庭服务获取
        val extParams = ExtParams(
            "typqqrnk8yzq5aobw",
            true,
            true
        )

        // Success is ignored. Only a failure with error code USAGE_LIMIT_EXHAUSTED reaches the
        // listener; other failures are only logged.
        AIBusiness().getAgentToken(agentId, homeId, extParams, object : Business.ResultListener<TokenResponse?> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: TokenResponse?, api: String?) {
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: TokenResponse?, api: String?) {
                L.d(TAG, "Token check failed: ${bizResponse?.errorCode} - $bizResponse")
                if (bizResponse?.errorCode == "USAGE_LIMIT_EXHAUSTED") {
                    onUsageLimitExhausted()
                }
            }

        })
    }

    private fun onUsageLimitExhausted() {
        listener.onError("USAGE_LIMIT_EXHAUSTED")
    }

    private fun finalizeAsrEvent() {
        // Without an open event there is nothing to end. The id is cleared before the call, so
        // chunks arriving meanwhile open a new event instead of going to the one being closed.
        val eid = asrEventId ?: return
        asrEventId = null
        session.endASRAudioEvent(
            eid,
            object : AiFreeTalkSession.ASRAudioCallback {
                override fun onSuccess(eventId: String, sessionId: String) {
                    L.i(TAG, "endASRAudioEvent success eventId=$eventId,sessionId=$sessionId")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    L.e(TAG, "endASRAudioEvent onError eventId=$eid: $errorMessage")
                }
            }
        )
    }

    private fun prepareModelFile(modelFileName: String): String? {
        val modelFile = File(context.filesDir, modelFileName)
        // An existing file is reused as it is, with no comparison to the asset.
        if (!modelFile.exists()) {
            try {
                context.assets.open(modelFileName).use { `is` ->
                    FileOutputStream(modelFile).use { os ->
                        val buffer = ByteArray(4096)
                        var length: Int
                        // Copies in 4096-byte blocks until read returns -1 at the end of the
                        // asset.
                        while (`is`.read(buffer).also { length = it } != -1) {
                            os.write(buffer, 0, length)
                        }
                    }
                }
                L.d(TAG, "Model copied successfully to ${modelFile.absolutePath}")
            } catch (e: IOException) {
                // If the copy fails, the partial file is removed and null is returned and used as
                // the VAD model path.
                L.e(TAG, "Failed to copy model $modelFileName", e)
                modelFile.delete()
                return null
            }
        }
        return modelFile.absolutePath
    }

    private fun computeAmplitudes(voice: ByteArray) {
        // The 16000 matches the detector sample rate set in startListening. The result goes
        // through amplitudesCallback, the same path as the amplitudes registered with the stream.
        val amplitudes = ThingStreamManager.getInstance().getFrequencyMagnitudesNative(voice, 0, voice.size, 16000, 16, 1024, 9)
        amplitudesCallback.onSuccess(amplitudes)
    }

    fun isMicOpen():Boolean {
        return micOpen
    }

    fun setMicOpen(open: Boolean) {
        // This flag only gates the detector callbacks; the detector itself keeps running.
        micOpen = open
    }

    // --------------------- 初始化与控制 ----------------------
    fun startListening() {
        // Clearing asrEventId makes the next voice chunk open a new ASR event. The amplitude
        // callback is registered again on every call.
        setPhoneState(AIPhoneState.LISTENING,true)
        asrEventId = null
        aiStream.registerRecordAmplitudesCallback(50, amplitudesCallback)

        if (!audioInitialized) {
            val vadModelPath = prepareModelFile("silero_vad_f32.tflite")

            val recordParams = RecordParams.Builder()
                .sampleRate(16000)
                .vadModelPath(vadModelPath)
                .vadInterval(300)
                .enableANC(false)
                .enableRnnoise(false)
                .enableAGC(true)
                .ancLevel(3)
                .systemMode(0)
                .vadPreVoice(1000)
                .vadInterval(500)
                .build()

            // From here on vadListener receives the voice chunks and voice-end signals.
            AudioDetectManager.getInstance().startDetector(recordParams, vadListener)
            audioInitialized = true
        }

        L.i(TAG, "startListening with isAudioInit=$audioInitialized isMicOpen=$micOpen")
    }

    fun stopAsrRecord() {
        L.i(TAG, "stopASRRecord")
        // Breaks the tracked ASR events and reports READY. The detector keeps running and
        // asrEventId is kept, so later chunks still go to that event.
        interruptAsrResponses()
        setPhoneState(AIPhoneState.READY,true)
        L.i(TAG, "stopASRRecord with isAudioInit=$audioInitialized isMicOpen=$micOpen")
    }

    fun stopNlgRecord() {
        L.i(TAG, "stopNlgRecord")
        interruptAsrResponses()
        // Also stops playback and breaks every tracked NLG reply.
        interruptNlgResponse(true)
        setPhoneState(AIPhoneState.READY,true)
        L.i(TAG, "stopNlgRecord with isAudioInit=$audioInitialized isMicOpen=$micOpen")
    }

    fun createSession(chatId: Long?) {
        aiStream.setStreamListener(aiStreamListener)
        session.setChatId(chatId)
        // 初始化ASR session
        session.createOrCheckDialogSession(SessionType.ASR, object : CreateSessionCallback {
            override fun onSessionCreated(sessionId: String) {
                session.createOrCheckDialogSession(SessionType.CHAT, object : CreateSessionCallback {
                    override fun onSessionCreated(sessionId: String) {
                        L.i(TAG, "Both ASR and NLG sessions are ready.")
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        L.e(
                            TAG,
                            "Both ASR and NLG sessions error $errorCode, errorMessage=$errorMessage"
                        )
                    }
                })
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                L.e(TAG, "ASR create sessions error $errorCode, errorMessage=$errorMessage")
            }
        })
    }

    fun release() {
        // Runs once; later calls return at once.
        if (released) return
        released = true

        // Replies and ASR events are broken while the sessions are still open, and only then are
        // both sessions closed.
        stopNlgRecord()
        session.closeSession(SessionType.ASR)
        session.closeSession(SessionType.CHAT)
        // quitSafely lets playback tasks that are already due run and drops any later ones.
        audioThread.quitSafely()
        aiStream.destroy()
        mainHandler.removeCallbacksAndMessages(null)
        // stopRecord is called only if the detector was started, while destroyDetector is called
        // either way.
        if (audioInitialized) {
            AudioDetectManager.getInstance().stopRecord()
        }
        AudioDetectManager.getInstance().destroyDetector()
    }

    fun onChatDisconnected() {
        // Unlike release, this leaves the stream, the audio thread and the detector in place and
        // does not set released.
        stopNlgRecord()
        session.closeSession(SessionType.ASR)
        session.closeSession(SessionType.CHAT)
        setPhoneState(AIPhoneState.IDLE, true)
        L.i(TAG, "Chat connection disconnected and resources cleaned up")
    }

    companion object {
        private const val TAG = "AiFreeTalkEngineV2"
    }

    /**
     * 获取当前家庭 ID（home.id）
     */
    fun getFamilyId(): Long {
        // Returns 0L when no family service is registered.
        val service: AbsFamilyService? = MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        return service?.getCurrentHomeId() ?: 0L
    }

    init {
        // This init block comes last, so it runs after every property initializer above. Native
        // stream logging follows the app debug flag.
        ThingStreamManager.getInstance().enableDebugLog(ThingAppConfig.isDebug())
    }
}
