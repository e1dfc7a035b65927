/*
 * Runs one speech-recognition task over an AI stream session. It opens a session and event, queues
 * offered audio in a channel that a coroutine sends once the session is ready, and routes server
 * text (ASR, NLG translation, SKILL) and TTS audio to the IAsrListener. Progress is tracked as
 * per-phase statuses 0 (idle), 1 (running) and 2 (finished), kept in a shared map. The task
 * completes once the phases it needs are finished, or on the first error, and both paths end in
 * release. Callers must set the listener before startAsr, may offer audio after that, end input
 * with stopReceivingAudio, and cannot restart the task after release.
 */
package com.calverex.smart.earphone.enhance.asr

import android.util.Base64
import com.alibaba.fastjson.JSON
import com.calverex.sdk.aistream.EventStartCallback
import com.calverex.sdk.aistream.StreamResultCallback
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager
import com.calverex.smart.earphone.enhance.aistream.bean.AsrData
import com.calverex.smart.earphone.enhance.aistream.bean.BaseBizResponse
import com.calverex.smart.earphone.enhance.aistream.bean.NlgData
import com.calverex.smart.earphone.enhance.aistream.bean.ParsedBizResponse
import com.calverex.smart.earphone.enhance.aistream.bean.SkillData
import com.calverex.smart.earphone.enhance.asr.bean.IAsrListener
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.output.AudioOutputBufferFactory
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * An instance is single-use. Once release cancels its scope, startAsr rejects every later call
 * through the callback.
 */
