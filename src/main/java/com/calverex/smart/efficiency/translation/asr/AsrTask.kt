/*
 * Drives one streaming speech recognition request over a shared websocket keyed by the context's
 * request id, and copies the sent audio into a WAV file. Progress is kept in eight phase slots,
 * each holding a status: 0 idle, 1 running, 2 done, and 3 for slot 7 on cancel. Every change is
 * reported through the IAsrListener, so setListener must run before startAsr or any socket event.
 * Chunks from sendAsrData wait in a queue that a handler thread drains after startAsr. A stop
 * sends the stop message and starts a response timeout.
 */
package com.calverex.smart.efficiency.translation.asr

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.efficiency.translation.asr.bean.IAsrListener
import com.calverex.smart.efficiency.translation.asr.bean.IWSListener
import com.calverex.smart.efficiency.translation.asr.bean.ManagerContext
import com.calverex.smart.efficiency.translation.utils.FileUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

class AsrTask(private val managerContext: ManagerContext) {
    private lateinit var wsListener: IWSListener
    private var ready: Boolean = false
    private var managerId: Int
    private var phases = ArrayList<AtomicInteger>()
    private val audioQueue = LinkedBlockingQueue<ByteArray>()
    /**
     * Slot most recently entered; errors and timeouts report it together with that slot's status.
     */
    private var currentPhase: AtomicInteger = AtomicInteger(0)
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Seconds left before a timeout error; this starting value is replaced from
     * managerContext.timeout when the countdown starts.
     */
    private var remainingTime: Long = 15
    private lateinit var listener: IAsrListener
    private var handler: Handler? = null
    /**
     * Total bytes written to the WAV file, passed to FileUtils.stopWav when the file is closed.
     */
    private var sentBytes = 0
    private var audioFile: File? = null
    /**
     * Set by a socket error so that a later stop skips the timeout countdown.
     */
    private var errored = false

    init {
        // Opens the shared websocket connection only when it is not already effectively connected.
        if (!WSManager.isEffectiveConnected().get()) {
            WSManager.initConnect()
        }
        this.managerId = managerContext.managerId
        // Slots 0 to 7 all start at status 0.
        for (i in 0 until 8) {
            phases.add(AtomicInteger(0))
        }
        setupWsListener()
        ready = true
    }

    private fun getPhase(key: Int): Int {
        return phases.get(key).get()
    }

    private fun setPhase(key: Int, value: Int) {
        phases[key].set(value)
    }

