/*
 * Wraps one AI stream client for a chat screen. It connects, keeps at most one ASR session and one
 * chat session in sessionMap, and starts and ends audio and text events on them. It also routes
 * incoming stream text and events back to the view model. The public entry points sendDialogAudio
 * and startDialogText go through createOrCheckDialogSession, which connects or creates a session
 * as needed and then hands the session id to a small callback object that starts the event. The
 * current event ids live in asrEvent and nglEvent: they are set when an event starts and cleared
 * when it ends, and the listener checks them and sessionMap before forwarding anything.
 */
package com.calverex.smart.ai.aiassistant.util

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.aistream.IThingAiStream
import com.calverex.sdk.aistream.ThingAiStream
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.business.AgentTokenRequestParams
import com.calverex.sdk.aistream.helper.EventStartOptions
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.ai.aiassistant.SessionHolder
import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.AiQuotaDetail
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.ExtParams
import com.calverex.smart.ai.aiassistant.ui.data.SessionEvent
import com.calverex.smart.ai.aiassistant.ui.data.TokenResponse
import com.calverex.smart.ai.aiassistant.ui.skill.debug.SkillDebug
import com.calverex.smart.ai.aiassistant.ui.vm.AIHomeViewModel
import com.calverex.smart.ai.aiassistant.util.event.AiStreamEvent
import com.calverex.smart.ai.aiassistant.util.event.EventStartException
import com.calverex.smart.ai.aiassistant.util.manager.SessionManager
import com.calverex.smart.ai.aiassistant.v2.data.ChatBundleData
import com.calverex.smart.android.aistream.Constants
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.aistream.data.UserDataAttribute
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.launch

/**
 * viewModel may be null. In that case every result is dropped, and the methods that run coroutines
 * launch nothing, because they all launch in viewModel's viewModelScope. bundleData is only read
 * for its solutionCode.
 */
class AiStreamManagerUtil(private val context: Context, internal val viewModel: AIHomeViewModel?, private val bundleData: ChatBundleData? = null) {

    /**
     * Id of the text event in flight on the chat session. sendDialogTextDataV2 sets it, and the
     * listener clears it when that event's end arrives. sendDialogChatBreak and isValidEvent read
     * it. The setter is private, but the SessionEvent object itself is changed in place.
     */
    var nglEvent: SessionEvent = SessionEvent()
        private set

    /**
     * Id of the ASR event in flight. startAudioDialogEvent sets it after sendEventStart, and
     * stopDialogAudio or the ASR end event clears it. While it is empty, stopDialogAudio reports
     * an error and sends nothing.
     */
    var asrEvent: SessionEvent = SessionEvent()
        private set

    // 会话信息结构
    @Keep
    data class SessionInfo(
        var nonTtsSessionId: String? = null
    )

    // 按会话类型（ASR_TTS / CHAT_TTS）保存会话信息
    var sessionMap: MutableMap<String, SessionInfo> = mutableMapOf()
        private set

    // 解决方案代码
    private val solutionCode: String = bundleData?.solutionCode ?: AIBusiness.getTextSolutionCode()

    /**
     * Created together with this object. release destroys it and sets it to null, after which
     * every aiStream?. call is skipped.
     */
    var aiStream: IThingAiStream? = ThingAiStream.newInstance()

