/*
 * Runs a voice chat turn over the shared WebSocket channel. Audio goes out as an ASR_START,
 * ASR_MID and ASR_END sequence under asrRequestId. When the server reports ASR_FINISH, the
 * recognized text is sent as a TEXT request under execRequestId, and its streamed nlg replies are
 * buffered and passed to IWSResultListener. The create*Task methods build payloads and return
 * Runnables; callers, and the ASR_FINISH handler, queue these with enqueueTask, and a
 * single-thread executor drains the queue. A Connected channel status starts that executor, and
 * Disconnected shuts it down and resets the dialog state. A 15-second countdown guards each wait
 * on the server and reports a timeout through onError with code "1001", "1003" or "1004".
 */
package com.calverex.smart.speechpush.gpt

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.speechpush.gpt.api.IWSChatGPTManager
import com.calverex.smart.ws.channel.WSChannelManager
import com.calverex.smart.ws.channel.api.bean.WSChannelData
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener
import com.calverex.smart.ws.channel.bean.Response
import com.calverex.smart.ws.channel.bean.WSChannelEnum
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class WSChatGPTManager() : IWSChatGPTManager {

    /**
     * The primary constructor and its init block run first, so the channel listener is added
     * before resultListener and deviceId are assigned here.
     */
    constructor(mDeviceId: String, resultListener: IWSResultListener) : this() {
        this.resultListener = resultListener
        this.deviceId = mDeviceId
    }

    private var countdownTimer: Timer? = null

    private var countdownTask: TimerTask? = null

    private var wsChannelListener = object : IWSChannelListener {
        override fun statusChanged(status: Int, errorCode: String?, errMsg: String?) {
            L.i("Chat—GPT", "statusChanged status:$status errorCode:$errorCode errorMsg:$errMsg")
            // The executor is started only if not already running, so repeated Connected events do
            // not create a second draining thread.
            if (status == WSChannelEnum.Connected.status) {
                if (!isRunning()) {
                    startExecutor()
                }
            } else if (status == WSChannelEnum.Disconnected.status) {
                stopCountdownTimer()
                shutDown()
                resultListener?.onError(status, "1001", errMsg)
            }
        }

        override fun didReceiveMessage(data: WSChannelMessage) {
        }

        // Non-"200" replies are dropped silently, and only replies whose requestId equals the
        // current ASR or exec id are handled; parse errors are caught and printed.
        override fun didReceiveMessage(data: ByteBuffer?) {
            try {
                val response = Response.parseFrom(data?.array())
                L.i("Chat—GPT", "response.requestId:${response.requestId}")
                L.i("Chat—GPT", "response.data.type:${response.data.type}")
                L.i("Chat—GPT", "asrText:${response.data.asr}")
                L.i("Chat—GPT", "code:${response.code}")
                L.i("Chat—GPT", "nlgText:${response.data.nlg}")
                if ("200" != response.code) {
                    return
                }

                if (response.requestId == asrRequestId || response.requestId == execRequestId) {
                    // ASR_FINISH stops the ASR timeout and reports the text. Non-empty text is
                    // queued as an exec request under a new "1004" countdown; empty text reports
                    // error 1001 with "1009" instead.
                    if (response.requestId == asrRequestId && TextUtils.equals(response.data.type, "ASR_FINISH")) {
                        val asrResult = response.data.asr
                        stopCountdownTimer()
                        resultListener?.onAsrFinished(asrResult)
                        if (asrResult.isNullOrEmpty()) {
                            resultListener?.onError(1001, "1009", "")
                        } else {
                            enqueueTask(createExecTask(asrResult.toByteArray()))
                            startCountdownTimer("1004")
                        }
                    }
                    // Every exec reply stops the countdown first and TEXT_MID restarts it, so the
                    // 15-second limit applies to the gap between streamed chunks.
                    if (response.requestId == execRequestId) {
                        stopCountdownTimer()
                        val nlgResult = response.data.nlg

                        if (TextUtils.equals(response.data.type, "TEXT_START")) {
                            lastSendTime = System.currentTimeMillis()
                            resultBuffer = StringBuffer()
                        }

                        if (TextUtils.equals(response.data.type, "TEXT_MID")) {
                            startCountdownTimer("1004")
                            resultBuffer.append(nlgResult)
                            // Partial results go out at most once per 500 ms and always carry all
                            // text so far. For chunks at 0, 200 and 600 ms after TEXT_START, the
                            // first two only append and the third sends all three.
                            if (System.currentTimeMillis() - lastSendTime >= 500) {
                                resultListener?.onPartialResult(resultBuffer.toString())
                                lastSendTime = System.currentTimeMillis()
                            }
                        }

                        // Both callbacks get the nlg field of this reply, not resultBuffer.
                        if (TextUtils.equals(response.data.type, "SKILL_FINISH")) {
                            resultListener?.onAsrFinished(nlgResult)
                            resultListener?.onNlgFinished(nlgResult)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var resultListener: IWSResultListener? = null
        private set

    /**
     * Reset to 15 by startCountdownTimer and set to 0 by stopCountdownTimer.
     */
    private var countdownSeconds: Long = 15

    /**
     * Set when startExecutor finds the channel Connected and cleared by shutDown; isIdle needs
     * this false and an empty queue.
     */
    private var running = false

    /**
     * Set by createStartTask and reused by the mid and end tasks; shutDown resets it to "".
     */
    private var asrRequestId = ""

    /**
     * Replaced by each createExecTask, so replies to an earlier exec request stop matching.
     */
    private var execRequestId = ""

    private var deviceId = ""

    /**
     * Its one thread runs processTasks; startExecutor replaces it and shutDown nulls it.
     */
    private var executor: ExecutorService? = null

    private var lastSendTime = 0L

    private var dialogId: String? = null

    private var homeId = 0L

    /**
     * Nlg text of the current exec reply, replaced on each TEXT_START.
     */
    private var resultBuffer = StringBuffer()

    /**
     * Filled by enqueueTask and drained by the executor thread; shutDown clears it, so unsent
     * tasks are lost.
     */
    private val taskQueue = LinkedBlockingQueue<Runnable>()

    /**
     * If the channel is already connected at construction, no executor starts here; enqueueTask or
     * a later Connected status starts it.
     */
    init {
        val channel = WSChannelManager.a
        channel.addListener(wsChannelListener)
        if (channel.getStatus() == WSChannelEnum.Disconnected.status) {
            L.i("Chat—GPT", "ws init startExecutor")
            if (!running) {
                startExecutor()
            }
        }
    }

    // Runs queued tasks one after another on the executor thread, until shutDown shuts that executor down
    private fun processTasks(owner: ExecutorService) {
        // Polling with a 100 ms timeout lets the loop notice shutdown within about that long. The
        // loop checks the executor it was given, not the field that shutDown nulls and
        // startExecutor replaces, and a failing task is printed before the next poll.
        while (!owner.isShutdown) {
            try {
                taskQueue.poll(100, TimeUnit.MILLISECONDS)?.run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces the "1001" countdown started when the task was built with a "1003" one that waits
     * for ASR_FINISH.
     */
    private fun sendEndTask(wSChannelData: WSChannelData) {
        stopCountdownTimer()
        L.i("Chat—GPT", "endTask is send")
        WSChannelManager.a.send(wSChannelData)
        startCountdownTimer("1003")
    }

    private fun sendExecTask(wSChannelData: WSChannelData) {
        L.i("Chat—GPT", "execTask is send")
        WSChannelManager.a.send(wSChannelData)
    }

    private fun sendMidTask(i: Int, wSChannelData: WSChannelData) {
        L.i("Chat—GPT", "midTask is send index: $i")
        WSChannelManager.a.send(wSChannelData)
    }

    private fun sendStartTask(wSChannelData: WSChannelData) {
        L.i("Chat—GPT", "StartTask is send")
        WSChannelManager.a.send(wSChannelData)
    }

    override fun isIdle(): Boolean {
        return taskQueue.size == 0 && !running
    }

    fun isRunning(): Boolean {
        return running
    }

    /**
     * shutdown lets processTasks end at its next check. Resetting homeId, dialogId and both ids
     * makes the next turn start fresh.
     */
    override fun shutDown() {
        L.i("Chat—GPT", "wsChatGPTManager shutDown")
        running = false
        executor?.shutdown()
        executor = null
        taskQueue.clear()
        homeId = 0L
        dialogId = null
        asrRequestId = ""
        execRequestId = ""
    }

    /**
     * Nothing happens unless the channel is Connected. Running is not checked here, so each call
     * makes a new executor, and callers check it first.
     */
    override fun startExecutor() {
        val channel = WSChannelManager.a
        if (channel.getStatus() == WSChannelEnum.Connected.status) {
            running = true
            val owner = Executors.newSingleThreadExecutor()
            executor = owner
            owner.execute {
                processTasks(owner)
            }
        }
    }

    /**
     * Tasks are queued even while disconnected; they run once an executor starts, unless shutDown
     * clears the queue first.
     */
    override fun enqueueTask(task: Runnable) {
        taskQueue.offer(task)
        val channel = WSChannelManager.a
        if (channel.getStatus() == WSChannelEnum.Connected.status && !running) {
            startExecutor()
        }
    }

    /**
     * The "1001" countdown starts when the task is built, not when it is sent. The payload uses
     * the asrRequestId and homeId from the last createStartTask.
     */
    fun createEndTask(byteArray: ByteArray? = null): Runnable {
        val wSChannelData = WSChannelData(asrRequestId, null, "ASR_END", byteArray, homeId, null)
        L.i("Chat—GPT", "createEndTask wSChannelData:$wSChannelData")
        startCountdownTimer("1001")
        return Runnable {
            sendEndTask(wSChannelData)
        }
    }

    /**
     * The new id is built from dialogId and the current millis. Options ask for streamed text with
     * TTS disabled.
     */
    fun createExecTask(byteArray: ByteArray?): Runnable {
        val options = linkedMapOf<String, String>().apply {
            put("lang", Locale.getDefault().language)
            put("text.sensitive.check", "true")
            put("text.stream", "true")
            put("tts.disable", "true")
            put("device_id", deviceId)
        }
        execRequestId = "blegpt_exec_${dialogId}_${System.currentTimeMillis()}"
        val wSChannelData = WSChannelData(
            execRequestId,
            null,
            "TEXT",
            byteArray,
            homeId,
            options
        )

        L.i("Chat—GPT", "createExecTask wSChannelData:$wSChannelData options:$options")
        return Runnable {
            sendExecTask(wSChannelData)
        }
    }

    /**
     * Chunks share asrRequestId; the index only appears in the log.
     */
    fun createMidTask(byteArray: ByteArray?, i: Int): Runnable {
        val wSChannelData = WSChannelData(asrRequestId, null, "ASR_MID", byteArray, homeId, null)
        L.i("Chat—GPT", "createMidTask wSChannelData:$wSChannelData")
        return Runnable {
            sendMidTask(i, wSChannelData)
        }
    }

    /**
     * Call this first in a turn: it sets homeId, dialogId and asrRequestId, which the mid, end and
     * exec tasks read. homeId comes from the relation service's B1, or 0 when no service is found.
     * Options describe 16 kHz single-channel Opus with recognition only.
     */
    fun createStartTask(mDialogId: String?): Runnable {
        val options = linkedMapOf<String, String>().apply {
            put("asr.only", "true")
            put("channel", "1")
            put("format", "opus")
            put("lang", Locale.getDefault().language)
            put("realTimeAsr", "false")
            put("sampleRate", "16000")
            put("device_id", deviceId)
        }
        val service: IRelationService? =
            MicroContext.a(AbsRelationService::class.java.name) as AbsRelationService?
        homeId = service?.B1() ?: 0L
        dialogId = mDialogId
        asrRequestId = "blegpt_asr_${dialogId}_${System.currentTimeMillis()}"
        val wSChannelData =
            WSChannelData(
                asrRequestId,
                null,
                "ASR_START",
                null,
                homeId,
                options
            )
        L.i("Chat—GPT", "createStartTask wSChannelData:$wSChannelData options:$options ")
        return Runnable {
            sendStartTask(wSChannelData)
        }
    }

    // Ticks once a second and reports a timeout with the given error code when the count reaches zero
    private fun startCountdownTimer(errCode: String?) {
        // The earlier timer is cancelled first, so only one countdown runs at a time.
        stopCountdownTimer()
        countdownSeconds = 15
        countdownTimer = Timer()
        countdownTask = object : TimerTask() {
            override fun run() {
                countdownSeconds--
                if (countdownSeconds == 0L) {
                    L.i("Chat—GPT", "WSChatGPTManager time out")
                    resultListener?.onError(0, errCode, "time out")
                    stopCountdownTimer()
                }
            }
        }
        // With no delay and a 1-second period the first tick runs at once. The count goes from 15
        // to 14 at 0 s and reaches 0 on the tick at 14 s, when the error fires and the task stops
        // its own timer.
        countdownTimer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * With no timer running, the null-safe calls make this a no-op apart from zeroing the count.
     */
    private fun stopCountdownTimer() {
        try {
            countdownSeconds = 0
            countdownTimer?.cancel()
            countdownTimer = null
            countdownTask?.cancel()
            countdownTask = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onError can arrive on the countdown Timer's thread as well as from channel callbacks.
     */
    interface IWSResultListener {
        fun onPartialResult(result: String)
        fun onNlgFinished(result: String)
        fun onAsrFinished(result: String)
        fun onError(code: Int, errorCode: String?, errMsg: String?)
    }
}