class AsrTask(
    private val managerContext: ManagerContext,
    private val deviceId: String
) {

    companion object {
        private const val TAG = "earphone_enhance_AsrTask"
    }

    /**
     * This value is passed to every listener callback so that the owner can tell which task an
     * update came from.
     */
    private val managerId: Int = managerContext.managerId
    /**
     * Every coroutine here runs in this scope: the text consumer, the audio loop, the timer and
     * the start itself. scope.isActive is used as the "not yet released" check, because only
     * release cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)


    /**
     * The channel is unbounded, so trySend from the SDK callback never suspends and never fails
     * while the channel is open. Its single consumer in init handles responses one at a time in
     * arrival order.
     */
    private val textChannel = Channel<StreamText>(Channel.UNLIMITED)
    /**
     * This is lateinit. Paths that may run before setListener check isInitialized, and startAsr
     * refuses to start without a listener.
     */
    private lateinit var listener: IAsrListener
    /**
     * A null value means no timer has been scheduled. restartTimerIfNeeded treats null differently
     * from a job that exists but is no longer active.
     */
    private var timeoutJob: Job? = null

    /**
     * The channel is unbounded and is closed in release. After that, offerAudioData returns early
     * because the scope is no longer active.
     */
    private val audioChannel = Channel<ByteArray>(Channel.UNLIMITED)
    /**
     * This field and eventId stay null until a start obtains both IDs. resetState clears them at
     * the beginning of each start.
     */
    private var sessionId: String? = null
    private var eventId: String? = null
    /**
     * The listener object is cached, so later starts pass the same instance to the manager.
     */
    private var streamListener: ThingAiStreamListener? = null


    /**
     * The field is volatile because the start coroutine, the session-state callback and resetState
     * write it from different threads.
     */
    @Volatile private var sessionReady = false

    /**
     * This holds the phase last set through setPhase. reportError sends it, with that phase's
     * status, as the failing phase.
     */
    private val mainPhase = AtomicInteger(0)
    /**
     * The keys are 0 to 7 and are filled in init. updatePhaseStatus ignores any key missing from
     * the map. As used here, 0 is the whole task, 1 is audio intake, 2 is audio sending, 4 is
     * recognized text, 5 is translation and 7 is TTS playback.
     */
    private val phaseStatuses = ConcurrentHashMap<Int, AtomicInteger>()
    /**
     * reportError latches this flag with getAndSet, so only the first error is reported.
     * resetState clears it for a new start.
     */
    private val hasError = AtomicBoolean(false)

    /**
     * This acts as a gate for the audio loop. It completes when the session is ready, completes
     * exceptionally when the start fails, and is cancelled on reset or release. Each start
     * replaces it with a fresh instance.
     */
    private var startDeferred = CompletableDeferred<Unit>()

    /**
     * This collects NLG content pieces until a response with eof is seen. It is then emitted as
     * one text and cleared.
     */
    private val translationBuffer = StringBuilder()

    init {
        for (i in 0..7) {
            phaseStatuses[i] = AtomicInteger(0)
        }
        Logger.i(TAG, "AsrTask (managerId:$managerId) init. Coroutine-based.")

        // Consumes server text for the task's whole lifetime. Each response refreshes the
        // inactivity timer before it is parsed, and the loop ends when the scope is cancelled.
        scope.launch {
            for (streamText in textChannel) {
                restartTimerIfNeeded()
                handleStreamText(streamText.text)
            }
        }
    }

    /**
     * This must be called before startAsr. Phase and text updates are delivered to this listener.
     */
    fun setListener(listener: IAsrListener) {
        this.listener = listener
    }

    /**
     * Only one timer runs at a time. A timeout of zero or less disables it, and a value of 10
     * gives a delay of 10000 ms. On expiry the timer logs the session id.
     */
    private fun startCountdownTimer() {
        cancelCountdownTimer()
        val timeoutSeconds = managerContext.timeout
        if (timeoutSeconds > 0 && scope.isActive) {
            timeoutJob = scope.launch {
                delay(timeoutSeconds * 1000L)
                if (isActive) {
                    val message = "ASR Task timed out! SID:$sessionId"
                    Logger.e(TAG, message)
                }
            }
        }
    }

    /**
     * Gives a sliding inactivity window: a running timer is restarted from zero. A new timer
     * starts only if none exists and the session is ready without an error. Once a timer has
     * fired, its finished job stays non-null, so neither branch starts another one.
     */
    private fun restartTimerIfNeeded() {
        if (timeoutJob?.isActive == true) {
            cancelCountdownTimer()
            startCountdownTimer()
        } else if (timeoutJob == null && scope.isActive && sessionReady && !hasError.get()) {
            startCountdownTimer()
        }
    }

    private fun cancelCountdownTimer() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Each start launches this loop before the session exists, and the loop waits on the gate. A
     * failed start makes await throw, which is reported at most once because of the hasError
     * latch. A cancelled gate or scope ends the loop through the CancellationException branch.
     * Packets taken while phase 2 is not running, or after an error, are skipped.
     */
    private fun startAudioProcessingLoop() {
        scope.launch {
            try {
                startDeferred.await()

                for (audioData in audioChannel) {
                    if (!isActive) break

                    if (getPhaseStatus(2) == 1 && !hasError.get()) {
                        sendAudioPacket(audioData)
                    }
                }
            } catch (_: CancellationException) {
                 Logger.e(TAG, "Audio processing loop was cancelled (possibly before initialization signal).")
            } catch (e: Exception) {
                Logger.e(TAG, "Error in audio processing loop after initialization", e)
                if (isActive) {
                    reportError(-1, "Audio processing loop failed: ${e.message}")
                }
            } finally {
                Logger.i(TAG, "Audio processing loop finished.")
            }
        }
    }

    /**
     * Once sendAudioData is called, the payload array goes back to ByteArrayPool in both
     * callbacks, so a caller must not reuse an array after offering it. A send failure reports an
     * error, and that releases the task.
     */
    private fun sendAudioPacket(audioData: ByteArray) {
        val pkg = StreamAudio(
            audioData,
            1,
            2,
            0,
            0,
            AudioOutputBufferFactory.getAudioOutputCodec(managerContext.audioFormat),
            16000,
            0,
            16
        )

        val currentSessionId = sessionId
        if (currentSessionId == null) {
            Logger.e(TAG, "Cannot send audio packet, currentSessionId is null.")
            return
        }

        ThingAiStreamManager.sendAudioData(currentSessionId, pkg, object : StreamResultCallback {
            override fun onError(errorCode: Int, errorMessage: String) {
                ByteArrayPool.getInstance().release(pkg.payload)
                Logger.e(TAG, "[AsrTask] sendAudioData error: $errorCode - $errorMessage")
                if (scope.isActive) {
                    reportError(errorCode, "ThingAiStream sendAudioData failed: $errorMessage")
                }
            }

            override fun onSuccess() {
                ByteArrayPool.getInstance().release(pkg.payload)
            }
        })
    }

    /**
     * This runs only while phase 2 is running. Marking phase 2 finished first makes repeated calls
     * return at the guard and stops the audio loop from sending more packets. The payload-end
     * message is sent, then the event-end message. If the payload-end fails, the event-end is
     * still tried, and an error is raised only when both fail.
     */
    private fun stopAsrDataSendingPhase(isError: Boolean = false) {
        if (getPhaseStatus(2) != 1) return
        Logger.i(TAG, "stopAsrDataSendingPhase called. isError: $isError")

        updatePhaseStatus(2, 2)

        if (sessionReady && !isError) {
            val currentSessionId = sessionId
            val currentEventId = eventId
            if (currentSessionId != null && currentEventId != null) {
                ThingAiStreamManager
                    .sendPayloadsEnd(currentSessionId, currentEventId, object : StreamResultCallback {
                        override fun onError(errorCode: Int, errorMessage: String) {
                            Logger.e(TAG, "sendEventPayloadsEnd error: $errorCode-$errorMessage")
                            sendEndEvent(true)
                        }

                        override fun onSuccess() {
                            Logger.i(
                                TAG,
                                "[ThingAiStream] sendEventPayloadsEnd success. SID:$sessionId EID:$eventId"
                            )
                            sendEndEvent(false)
                        }
                    }
                    )
            }
        }
    }

    /**
     * reportOnFailure is true only when the preceding payload-end already failed. A failed
     * event-end alone is therefore only logged.
     */
    private fun sendEndEvent(reportOnFailure: Boolean) {
        val currentSessionId = sessionId
        val currentEventId = eventId

        if (!sessionReady || currentSessionId == null || currentEventId == null) {
            Logger.e(TAG, "Cannot send EndEvent: task not initialized or session/event ID is null. SID:$currentSessionId EID:$currentEventId")
            return
        }
        ThingAiStreamManager.sendEventEnd(currentSessionId, currentEventId, object : StreamResultCallback {
            override fun onError(errorCode: Int, errorMessage: String) {
                Logger.e(TAG, "[ThingAiStream] sendEndEvent error: $errorCode - $errorMessage. SID:$sessionId EID:$eventId")
                if (reportOnFailure) {
                    reportError(errorCode, "ThingAiStream sendEventPayloadsEnd and sendEndEvent both failed: $errorMessage")
                }
            }
            override fun onSuccess() {
                Logger.i(TAG, "[ThingAiStream] sendEndEvent success. SID:$sessionId EID:$eventId")
            }
        })
    }

    /**
     * Moves the reported main phase as well as setting that phase's status. Plain
     * updatePhaseStatus calls leave mainPhase unchanged.
     */
    private fun setPhase(newMainPhase: Int, newStatus: Int) {
        mainPhase.set(newMainPhase)
        updatePhaseStatus(newMainPhase, newStatus)
    }

    /**
     * The listener is told only about real changes. Moving phase 4 from 1 to 2 notifies once, and
     * setting 2 again is silent. Before a listener is set, changes are applied without
     * notification.
     */
    private fun updatePhaseStatus(phaseKey: Int, newStatus: Int) {
        val statusAtomic = phaseStatuses[phaseKey] ?: return
        val oldStatus = statusAtomic.getAndSet(newStatus)
        if (oldStatus != newStatus && this::listener.isInitialized) {
            Logger.i(TAG, "Phase [$phaseKey] status changed: $oldStatus -> $newStatus. SID:$sessionId")
            listener.onStatusUpdate(managerId, phaseKey, newStatus)
        }
    }

    /**
     * Keys missing from the map read as 0.
     */
    private fun getPhaseStatus(phaseKey: Int): Int {
        return phaseStatuses[phaseKey]?.get() ?: 0
    }

    /**
     * Nothing happens after an error, after completion or after release. ASR must be final.
     * Translation must be final only when ext needTranslate is exactly "true", since
     * toBooleanStrictOrNull gives null for other text and that falls back to false. TTS must be
     * final unless it is disabled. For example, with needTranslate absent and ttsDisable true, the
     * final ASR text alone completes the task.
     */
    private fun checkAllComponentsFinished() {
        if (hasError.get() || getPhaseStatus(0) == 2 || !scope.isActive) return

        val speechDone = getPhaseStatus(4) == 2
        val needTranslate = managerContext.ext["needTranslate"]?.toBooleanStrictOrNull() ?: false

        val nlgDone = if (needTranslate) {
            getPhaseStatus(5) == 2
        } else {
            true
        }

        val ttsDone = if(!managerContext.ttsDisable) {
            getPhaseStatus(7) == 2
        } else {
            true
        }

        if (speechDone && nlgDone && ttsDone) {
            Logger.i(TAG, "All required components finished. Signaling overall task completion.")
            completeTask()
        }
    }

    /**
     * The phase 0 guard stops a second completion, for example when ASR and TTS both finish and
     * each calls the check.
     */
    private fun completeTask() {
        if (getPhaseStatus(0) == 2) return
        Logger.i(TAG, "Overall task (Speech) finished. SID:$sessionId")
        updatePhaseStatus(0, 2)
        release()
    }

    /**
     * A true result only means the start was scheduled. The actual outcome arrives later through
     * the callback, which is also handed to the manager, and through the listener.
     */
    fun startAsr(callback: EventStartCallback): Boolean {
        Logger.d(TAG, "startAsr called. managerId:$managerId, requestId:${managerContext.requestId}, deviceId:$deviceId")
        if (!scope.isActive) {
            Logger.e(TAG, "Task has been released and cannot be restarted.")
            callback.onError(-1, "Task has been released and cannot be restarted.")
            return false
        }
        if (!this::listener.isInitialized) {
            Logger.e(TAG, "IAsrListener has not been set. Cannot start. ManagerId:$managerId")
            callback.onError(20002, "IAsrListener not set.")
            return false
        }

        scope.launch {
            performAsynchronousStart(callback)
        }
        return true
    }

    /**
     * The audio loop is launched before the session request so that audio offered early waits on
     * the new gate. Phases 0, 1 and 2 become running, which leaves mainPhase at 2. The gate opens
     * only after phase 2 is running, so the first queued packet passes the loop's phase check.
     */
    private suspend fun performAsynchronousStart(callback: EventStartCallback) {
        try {
            resetState()
            startAudioProcessingLoop()

            val userDataAttribute = AudioOutputBufferFactory
                .buildUserDataAttribute(managerContext.audioFormat)

            val (newSessionId, newEventId) = ThingAiStreamManager
                .startSessionAndEventForTask(
                    managerContext,
                    deviceId,
                    managerContext.audioTag,
                    getStreamListener(),
                    0L,
                    listOf(userDataAttribute),
                    false,
                    true,
                    !managerContext.ttsDisable,
                    false,
                    false,
                    true,
                    callback
                )

            // reportError releases the task. Failing the gate afterwards lets an audio loop that
            // is still waiting exit.
            if (newSessionId == null || newEventId == null) {
                Logger.e(
                    TAG,
                    "Failed to start ASR: ThingAiStreamManager did not return valid session/event IDs."
                )
                val error =
                    "Failed to start ASR: ThingAiStreamManager did not return valid session/event IDs."
                reportError(-1, error)
                startDeferred.completeExceptionally(IllegalStateException(error))
                return
            }

            this.sessionId = newSessionId
            this.eventId = newEventId
            this.sessionReady = true
            Logger.i(
                TAG,
                "AsrTask successfully initialized by Manager. SID: $sessionId, EID: $eventId"
            )

            setPhase(0, 1)
            setPhase(1, 1)
            setPhase(2, 1)

            startDeferred.complete(Unit)

            startCountdownTimer()

        } catch (e: Exception) {
            Logger.e(TAG, "Exception during performAsynchronousStart", e)
            val errorMessage = e.message ?: "An unexpected error occurred during task start."
            startDeferred.completeExceptionally(e)
            reportError(-1, errorMessage)
            callback.onError(-1, errorMessage)
        }
    }

    /**
     * Cancelling the old gate makes an audio loop from an earlier start that is still waiting
     * exit. Statuses are zeroed directly rather than through updatePhaseStatus, so the listener
     * gets no notification for the reset.
     */
    private fun resetState() {
        if (startDeferred.isActive) {
            startDeferred.cancel()
        }
        startDeferred = CompletableDeferred()

        hasError.set(false)
        phaseStatuses.keys.forEach { key -> phaseStatuses[key]?.set(0) }
        mainPhase.set(0)

        translationBuffer.clear()

        sessionId = null
        eventId = null
        sessionReady = false
    }

    /**
     * This only ends audio input. Result phases continue until the server finishes them or the
     * task is released.
     */
    fun stopAsr() {
        Logger.d(TAG, "stopAsr (alias for stopReceivingAudio) called. SID:${sessionId} EID:${eventId}  requestId:${managerContext.requestId}")
        stopReceivingAudio()
    }

    /**
     * The call never blocks. Audio offered before the session is ready is buffered until the gate
     * opens. Audio offered after the sending phase ends is still queued, but the loop skips it.
     */
    fun offerAudioData(data: ByteArray) {
        if (!scope.isActive || hasError.get()) {
            Logger.w(TAG, "Cannot accept ASR data, task is cancelled or has an error.")
            return
        }
        if (!audioChannel.trySend(data).isSuccess) {
            Logger.e(TAG, "Failed to offer audio data to channel, it may be closed or full.")
        }
    }

    /**
     * bizType selects the data class. An ASR response without text is treated as Unknown. Any
     * exception while handling a response, including a missing data object for NLG or SKILL, is
     * reported as an error, which releases the task.
     */
    private fun handleStreamText(rawJsonText: String?) {
        if (rawJsonText.isNullOrBlank()) {
            Logger.w(TAG, "[AsrTaskListener] Received StreamText is null or blank. SID:$sessionId")
            return
        }

        try {
            val bizWrapper = JSON.parseObject(rawJsonText, BaseBizResponse::class.java)
            if (bizWrapper == null) {
                Logger.e(TAG, "[AsrTaskListener] Failed to parse StreamText base structure. SID:$sessionId Raw: $rawJsonText")
                return
            }

            val parsedResponse: ParsedBizResponse = when (bizWrapper.bizType) {
                "ASR" -> {
                    val asrData = bizWrapper.data!!.toJavaObject(AsrData::class.java)
                    if (asrData != null && asrData.text != null) {
                        ParsedBizResponse.Asr(bizWrapper, asrData)
                    } else {
                        ParsedBizResponse.Unknown(bizWrapper, bizWrapper.data)
                    }
                }
                "NLG" -> ParsedBizResponse.Nlg(bizWrapper, bizWrapper.data!!.toJavaObject(NlgData::class.java)!!)
                "SKILL" -> ParsedBizResponse.Skill(bizWrapper, bizWrapper.data!!.toJavaObject(SkillData::class.java)!!)
                else -> ParsedBizResponse.Unknown(bizWrapper, bizWrapper.data)
            }

            handleParsedResponse(parsedResponse)

        } catch (e: Exception) {
            Logger.e(TAG, "[Listener] Error processing text data: ${e.message}. Raw: $rawJsonText", e)
            reportError(-1, "Error processing text data: ${e.message}")
        }
    }

    /**
     * Only ASR, translation and TTS updates reach the listener as text or audio. SKILL responses
     * only drive speech events and the completion check, and Unknown responses are only logged.
     */
    private fun handleParsedResponse(parsedResponse: ParsedBizResponse) {
        val baseResp = parsedResponse.base
        when (parsedResponse) {
            is ParsedBizResponse.Asr -> {
                val bizData = parsedResponse.asrData
                if (baseResp.eof == 1) {
                    Logger.d(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId} eof: ${baseResp.eof} ASR text: ${bizData.text} lang: ${bizData.lang}")
                } else {
                    Logger.i(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId} eof: ${baseResp.eof} ASR text: ${bizData.text} lang: ${bizData.lang}")

                }
                emitAsrUpdate(baseResp.eof, bizData.text!!, resolveChannel(bizData.lang))
            }
            is ParsedBizResponse.Nlg -> {
                val needTranslate = managerContext.ext["needTranslate"]?.toBooleanStrictOrNull() ?: false
                if (needTranslate) {
                    val appendMode = parsedResponse.nlgData.appendMode
                    // In override mode, a piece with content replaces the text collected so far,
                    // while other pieces are appended. For example, "Hel" then "lo" emits "Hel"
                    // and then "Hello", and a later override piece "Hi" emits "Hi". An override
                    // piece with null content clears nothing.
                    val isOverrideMode = !appendMode.isNullOrEmpty() && appendMode == "override"

                    if(isOverrideMode && parsedResponse.nlgData.content != null)
                        translationBuffer.clear()

                    parsedResponse.nlgData.content?.let {
                        translationBuffer.append(it)
                    }

                    if (baseResp.eof == 1) {
                        val finalTranslatedText = translationBuffer.toString()
                        Logger.d(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId}] NLG (Translation) finished. Full text: '${finalTranslatedText}'.")
                        emitTranslation(baseResp.eof, finalTranslatedText)

                        translationBuffer.clear()
                    } else {
                        if(isOverrideMode)
                            Logger.i(TAG, "[StreamResponse SID:$sessionId] NLG (Translation) Override: $translationBuffer")
                        else
                            Logger.i(TAG, "[StreamResponse SID:$sessionId] NLG (Translation) intermediate part: '${parsedResponse.nlgData.content}'. Accumulated: '$translationBuffer'")
                        emitTranslation(baseResp.eof, translationBuffer.toString())
                    }
                } else if (baseResp.eof == 1 && getPhaseStatus(5) != 2) {
                    updatePhaseStatus(5, 2)
                    checkAllComponentsFinished()
                }
            }
            is ParsedBizResponse.Skill -> {
                val skillData = parsedResponse.skillData
                Logger.d(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId}], eof: ${baseResp.eof} Processing SKILL response: code=${skillData.code}, content=${skillData.skillContent}")
                if (baseResp.eof == 1) {
                   Logger.d(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId}] SKILL processing part finished (eof=1).")
                   getSpeechEvent()?.onRecognizeEnd(managerContext.requestId)
                   checkAllComponentsFinished()
                }
            }
            is ParsedBizResponse.Unknown -> {
                Logger.w(TAG, "[StreamResponse SID:$sessionId] requestId:${managerContext.requestId}] Processing unknown/failed parse: ${baseResp.bizType}, rawData: ${parsedResponse.rawData}, eof: ${baseResp.eof}")
            }
        }
    }

    /**
     * The first text of any kind marks recording as stopped and phase 4 as running. Every text is
     * forwarded with status 1 while partial or 2 when final. Only the first final one finishes the
     * phase, calls onAsrFinish and runs the completion check.
     */
    private fun emitAsrUpdate(eof: Int, currentText: String, channel: Int) {
        val isFinal = eof == 1
        if (getPhaseStatus(4) == 0) {
            getSpeechEvent()?.onRecordStop(managerContext.requestId)
            setPhase(4, 1)
        }
        val status = if (isFinal) 2 else 1
        listener.onTextUpdate(managerId, 4, status, currentText, channel)
        if (isFinal && getPhaseStatus(4) != 2) {
            updatePhaseStatus(4, 2)
            listener.onAsrFinish(managerId)
            checkAllComponentsFinished()
        }
    }

    /**
     * Empty accumulated text is dropped entirely, including its eof. The first non-empty text
     * reports the language pair and starts phase 5.
     */
    private fun emitTranslation(eof: Int, translatedText: String) {
        if (translatedText.isEmpty()) return

        val isFinal = eof == 1

        if (getPhaseStatus(5) == 0) {
            getSpeechEvent()?.onTranslateLanguage(
                managerContext.requestId, managerContext.originalLanguage, managerContext.targetLanguage
            )
            setPhase(5, 1)
        }

        val status = if (isFinal) 2 else 1
        listener.onTextUpdate(managerId, 5, status, translatedText, null)

        if (isFinal && getPhaseStatus(5) != 2) {
            updatePhaseStatus(5, 2)
            checkAllComponentsFinished()
        }
    }

    /**
     * This is called straight from the SDK callback, not through the text channel. The first
     * packet starts phase 7. Each payload is passed to the listener as a Base64 string; DEFAULT
     * mode inserts line breaks. A stream flag of 3 ends the phase and runs the completion check.
     */
    private fun handleTtsAudioData(data: StreamAudio) {
        if (managerContext.ttsDisable)
            return

        if (getPhaseStatus(7) == 0) {
            setPhase(7, 1)
            getSpeechEvent()?.onRecognizeStart(managerContext.requestId)
        }

        data.payload?.let {
            val pcm = Base64.encodeToString(it, Base64.DEFAULT)
            if (this::listener.isInitialized) {
                listener.onTTSUpdate(managerContext.requestId, managerId, pcm)
                getSpeechEvent()?.onRecordStart(managerContext.requestId)
            }
        }

        if (data.streamFlag == 3) {
            updatePhaseStatus(7, 2)
            getSpeechEvent()?.onFinish(managerContext.requestId)
            checkAllComponentsFinished()
        }
    }

    /**
     * The configured channel is used unless auto-recognition reports a language that matches one
     * of the pair. With target "en", original "zh" and lang "en", the result is 0; with lang "zh"
     * it is 1; with any other language it falls back to managerContext.channel.
     */
    private fun resolveChannel(autoLang: String?): Int {
        var finalChannel = managerContext.channel
        if (managerContext.autoRecognize && !autoLang.isNullOrEmpty()) {
            if (autoLang == managerContext.targetLanguage) {
                finalChannel = 0
            } else if (autoLang == managerContext.originalLanguage) {
                finalChannel = 1
            } else {
                Logger.i(TAG, "no match lang, targetLanguage: ${managerContext.targetLanguage}, originalLanguage:${managerContext.originalLanguage}, autoLang:$autoLang")
            }
        }
        return finalChannel
    }

    /**
     * Only the first call acts. It reports mainPhase with that phase's current status; for
     * example, a send failure during streaming gives phase 2 with status 1. It then marks the
     * overall phase finished and releases the task.
     */
    private fun reportError(errorCode: Int, errorMessage: String) {
        if (hasError.getAndSet(true)) return
        Logger.e(TAG, "Error occurred: code=$errorCode, message='$errorMessage', SID:$sessionId")

        if (this::listener.isInitialized) {
            listener.onError(managerId, mainPhase.get(), getPhaseStatus(mainPhase.get()), errorCode, errorMessage)
        }

        getSpeechEvent()?.onError(
            managerContext.requestId,
            mainPhase.get().toString(),
            errorCode.toString(),
            errorMessage
        )

        if (getPhaseStatus(0) != 2) {
            updatePhaseStatus(0, 2)
        }
        release()
    }

    /**
     * Repeated calls only log and return. The task can release itself from inside its own scope,
     * through completeTask or reportError. Cancellation is cooperative, so the rest of this method
     * still runs after scope.cancel.
     */
    fun release() {
        Logger.i(TAG, "Releasing AsrTask resources. SID:$sessionId EID:$eventId " +
                " asrStatus:${getPhaseStatus(4)} nlgStatus:${getPhaseStatus(5)}")

        if (!scope.isActive) return

        if (startDeferred.isActive) {
            startDeferred.cancel("Task released")
        }

        scope.cancel("Task released by caller")
        audioChannel.close()

        getSpeechEvent()?.onRecognizeEnd(managerContext.requestId)

        // Text or translation phases still running are closed to the listener as final. The last
        // text held for this request in AsrRespComparator is used, and that entry is then removed.
        if(getPhaseStatus(4) == 1){
            listener.onTextUpdate(managerId, 4, 2, AsrRespComparator.getLastText(managerContext.requestId, 4), managerContext.channel)
            AsrRespComparator.removeText(managerContext.requestId, 4)
        }

        if (getPhaseStatus(5) == 1){
            listener.onTextUpdate(managerId, 5, 2, AsrRespComparator.getLastText(managerContext.requestId, 5), managerContext.channel)
            AsrRespComparator.removeText(managerContext.requestId, 5)
        }

        // The session is ended gracefully after a normal finish and force-closed after an error. A
        // task released before it got a session skips both.
        val currentSessionId = sessionId
        if (currentSessionId != null && !hasError.get()) {
            Logger.i(TAG, "Attempting to gracefully end event on session $currentSessionId during release.")
            ThingAiStreamManager.gracefullyStopEventAndReleaseSession(currentSessionId, eventId, null)
        } else if (hasError.get()) {
            currentSessionId?.let {
                Logger.w(TAG, "Task had an error. Force closing session $it.")
                ThingAiStreamManager.closeSession(it, null)
            }
        }
    }


    /**
     * The input phase ends once. The launched wait loops below stop if the scope is cancelled, for
     * example when a failed start releases the task while phase 2 is still 0.
     */
    fun stopReceivingAudio() {
        if (!scope.isActive) return

        if (getPhaseStatus(1) == 2) {
            return
        }

        updatePhaseStatus(1, 2)

        scope.launch {
            // Wait until a pending start has set the sending phase running
            while (getPhaseStatus(2) == 0) {
                delay(20)
            }
            // Let already queued audio drain before ending the payload phase
            while (audioChannel.isEmpty.not()) {
                delay(20)
            }
            if(getPhaseStatus(2) == 1 && !hasError.get()) {
                stopAsrDataSendingPhase()
            }
        }
    }

    /**
     * The listener is built once and cached. Events for a different event id are ignored, but
     * before an event id exists every event passes and refreshes the timer. Session state is
     * handled only for the current session: 0 marks it ready, and 1 or 2 report an error.
     * Connection changes are only logged.
     */
    private fun getStreamListener(): ThingAiStreamListener {
        return streamListener ?: object : ThingAiStreamListener {
            override fun onAudioReceived(data: StreamAudio) {
                handleTtsAudioData(data)
            }

            override fun onTextReceived(data: StreamText) {
                if (scope.isActive) {
                    textChannel.trySend(data)
                }
            }

            override fun onImageReceived(data: StreamImage) {}
            override fun onFileReceived(data: StreamFile) {}
            override fun onVideoReceived(data: StreamVideo) {}

            override fun onEventReceived(event: StreamEvent) {
                Logger.i(TAG, "[Listener] onEventReceived: EID=${event.eventId}")
                if (event.eventId != eventId && eventId != null) {
                    Logger.w(TAG, "Ignoring event for EID ${event.eventId}, current is $eventId.")
                    return
                }
                restartTimerIfNeeded()
            }

            override fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
                Logger.i(TAG, "[Listener] onSessionStateChanged: SID=$sessionId, state=$state, code=$errorCode")
                if (sessionId != this@AsrTask.sessionId) return

                when (state) {
                    0 -> sessionReady = true
                    1, 2 -> {
                        val reason = if (state == 1) "creation failed" else "closed by server"
                        Logger.e(TAG, "Session $sessionId $reason, errorCode:$errorCode")
                        reportError(errorCode, "ThingAiStream session $sessionId $reason.")
                    }
                }
            }

            override fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
                Logger.i(TAG, "[Listener] onConnectStateChanged: connId=$connectionId, state=$state, code=$errorCode")
                if (state != 3 && errorCode != 0) {
                    if (sessionReady) {
                        Logger.w(TAG, "Connection event may impact active task SID:$sessionId.")
                    }
                }
            }
        }.also {
            streamListener = it
        }
    }
}