    /**
     * attachStreamListener registers this listener. Each callback compares the incoming session id
     * with the ids in sessionMap, so traffic from a session that has been closed or replaced is
     * not forwarded.
     */
    private val streamListener = object : ThingAiStreamListener {
        override fun onTextReceived(data: StreamText) {
            // Only the first entry of sessionIdList is used, both for the event lookup and for the
            // session check; any further ids are ignored.
            val eventId = EventStateManager.getEventId(data.sessionIdList?.firstOrNull())
            val sessionId = data.sessionIdList?.firstOrNull()
            try {
                // The text is JSON, and its bizType picks the handler. A parse failure is caught
                // below and only logged, so a malformed frame loses just that frame.
                val jsonObject = JSON.parseObject(data.text)
                when (jsonObject?.getString("bizType")) {
                    "NLG" -> {
                        // NLG and SKILL frames are accepted only from the chat session, and ASR
                        // frames only from the ASR session. With no session stored,
                        // getSessionIdByType returns an empty string, which a real incoming id
                        // never equals.
                        if (sessionId == getSessionIdByType(SessionType.CHAT)) {
                            viewModel?.onNlgMessage(jsonObject, sessionId.orEmpty(), eventId)
                        }
                    }

                    "ASR" -> {
                        // ASR results are tagged with asrEvent's id, not with the id looked up
                        // from EventStateManager above.
                        if (sessionId == getSessionIdByType(SessionType.ASR)) {
                            // 语音识别
                            viewModel?.onAsrResult(jsonObject, asrEvent.getEventId())
                        }
                    }

                    "SKILL" -> {
                        if (sessionId == getSessionIdByType(SessionType.CHAT)) {
                            viewModel?.onSkillMessage(context, jsonObject, sessionId.orEmpty(), eventId)
                        }
                    }

                    else -> {
                        // A null object from parsing also lands here and logs null as the bizType.
                        L.i(TAG, "Unknown bizType: ${jsonObject?.getString("bizType")}")
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "Failed to parse text: ${e.message}")
            }
        }

        override fun onAudioReceived(data: StreamAudio) {
            if (data.payload?.isNotEmpty() != true) {
                L.w(TAG, "Received empty audio data, ignoring.")
                return
            }
        }

        override fun onImageReceived(data: StreamImage) {

        }

        override fun onVideoReceived(data: StreamVideo) {

        }

        override fun onFileReceived(data: StreamFile) {

        }

        // The two checks below are independent ifs, so every event is tested against both the chat
        // session and the ASR session.
        override fun onEventReceived(event: StreamEvent) {
            L.i(TAG, "Received event: ${event.eventId}, type: ${event.eventType}, sessionId: ${event.sessionID}")
            // A chat event is treated as finished only if it has a non-empty id, comes from the
            // current chat session, and has eventType 2. The debug skill list is then replayed as
            // skill messages for that event before onFinish. nglEvent is cleared only if it still
            // holds this same id, so the end of an older event does not wipe a newer one.
            if (event.eventId?.isNotEmpty() == true &&
                event.sessionID == getSessionIdByType(SessionType.CHAT) &&
                event.eventType == 2
            ) {
                // 加载 SkillDebug 数据
                val skillDebugList = SkillDebug.loadSkillDebugList()
                skillDebugList.forEach { jsonObject ->
                    viewModel?.onSkillMessage(
                        context,
                        jsonObject,
                        event.sessionID ?: "",
                        event.eventId
                    )
                }
                viewModel?.onFinish(event.eventId, event.sessionID ?: "", SessionType.CHAT)
                if (nglEvent.getEventId() == event.eventId) {
                    nglEvent.setEventId("")
                    L.w(TAG, "Chat session event ended, sessionEvent.eventId cleared.")
                }
            }
            // The ASR branch also requires the event id to equal asrEvent's. An end for a
            // superseded ASR event is therefore ignored, and the current one stays active.
            if (event.sessionID == getSessionIdByType(SessionType.ASR) &&
                event.eventType == 2 &&
                event.eventId == asrEvent.getEventId()
            ) {
                viewModel?.onFinish(event.eventId, event.sessionID ?: "", SessionType.ASR)
                asrEvent.setEventId("")
                L.w(TAG, "ASR session event ended, asrSessionEvent.eventId cleared.")
            }
        }

        override fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
            L.e(TAG, "Connection state changed: $state, error code: $errorCode, connectionId: $connectionId")
            // Only state 4 is passed to the view model; other connection states are only logged.
            if (state == 4) {
                viewModel?.onConnectError(state, errorCode)
            }
        }

        override fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
            L.w(TAG, "session state changed: $state, error code: $errorCode, sessionId: $sessionId")
            // On state 2, stopDialogAudio runs first because it still needs the ASR id from
            // sessionMap. Every entry holding this session id is then removed through the
            // iterator, since removing inside a for-each over entries would throw
            // ConcurrentModificationException. Finally checkToken runs to detect an exhausted
            // quota.
            if (state == 2) {
                stopDialogAudio(null)
                val iterator = sessionMap.entries.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().value.nonTtsSessionId == sessionId) {
                        iterator.remove()
                        L.i(TAG, "Removed session with ID: $sessionId from sessionMap")
                    }
                }