    private fun setupWsListener() {
        wsListener = object : IWSListener {
            override fun onAsrStart(managerId: Int) {
                // Only the first start is reported; later calls find slot 4 no longer 0 and are
                // ignored. Slots 3, 5 and 7 use the same guard.
                if (getPhase(4) == 0) {
                    currentPhase.set(4)
                    setPhase(4, 1)
                    listener.onStatusUpdate(managerId, 4, getPhase(4))
                }
            }

            override fun onAsrStop(managerId: Int) {
                setPhase(4, 2)
                listener.onStatusUpdate(managerId, 4, getPhase(4))
            }

            // Reports the error against the current slot, then marks slot 0 done and sets errored
            // so a later stop does not start the countdown.
            override fun onError(errorCode: Int, errorMsg: String) {
                listener.onError(managerId, currentPhase.get(), getPhase(currentPhase.get()), errorCode, errorMsg)
                setPhase(0, 2)
                errored = true
                listener.onStatusUpdate(managerId, 0, getPhase(0))
            }

            override fun onReceiveCallback(managerId: Int) {
                // Any response from the server cancels the timeout countdown.
                cancelTimers()
            }

            override fun onReceiveData(managerId: Int) {
                if (getPhase(3) == 0) {
                    currentPhase.set(3)
                    setPhase(3, 1)
                    listener.onStatusUpdate(managerId, 3, getPhase(3))
                }
            }

            override fun onSkillStop(managerId: Int) {
                setPhase(6, 2)
                listener.onStatusUpdate(managerId, 6, getPhase(6))
            }

            override fun onSpeechFinish(managerId: Int) {
                setPhase(0, 2)
                listener.onStatusUpdate(managerId, 0, getPhase(0))
            }

            override fun onStopReceiveData(managerId: Int) {
                setPhase(3, 2)
                listener.onStatusUpdate(managerId, 3, getPhase(3))
            }

            override fun onTTSCancel(managerId: Int) {
                // Cancel gives slot 7 status 3, distinct from the normal stop status 2.
                setPhase(7, 3)
                listener.onStatusUpdate(managerId, 7, getPhase(7))
            }

            override fun onTTSStart(managerId: Int) {
                if (getPhase(7) == 0) {
                    currentPhase.set(7)
                    setPhase(7, 1)
                    listener.onStatusUpdate(managerId, 7, getPhase(7))
                }
            }

            override fun onTTSStop(managerId: Int) {
                setPhase(7, 2)
                listener.onStatusUpdate(managerId, 7, getPhase(7))
            }

            override fun onTTSUpdate(managerId: Int, tts: ByteArray) {
                // TTS audio is passed on as Base64 text with DEFAULT flags, which insert line
                // breaks.
                val content = Base64.encodeToString(tts, Base64.DEFAULT)
                listener.onTTSUpdate(managerId, content)
            }

            override fun onTextStart(managerId: Int) {
                if (getPhase(5) == 0) {
                    currentPhase.set(5)
                    setPhase(5, 1)
                    listener.onStatusUpdate(managerId, 5, getPhase(5))
                }
            }

            override fun onTextStop(managerId: Int) {
                setPhase(5, 2)
                listener.onStatusUpdate(managerId, 5, getPhase(5))
            }

            override fun onTextUpdate(managerId: Int, text: String, phase: Int, status: Int) {
                // The server's phase and status are stored as given, even when the update is then
                // dropped. Phase 5 text is forwarded only when ext needTranslate is the string
                // true in any letter case; a missing key counts as false.
                setPhase(phase, status)
                if (!((managerContext.ext.get("needTranslate") as String?
                        ?: "false").toBoolean()) && phase == 5
                ) {
                    return
                }
                listener.onTextUpdate(managerId, phase, status, text)
            }
        }
        // Registers the listener under the same request id that every message from this task
        // carries.
        WSManager.setWSListener(managerContext.requestId, wsListener)
    }

    fun setListener(listener: IAsrListener) {
        this.listener = listener
    }

    fun sendAsrData(data: ByteArray) {
        try {
            // offer on this unbounded queue does not reject. Before startAsr creates the handler,
            // the post is skipped and the chunk waits in the queue.
            audioQueue.offer(data)
            postAudioTask()
            L.i(TAG, "sendAsrData managerContext:$managerContext")
        } catch (e: Exception) {
            L.e(TAG, "Error in sendAsrData: ${e.message}")
        }
    }

    fun startAsr(): Boolean {
        L.i(TAG, "startAsr managerContext:$managerContext")
        val message = WSManager.getStartMessage(managerContext)
        WSManager.sendWebSocketMessage(managerContext.requestId, message)
        // A WAV file named after the request id receives a copy of every chunk that is sent.
        audioFile =
            File(FileUtils.getAsrWavPath(), "asr_${managerContext.requestId}.wav").also {
                FileUtils.startWav(
                    it, 16000, 1, 0
                )
            }
        // Queued chunks are only sent from this thread, so it must exist before slot 2 turns to 1.
        startHandlerThread()
        currentPhase.set(0)
        setPhase(0, 1)
        listener.onStatusUpdate(managerId, 0, getPhase(0))
        // Phase 1 is already finished if stopAsr ran before the start
        if (getPhase(1) != 2) {
            currentPhase.set(1)
            setPhase(1, 1)
            listener.onStatusUpdate(managerId, 1, getPhase(1))
        }
        // Slots 0 and 2 at status 1 are what let processAudioQueue send audio.
        currentPhase.set(2)
        setPhase(2, 1)
        listener.onStatusUpdate(managerId, 2, getPhase(2))
        return true
    }

    private fun postAudioTask() {
        handler?.post {
            processAudioQueue()
        }
    }

    /**
     * Each posted run sends at most one chunk. While slot 0 or slot 2 is not running, the chunk
     * stays queued.
     */
    private fun processAudioQueue() {
        if (getPhase(0) == 1 && getPhase(2) == 1) {
            try {
                if (!audioQueue.isEmpty()) {
                    // take does not block here: only this thread removes items, and the queue was
                    // just seen non-empty.
                    audioQueue.take().also {
                        FileUtils.writeData(
                            audioFile!!, it
                        )
                        WSManager.sendWebSocketMessage(
                            managerContext.requestId,
                            WSManager.pushBinaryData(managerContext.requestId, it)
                        )
                        sentBytes += it.size
                    }
                }
                // When stop was requested earlier (slot 1 status 2), the run that empties the
                // queue performs the real stop.
                if (audioQueue.isEmpty() && getPhase(1) == 2) {
                    stopAsrInternal()
                }
            } catch (e: Exception) {
                L.e(TAG, "onReceiveAudioData error e:${e.message}")
                e.printStackTrace()
            }
        }
    }

    fun stopAsr() {
        try {
            L.i(TAG, "stopAsr")
            currentPhase.set(1)
            setPhase(1, 2)
            listener.onStatusUpdate(managerId, 1, getPhase(1))
            // With audio still queued, the handler thread's drain calls stopAsrInternal after the
            // last chunk is sent.
            if (audioQueue.isEmpty()) {
                stopAsrInternal()
            }
        } catch (e: Exception) {
            L.e(TAG, "Error in sendAsrData: ${e.message}")
        }
    }

    private fun stopAsrInternal() {
        L.i(TAG, "realStopAsr")
        // Status 2 in slot 2 keeps a second stop message from going out when both stopAsr and the
        // drain reach here.
        if (getPhase(2) != 2) {
            WSManager.sendWebSocketMessage(
                managerContext.requestId,
                WSManager.getStopMessage(managerContext.requestId)
            )
            // releaseResources only acts while slot 2 is 1, so it must run before slot 2 is set to
            // 2.
            releaseResources()
            currentPhase.set(2)
            setPhase(2, 2)
            listener.onStatusUpdate(managerId, 2, getPhase(2))
            if (!errored) {
                startCountdownTimer()
            }
        }
    }

    private fun startCountdownTimer() {
        // Example: with timeout 10, ticks run at 0 ms, 1000 ms and so on. The tenth tick, at about
        // 9000 ms, reaches zero, reports error code 2 and cancels the timer.
        remainingTime = managerContext.timeout.toLong()
        timer = Timer()
        val countdownTask = object : TimerTask() {
            override fun run() {
                remainingTime--
                if (remainingTime == 0L) {
                    L.i(TAG, "WSChatGPTManager time out")
                    listener.onError(
                        managerId,
                        currentPhase.get(),
                        getPhase(currentPhase.get()),
                        2,
                        "time out"
                    )
                    cancelTimers()
                }
            }
        }
        timerTask = countdownTask
        timer?.schedule(countdownTask, 0, 1000)
    }

    private fun cancelTimers() {
        try {
            // Zeroing the counter means a tick that still runs after this decrements past zero and
            // never reports a timeout.
            remainingTime = 0L
            timer?.cancel()
            timer = null
            timerTask?.cancel()
            timerTask = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startHandlerThread() {
        // Each startAsr creates a new thread, which ends when releaseResources quits its looper.
        val handlerThread = HandlerThread("asrDataHandleThread")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    fun destroy() {
        // Closes the WAV file and stops the thread only if audio was still being sent, then
        // removes the socket registered for the request id.
        releaseResources()
        WSManager.deleteWS(managerContext.requestId)
    }

    private fun releaseResources() {
        if (getPhase(2) == 1) {
            L.i(TAG, "destroy")
            FileUtils.stopWav(audioFile!!, sentBytes)
            // Quitting the looper drops any posted drain runs, so chunks still queued are neither
            // written nor sent.
            handler?.looper?.quit()
            handler = null
        }
    }

    companion object {
        private const val TAG = "efficiency_translation_AsrTask"
    }
}