                L.e(TAG, "Requesting token for session: $sessionId")
                checkToken()
            }
        }
    }

    /**
     * The listener is attached before connectWithApp is called, so it is in place when the
     * connection starts reporting. The outcome reaches the lambdas through ConnectCallback.
     */
    fun connect(
        onSuccessFun: () -> Unit,
        onFailFun: (Int, String) -> Unit
    ) {
        L.i(TAG, "Connecting to AI stream with App client type")
        val callback = ConnectCallback(onSuccessFun, onFailFun)
        attachStreamListener()
        aiStream?.connectWithApp(callback)
    }

    /**
     * sendDialogChatBreak and stopDialogAudio read their ids synchronously, so they must run
     * before closeSession removes the entries. Their coroutines read aiStream only when they run,
     * and the last line of this method sets it to null.
     */
    fun release() {
        sendDialogChatBreak(null)
        stopDialogAudio(null)
        closeSession(SessionType.CHAT)
        closeSession(SessionType.ASR)
        detachStreamListener()
        aiStream?.destroy()
        aiStream = null
    }

    /**
     * There are three paths. If not connected, it connects and then creates the session whether
     * connecting succeeded or failed. If connected with no stored id, it reattaches the listener
     * and creates the session. Otherwise it reports the stored id at once. Only the last path
     * answers before returning.
     */
    fun createOrCheckDialogSession(
        sessionType: SessionType,
        createSessionCallback: CreateSessionCallback?
    ) {
        if (!isAiStreamConnected()) {
            L.i(TAG, "AI stream isAppConnected create connected $sessionType")
            // Both lambdas call createDialogSession with the same arguments, so a connect error is
            // not passed to createSessionCallback from here.
            connect({
                createDialogSession(sessionType = sessionType, createSessionCallback = createSessionCallback)
            }, { _, _ ->
                createDialogSession(sessionType = sessionType, createSessionCallback = createSessionCallback)
            })
        } else {
            if (!hasActiveSession(sessionType)) {
                L.i(TAG, "AI stream isDialogSessionActive create session $sessionType")
                attachStreamListener()
                createDialogSession(
                    sessionType = sessionType,
                    createSessionCallback = createSessionCallback
                )
            } else {
                val sessionId = getSessionIdByType(sessionType)
                L.i(TAG, "AI stream initDialogSession else session $sessionType $sessionId")
                createSessionCallback?.onSessionCreated(sessionId)
            }
        }
    }

    /**
     * Skips when there is no solution code or no usable history id (null or -1). Otherwise it
     * sends an empty ext map for that chat id through AIBusiness, and UpdateAgentChangeCallback
     * handles the reply.
     */
    fun updateAgentChange() {
        val chatId = viewModel?.getHistoryId()
        if (solutionCode.isEmpty() || chatId == null || chatId == -1L) {
            L.i(TAG, "updateAgentChange: solutionCode =${solutionCode} or chatId =$chatId, skipping update.")
            return
        }
        val extParams = hashMapOf<String, Any>()

        val agentChangeCallback = UpdateAgentChangeCallback()
        val business = AIBusiness()
        business.updateAgentExtParams(solutionCode, chatId, extParams, agentChangeCallback)
    }

    fun detachStreamListener() {
        aiStream?.unsetStreamListener()
    }

    /**
     * connect and createOrCheckDialogSession both call this, so the same listener object is set
     * again on each connect and each new session.
     */
    fun attachStreamListener() {
        L.i(TAG, "Setting stream listener")
        aiStream?.setStreamListener(streamListener)
    }

    // ==================== 会话管理相关方法 ====================
    private fun getSessionIdByType(sessionType: SessionType): String {
        // Maps the type to its sessionMap key. A missing entry or a null id becomes an empty
        // string, which callers treat as having no session. For example, if only CHAT_TTS is
        // stored, asking for ASR returns an empty string.
        val prefix = when (sessionType) {
            SessionType.ASR -> "ASR_TTS"
            SessionType.CHAT -> "CHAT_TTS"
        }
        return sessionMap[prefix]?.nonTtsSessionId ?: ""
    }

    private fun hasActiveSession(sessionType: SessionType): Boolean {
        val prefix = when (sessionType) {
            SessionType.ASR -> "ASR_TTS"
            SessionType.CHAT -> "CHAT_TTS"
        }
        // True only when the stored id is non-empty; an entry whose id is null or empty counts as
        // absent.
        return !sessionMap[prefix]?.nonTtsSessionId.isNullOrEmpty()
    }

    private fun removeSession(sessionType: SessionType) {
        when (sessionType) {
            SessionType.ASR -> sessionMap.remove("ASR_TTS")
            SessionType.CHAT -> sessionMap.remove("CHAT_TTS")
        }
    }

    /**
     * The entry is removed before the close request is sent. hasActiveSession is therefore false
     * at once, and a new session may be created while the close is still pending.
     * CloseSessionCallback receives the type and id for its result.
     */
    fun closeSession(sessionType: SessionType) {
        val sessionId = getSessionIdByType(sessionType)
        if (sessionId.isEmpty()) {
            L.i(TAG, "no session to close for type: $sessionType")
            return
        }
        removeSession(sessionType)
        L.i(TAG, "Closing $sessionType session: $sessionId")
        val callback = CloseSessionCallback(sessionType, sessionId)
        aiStream?.closeSession(sessionId, callback)
    }

    /**
     * Writes the id both to the shared SessionHolder and to this instance's sessionMap. The copy
     * keeps an existing entry's other fields, but nonTtsSessionId is SessionInfo's only field.
     */
    private fun storeSession(sessionType: SessionType, sessionId: String) {
        when (sessionType) {
            SessionType.ASR -> {
                SessionHolder.putSession("ASR_TTS", SessionInfo(nonTtsSessionId = sessionId))
                sessionMap["ASR_TTS"] =
                    (sessionMap["ASR_TTS"] ?: SessionInfo()).copy(nonTtsSessionId = sessionId)
            }

            SessionType.CHAT -> {
                SessionHolder.putSession("CHAT_TTS", SessionInfo(nonTtsSessionId = sessionId))
                sessionMap["CHAT_TTS"] =
                    (sessionMap["CHAT_TTS"] ?: SessionInfo()).copy(nonTtsSessionId = sessionId)
            }
        }
    }


    /**
     * Requests an agent token only to learn whether the quota is used up. A failure with
     * USAGE_LIMIT_EXHAUSTED leads to fetchQuota, and a success is only logged. Without a view
     * model nothing is sent. The family id is used as ownerId.
     */
    private fun checkToken() {
        viewModel?.let {
            val userId = it.getCurrentFamilyId().toString()

            val tokenBusiness = AIBusiness()
            val extParams = ExtParams(
                miniProgramId = "YOUR_MINI_PROGRAM_ID",
                checked = true,
                pretreat = false
            )

            val callback = object : Business.ResultListener<TokenResponse?> {
                override fun onFailure(bizResponse: BusinessResponse?, tokenResponse: TokenResponse?, apiName: String?) {
                    L.i(TAG, "Token check before session create: ${bizResponse?.errorCode}")
                    if (bizResponse?.errorCode == "USAGE_LIMIT_EXHAUSTED") {
                        L.i(TAG, "TokenErrorCode before session create: ${bizResponse?.errorCode}")
                        fetchQuota()
                    }
                }

                override fun onSuccess(bizResponse: BusinessResponse?, tokenResponse: TokenResponse?, apiName: String?) {
                    L.i(TAG, "Token check after session close success: ${JSON.toJSONString(bizResponse)}")
                }
            }

            tokenBusiness.getAgentToken(
                aiSolutionCode = solutionCode,
                ownerId = userId,
                extParams = extParams,
                listener = callback
            )
        }
    }

    /**
     * Any failure of the quota request is reported as exhausted. On success, only a
     * remainingPoints of exactly 0 is reported, so a null or positive count is ignored.
     */
    private fun fetchQuota() {
        val business = AIBusiness()
        business.getQuotaDetail(object : com.calverex.smart.android.network.Business.ResultListener<AiQuotaDetail?> {
            override fun onFailure(response: BusinessResponse?, aiQuotaDetail: AiQuotaDetail?, apiName: String?) {
                viewModel?.notifyQuotaExhausted()
            }

            override fun onSuccess(response: BusinessResponse?, aiQuotaDetail: AiQuotaDetail?, apiName: String?) {
                val remainingPoints = aiQuotaDetail?.remainingPoints
                if (aiQuotaDetail != null) {
                    if (remainingPoints == 0) {
                        viewModel?.notifyQuotaExhausted()
                    }
                }
            }
        })
    }

    // ==================== 连接管理相关方法 ====================

    private fun isAiStreamConnected(): Boolean {
        // 2 为 App 连接类型
        val connected = aiStream?.isConnected(2, null) == true
        L.i(TAG, "AI stream connected? $connected")
        return connected
    }


    // ==================== 会话创建相关方法 ====================

    private fun createDialogSession(
        sessionType: SessionType,
        usageLimitExhaustedFunc: (() -> Unit)? = null,
        retryCount: Int = 3,
        createSessionCallback: CreateSessionCallback? = null
    ) {
        // ASR sessions ask for recognition only, with needTts false. CHAT sessions ask for
        // dialogueMode 1 and carry the history id as chatId.
        val ext = hashMapOf("miniProgramId" to "YOUR_MINI_PROGRAM_ID").apply {
            when (sessionType) {
                SessionType.ASR -> {
                    put("onlyAsr", "true")
                    put("needTts", "false")
                }

                SessionType.CHAT -> {
                    put("onlyAsr", "false")
                    put("dialogueMode", "1")
                    // takeIf turns -1 into null, and a missing view model also gives null, so
                    // chatId is left out in both cases.
                    val chatId = viewModel?.getHistoryId().takeIf { it != -1L }
                    chatId?.let { put("chatId", it.toString()) }
                }
            }
        }


        // ownerId is the family id as text. With no view model, the null result's toString gives
        // "null".
        val params = AgentTokenRequestParams.Builder()
            .api("m.life.ai.agent.token.get")
            .apiVersion("2.0")
            .ownerId(viewModel?.getCurrentFamilyId().toString())
            .aiSolutionCode(solutionCode)
            .addExtParams(ext)
            .build()
        L.i(TAG, "createDialogSession sessionType=$sessionType params=${JSON.toJSONString(ext)}")
        // The result goes to CreateDialogSessionCallback along with this manager, the caller's
        // callback and the retry budget, which is 3 by default. Calls from
        // createOrCheckDialogSession leave usageLimitExhaustedFunc null.
        SessionManager.startSession(
            aiStream,
            params,
            null,
            CreateDialogSessionCallback(
                sessionType,
                this,
                createSessionCallback,
                usageLimitExhaustedFunc,
                retryCount
            )
        )
    }

    // ==================== 语音对话相关方法 ====================

    /**
     * 开始语音事件并发送音频
     */
    fun sendDialogAudio(callback: AudioDialogCallback) {
        // When the network is unavailable, it fails at once with code -1 and the localized network
        // error. Otherwise it makes sure an ASR session exists, and SendDialogAudioCallback starts
        // the audio event on it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val errTip = context.getString(com.calverex.smart.base.R.string.thing_network_error)
            callback.onError(-1, errTip)
            return
        }
        L.i(TAG, "sendDialogAudio")
        val createSessionCallback = SendDialogAudioCallback(callback, this)
        createOrCheckDialogSession(SessionType.ASR, createSessionCallback)
    }

    /**
     * 开始ASR事件，并录音发送音频数据
     */
    private fun startAudioDialogEvent(sessionId: String, callback: AudioDialogCallback) {

        L.i(TAG, "startDialogAudioEvent sessionId=$sessionId")
        // The event runs recognition only, without language model or speech output. It can be
        // interrupted, and its id gets the ai_chat_asr prefix.
        val option = EventStartOptions.Builder(sessionId = sessionId)
            .enableAsr(true)
            .enableLlm(false)
            .enableTts(false)
            .enableInterrupt(true)
            .setEventIdPrefix("ai_chat_asr")
            .build()

        // Recording uses a 16000 Hz sample rate and ancLevel 3.
        val recordParams = RecordParams.Builder()
            .sampleRate(16000)
            .ancLevel(3)
            .build()
        viewModel?.viewModelScope?.launch {
            try {
                // asrEvent is set before recording starts, so a stop or the end event can match it
                // while audio is flowing. If sendEventStart throws, asrEvent keeps its old value
                // and recording never starts.
                val eventId = AiStreamEvent.sendEventStart(aiStream!!, option)
                asrEvent.setEventId(eventId)
                AiStreamEvent.startRecordAndSendAudioData(aiStream!!, sessionId, recordParams)
                callback.onSuccess()
            } catch (e: EventStartException) {
                L.e(TAG, "startDialogAudioEvent error $e")
                callback.onError(e.code, e.message)
            }

        }

    }

    /**
     * Needs both an ASR session id and a running ASR event; otherwise it reports -1 at once. The
     * steps run in a fixed order: stop recording, end the audio payloads, end the event, then
     * clear asrEvent. If one step throws EventStartException, the later steps are skipped and
     * asrEvent keeps its id.
     */
    fun stopDialogAudio(callback: AudioDialogCallback?) {
        val eventId = asrEvent.getEventId()
        val sessionId = sessionMap["ASR_TTS"]?.nonTtsSessionId
        if (sessionId.isNullOrEmpty() || eventId.isNullOrEmpty()) {
            callback?.onError(-1, "sessionId is null or eventId is null")
            L.e(TAG, "stopDialogAudioEvent error, sessionId: $sessionId eventId: $eventId")
            return
        }
        viewModel?.viewModelScope?.launch {
            val stream = aiStream ?: return@launch
            try {
                AiStreamEvent.stopRecordAndSendAudioData(stream, sessionId)
                AiStreamEvent.sendEventPayloadsEnd(stream, eventId, sessionId, "audio")
                AiStreamEvent.sendEventEnd(stream, eventId, sessionId)
                asrEvent.setEventId("")
                callback?.onSuccess()
            } catch (e: EventStartException) {
                L.e(TAG, "stopDialogAudioEvent error $e")
                callback?.onError(e.code, e.message)
            }
        }

    }

    // ==================== 文本对话相关方法 ====================
    /**
     * 开始文本事件并发送数据
     */
    fun startDialogText(message: ChatMessage, callback: TextDialogEventCallback) {

        // Same offline check as sendDialogAudio. The chat session is then ensured, and
        // StartDialogTextEventCallback sends the message once the session is ready.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val errTip = context.getString(com.calverex.smart.base.R.string.thing_network_error)
            callback.onError(-1, errTip)
            return
        }

        L.i(TAG, "startDialogTextEvent")
        val createSessionCallback = StartDialogTextEventCallback(callback, this, message)
        createOrCheckDialogSession(SessionType.CHAT, createSessionCallback)
    }


    /**
     * Marks the chat session busy in the view model, then sends a single text event. Its id is
     * ai_chat_text_ followed by the current millisecond clock.
     */
    private fun sendDialogTextDataV2(
        dialogSessionId: String,
        message: ChatMessage,
        callback: TextDialogEventCallback?
    ) {
        viewModel?.viewModelScope?.launch {
            viewModel?.updateChatSessionState(dialogSessionId)
            // A user-data attribute carries dialogueMode 0 as a JSON string for this event, while
            // the session itself was created with dialogueMode 1.
            val option = EventStartOptions.Builder(dialogSessionId)
                .setEventId(AI_CHAT_TEXT_PREFIX + System.currentTimeMillis())
                .addCustomAttribute(
                    UserDataAttribute(
                        Constants.UserDataAttributeType.AI_CHAT_USER_DATA,
                        Constants.PayloadType.STRING,
                        JSON.toJSONString(hashMapOf("dialogueMode" to "0"))
                    )
                )
                .build()
            try {
                val eventId = AiStreamEvent.sendEventStart(aiStream!!, option)
                // The id returned by sendEventStart is stored in nglEvent so that
                // sendDialogChatBreak and the end event can match it.
                nglEvent.setEventId(eventId)
                // The question is the event's text payload: the text, the end of the text
                // payloads, then the end of the event (as AiFreeTalkSession sends a turn).
                AiStreamEvent.sendTextData(aiStream!!, dialogSessionId, message.content)
                AiStreamEvent.sendEventPayloadsEnd(aiStream!!, eventId, dialogSessionId, ThingAiStream.DATA_CHANNEL_TEXT)
                AiStreamEvent.sendEventEnd(aiStream!!, eventId, dialogSessionId)
                callback?.onSuccess(dialogSessionId)
            } catch (e: EventStartException) {
                L.i(TAG, "startDialogTextEvent failure")
                // On failure the busy flag is reset to false before the caller is told.
                viewModel?.updateChatSessionState(dialogSessionId, false)
                callback?.onError(e.code, e.message)
            }

        }
    }

    // ==================== 聊天中断相关方法 ====================

    /**
     * 发送聊天中断信号以终止当前对话
     */
    fun sendDialogChatBreak(callback: TextDialogChatBreakCallback?) {
        // Works only while nglEvent holds a chat event. The id is not cleared here; the listener
        // clears it when that event's end arrives.
        val eventId = nglEvent.getEventId()
        val sessionId = getSessionIdByType(SessionType.CHAT)

        if (sessionId.isEmpty() || eventId.isNullOrEmpty()) {
            callback?.onError(-1, "sessionId is null")
            L.e(TAG, "sendDialogChatBreak error: sessionId:$sessionId eventId:$eventId")
            return
        }

        viewModel?.viewModelScope?.launch {
            val stream = aiStream ?: return@launch
            try {
                AiStreamEvent.sendEventChatBreak(stream, eventId, sessionId)
                callback?.onChatBreak(eventId)
            } catch (e: EventStartException) {
                L.e(TAG, "sendDialogChatBreak error $e")
                callback?.onError(e.code, e.message)
            }
        }

    }

    // ==================== 事件验证相关方法 ====================

    /**
     * 验证事件参数是否有效
     */
    fun isValidEvent(sessionType: SessionType): Boolean {
        // The event id is read from asrEvent for ASR and from nglEvent for CHAT.
        val eventId = if (sessionType == SessionType.ASR) asrEvent.getEventId() else nglEvent.getEventId()
        // Valid means both a stored session id and a non-empty current event id for the given
        // type.
        val sessionId = getSessionIdByType(sessionType)

        val type = sessionId.isNotEmpty() && eventId?.isNotEmpty() == true
        if (!type) {
            L.e(TAG, "isValidEvent error: sessionId: $sessionId, eventId: $eventId")
        }
        return type
    }

    // ==================== 回调类实现 ====================

    /**
     * 连接回调
     */
    private class ConnectCallback(
        private val onSuccessFun: () -> Unit,
        private val onFailFun: (Int, String) -> Unit
    ) : com.calverex.sdk.aistream.ConnectCallback {
        /**
         * Adapts the SDK callback to the two lambdas; the connection id is only logged.
         */
        override fun onSuccess(connectionId: String) {
            L.i(TAG, "connectWithApp onSuccess = $connectionId")
            onSuccessFun.invoke()
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            L.i(TAG, "connectWithApp onError = $errorCode  error = $errorMessage")
            onFailFun.invoke(errorCode, errorMessage)
        }
    }

    /**
     * 语音会话就绪后开始语音事件
     */
    private class SendDialogAudioCallback(
        private val callback: AudioDialogCallback,
        private val manager: AiStreamManagerUtil
    ) : CreateSessionCallback {
        /**
         * Runs once an ASR session is ready, whether new or already stored, and starts the audio
         * event on that id. Session errors go straight to the caller.
         */
        override fun onSessionCreated(sessionId: String) {
            manager.startAudioDialogEvent(sessionId, callback)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            callback.onError(errorCode, errorMessage)
        }
    }

    /**
     * 文本会话就绪后发送文本数据
     */
    private class StartDialogTextEventCallback(
        private val callback: TextDialogEventCallback,
        private val manager: AiStreamManagerUtil,
        private val message: ChatMessage
    ) : CreateSessionCallback {
        /**
         * Runs once the chat session is ready and sends the message on that id. Session errors go
         * straight to the caller.
         */
        override fun onSessionCreated(sessionId: String) {
            manager.sendDialogTextDataV2(sessionId, message, callback)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            callback.onError(errorCode, errorMessage)
        }
    }

    // The names CreateDialogSessionCallback and SendDialogAudioCallback call.
    internal fun storeSessionFor(sessionType: SessionType, sessionId: String) = storeSession(sessionType, sessionId)

    /**
     * These internal wrappers expose the private steps to code in the same module without making
     * them public.
     */
    internal fun fetchQuotaFor() = fetchQuota()

    /**
     * Passes through the retry count and quota hook, two arguments that createOrCheckDialogSession
     * never supplies.
     */
    internal fun createSessionFor(
        sessionType: SessionType,
        usageLimitExhaustedFunc: (() -> Unit)?,
        retryCount: Int,
        createSessionCallback: CreateSessionCallback?
    ) = createDialogSession(sessionType, usageLimitExhaustedFunc, retryCount, createSessionCallback)

    internal fun startAudioDialogFor(sessionId: String, callback: AudioDialogCallback) =
        startAudioDialogEvent(sessionId, callback)

    /**
     * AI_CHAT_TEXT_PREFIX starts every text event id, and TAG labels the log lines of this class
     * and its nested classes.
     */
    companion object {
        private const val TAG = "AiStreamManagerUtil"
        private const val AI_CHAT_TEXT_PREFIX = "ai_chat_text_"
    }
}
