/*
 * Bridges BLE voice sessions from the audio manager to a WebSocket chat session; registerListener
 * must be called before any speech event arrives. A start event initializes the Opus packer,
 * creates or reuses the WSChatGPTManager, publishes start and listening state, queues a start task
 * and starts a countdown. Each accepted audio packet is packed into Ogg data and queued as a mid
 * task, and the endpoint event queues an end task or publishes a failure. One restartable
 * countdown publishes a failure when audio stops arriving, WebSocket callbacks publish partial and
 * final text back to the device, and release tears everything down.
 */
package com.calverex.smart.speechpush.gpt

import com.calverex.sdk.os.ThingOSBLE
import com.calverex.smart.android.ble.IThingAudioManager
import com.calverex.smart.android.ble.api.audio.AudioNoramlResult
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum
import com.calverex.smart.android.ble.api.audio.ThingLEAudioProvideArgs
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.oggpacker.ThingOggPackerManager
import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class BLEChatGPTManager() {
    /**
     * Set by a successful start event and read by the WebSocket callbacks each time they run, so
     * results go to the most recently started dialog.
     */
    private var dialogId: String? = null

    private var devId: String? = null

    private var statusListener: OnAudioStatusListener? = null

    private val opusPacker: ThingOpusPackerInterface = ThingOggPackerManager.createOpusPacker()

    /**
     * Ticks left before the timeout fires; set to 15 when the countdown restarts and forced to 0
     * on cancel.
     */
    private var countdown: Long = 15

    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    /**
     * Counts audio packets, not Opus frames, encoded since the last endpoint; zero means the next
     * packet must begin with the Ogg start page.
     */
    private var frameCount: Int = 0

    /**
     * True while incoming audio is dropped: after an endpoint or a failed packer initialization,
     * cleared only by a successful start.
     */
    private var audioBlocked: AtomicBoolean = AtomicBoolean(false)

    private val audioManager: IThingAudioManager by lazy { ThingOSBLE.getThingAudioManager() }

    private var wsManager: WSChatGPTManager? = null


    /**
     * Reports a failure as a speaking state followed by a text result, so the device presents
     * failResult as the reply.
     */
    private fun publishFailure(devId: String?, dialogId: String?, failResult: String) {
        audioManager.publishAudioSpeechState(IThingAudioManager.AudioCategory.GENERIC, ThingLEAudioEnum.LEAudioState.AVS_STATE_SPEAKING, devId, dialogId)
        audioManager.publishAudioResult(IThingAudioManager.AudioCategory.GENERIC, devId, dialogId, AudioNoramlResult(failResult))
    }

    constructor(devId: String) : this() {
        this.devId = devId
    }

    /**
     * The task runs with no delay and a 1000 ms period, so countdown goes from 15 to 14 at once
     * and reaches 0 on the fifteenth tick, about 14 seconds later; each call restarts this full
     * window. Of the branches, only "1006" publishes a failure, "1011" closes the WebSocket and
     * other codes only log.
     */
    @Synchronized
    private fun startCountdownTimer(deviceId: String?, dialogId: String?, errorCode: String) {
        // The earlier timer is cancelled first, so only one countdown runs at a time.
        cancelTimers()
        countdown = 15
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                val expired = synchronized(this@BLEChatGPTManager) {
                    if (timerTask !== this) return
                    countdown--
                    if (countdown == 0L) cancelTimers()
                    countdown == 0L
                }
                if (expired) {
                    L.i("Chat—GPT", "BLEChatGPTManager time out errorCode: $errorCode")
                    when (errorCode) {
                        "1006" -> {
                            publishFailure(deviceId, dialogId, MicroContext.getApplication().getString(R.string.textIdSecond))
                        }
                        "1011" -> {
                            wsManager?.shutDown()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        timer?.schedule(timerTask, 0, 1000)
    }

    /**
     * The listener keeps deviceId fixed from creation. onNlgFinished publishes the final text,
     * returns the state to idle and closes the socket, while onPartialResult keeps the state at
     * speaking as text streams in.
     */
    private fun createWsManager(deviceId: String): WSChatGPTManager {
        return WSChatGPTManager(deviceId, object : WSChatGPTManager.IWSResultListener {
            override fun onAsrFinished(result: String) {
                L.i("Chat—GPT", "wsChatGPTManager asr success")
            }

            override fun onNlgFinished(result: String) {
                L.i("Chat—GPT", "wsChatGPTManager exec success: $result")
                audioManager.publishAudioResult(IThingAudioManager.AudioCategory.GENERIC, deviceId, dialogId, AudioNoramlResult(result))
                audioManager.publishAudioSpeechState(IThingAudioManager.AudioCategory.GENERIC, ThingLEAudioEnum.LEAudioState.AVS_STATE_IDLE, deviceId, dialogId)
                wsManager?.shutDown()
            }

            override fun onPartialResult(result: String) {
                L.i("Chat—GPT", "wsChatGPTManager exec: $result")
                audioManager.publishAudioSpeechState(IThingAudioManager.AudioCategory.GENERIC, ThingLEAudioEnum.LEAudioState.AVS_STATE_SPEAKING, deviceId, dialogId)
                audioManager.publishAudioResult(IThingAudioManager.AudioCategory.GENERIC, deviceId, dialogId, AudioNoramlResult(result))
            }

            override fun onError(status: Int, errorCode: String?, errorMsg: String?) {
                L.i("Chat—GPT", "wsChatGPTManager fail status:$status" + " status:$errorCode" + " status:$errorMsg")
                // A null or unlisted code falls to textIdFirst; 1001 to 1004 map to textIdThird
                // and 1005 to 1007 to textIdSecond.
                val failResult = when (errorCode) {
                    "1001", "1002", "1003", "1004" -> {
                        MicroContext.getApplication().getString(R.string.textIdThird)
                    }
                    "1005", "1006", "1007" -> {
                        MicroContext.getApplication().getString(R.string.textIdSecond)
                    }
                    else -> {
                        MicroContext.getApplication().getString(R.string.textIdFirst)
                    }
                }
                publishFailure(deviceId, dialogId, failResult)
            }

        })
    }

    @Synchronized
    private fun cancelTimers() {
        try {
            // A tick waiting on the lock finds that timerTask is no longer itself and returns, so
            // it does not fire the timeout.
            countdown = 0
            timer?.cancel()
            timer = null
            timerTask?.cancel()
            timerTask = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Closes the WebSocket, then stops the countdown so no timeout is published afterward, then
     * unregisters the listener for devId.
     */
    fun release() {
        wsManager?.shutDown()
        wsManager = null
        cancelTimers()
        audioManager.unregisterAudioListener(IThingAudioManager.AudioCategory.GENERIC,devId)
    }

    /**
     * Copies length bytes starting at off into a new array; System.arraycopy throws if off plus
     * length runs past the source.
     */
    fun subBytes(byte_1: ByteArray, off: Int, length: Int): ByteArray {
        val dest = ByteArray(length)
        System.arraycopy(byte_1, off, dest, 0, length)
        return dest
    }

    /**
     * Returns a new array holding byte_1 followed by byte_2; neither input is modified.
     */
    fun concatBytes(byte_1: ByteArray, byte_2: ByteArray): ByteArray {
        val concatenated = ByteArray(byte_1.size + byte_2.size)
        System.arraycopy(byte_1, 0, concatenated, 0, byte_1.size)
        System.arraycopy(byte_2, 0, concatenated, byte_1.size, byte_2.size)
        return concatenated
    }

    /**
     * Result of opusPacker.initialize from the latest start event; -1 before any start, and only 0
     * lets audio be encoded or queued.
     */
    private var initResult: Int = -1
    /**
     * Returns the bytes to send for one BLE packet; if an exception occurs partway, the output
     * built up to that point is returned.
     */
    private fun encodeAudio(audioDataArgs: ThingLEAudioDataArgs): ByteArray {
        var out = byteArrayOf()
        try {
            if (initResult == 0) {
                if (frameCount == 0) {
                    out = concatBytes(out, opusPacker.getStartPage())
                }

                //取出 Ble 接收到的音频数据
                val audioData: ByteArray = audioDataArgs.audioData
                val dataLen = audioData.size
                var i = 0
                // Example: a 100-byte packet in the 16 kbps format yields frames at offsets 0 and
                // 40, and the trailing 20 bytes fail the length check and are dropped. Any other
                // format packs no frames, leaving only the start page on a first packet.
                if (audioDataArgs.format == ThingLEAudioEnum.LEAudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS) {
                    //16kbps CBR，每帧 20ms：16000 * 20 / 8 / 1000 = 40 字节
                    while (i < dataLen && dataLen - i >= 40) {
                        val frameData = subBytes(audioData, i, 40)
                        out = concatBytes(out, opusPacker.packageFrame(frameData, 40))
                        i += 40
                    }
                } else if (audioDataArgs.format == ThingLEAudioEnum.LEAudioFormat.OPUS_16KHZ_32KBPS_CBR_0_20MS) {
                    //32kbps CBR，每帧 20ms：32000 * 20 / 8 / 1000 = 80 字节
                    while (i < dataLen && dataLen - i >= 80) {
                        val frameData = subBytes(audioData, i, 80)
                        out = concatBytes(out, opusPacker.packageFrame(frameData, 80))
                        i += 80
                    }
                }
                // Incremented once per packet even when no frame was packed, so the start page is
                // written once per dialog.
                frameCount++
            } else {
                L.e("onReceiveAudioData", "initialize fail" + initResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return out
    }

    /**
     * Replaces statusListener and registers it for devId with the audio manager.
     */
    fun registerListener() {
        statusListener = object : OnAudioStatusListener {
            override fun onAudioProvideSpeech(version: Int, devId: String?, provideArgs: ThingLEAudioProvideArgs?) {
                L.i("Chat—GPT","onAudioProvideSpeech devId:$devId, version:$version  dialogId:${provideArgs?.dialogId}")
            }

            override fun onAudioRecognitionResult(version: Int, devId: String?, dialogId: String?, code: Int) {
                L.i("Chat—GPT","onAudioRecognitionResult devId:$devId, dialogId:$dialogId")
            }

            override fun onAudioStartSpeech(version: Int, devId: String?, startArgs: ThingLEAudioStartArgs?) {
                L.i("Chat—GPT","onAudioStartSpeech devId:$devId" + ", format:${startArgs?.format}" + " audioProfile:${startArgs?.audioProfile}" + " suppressEarcon:${startArgs?.suppressEarcon}" + " dialogId:${startArgs?.dialogId}" + " playVoice:${startArgs?.playVoice} ")
                // Events missing args or a device id are ignored without publishing anything.
                if (startArgs == null || devId == null) return
                initResult = opusPacker.initialize(16000, 1, 20)
                // On failure nothing is started: dialogId keeps its old value and audio stays
                // blocked until a later start succeeds.
                if (initResult != 0) {
                    L.e("Chat—GPT", "initialize fail$initResult")
                    publishFailure(devId, startArgs.dialogId, MicroContext.getApplication().getString(R.string.textIdSecond))
                    audioBlocked.set(true)
                    return
                }
                dialogId = startArgs.dialogId
                // An existing manager is reused, so it keeps the device id it was first created
                // with.
                if (wsManager == null) {
                    wsManager = createWsManager(devId)
                }
                audioBlocked.set(false)
                audioManager.publishAudioStartSpeech(IThingAudioManager.AudioCategory.GENERIC, 0, devId, startArgs.dialogId)
                audioManager.publishAudioSpeechState(IThingAudioManager.AudioCategory.GENERIC, ThingLEAudioEnum.LEAudioState.AVS_STATE_LISTENING, devId, startArgs.dialogId)
                L.i("Chat—GPT", "wsChatGPTManager start new create task. devID" + devId + "}")
                // The start task is queued before the countdown begins, so the timeout also covers
                // the wait for the first audio packet.
                wsManager?.enqueueTask(wsManager?.createStartTask(dialogId)!!)
                startCountdownTimer(devId, startArgs.dialogId, "1006")
            }

            override fun onAudioStopSpeech(version: Int, devId: String?, dialogId: String?) {
                L.i("Chat—GPT","onAudioStopSpeech devId:$devId, dialogId:$dialogId")
            }

            override fun onAudioEndpointSpeech(version: Int, devId: String?, dialogId: String?) {
                L.i("Chat—GPT","onAudioEndpointSpeech devId:$devId, dialogId:$dialogId")
                if (devId == null || dialogId == null) return
                // Blocking first makes packets that arrive after the endpoint get dropped instead
                // of queued behind the end task.
                audioBlocked.set(true)
                cancelTimers()
                // With no packet encoded and an idle WebSocket there is nothing to finish, so a
                // failure is published and the socket closed instead of queuing an end task.
                if (wsManager?.isIdle() == true && frameCount == 0) {
                    L.i("Chat—GPT", "wsChatGPTManager stop fail")
                    publishFailure(devId, dialogId, MicroContext.getApplication().getString(R.string.textIdSecond))
                    wsManager?.shutDown()
                } else {
                    audioManager.publishAudioSpeechState(IThingAudioManager.AudioCategory.GENERIC, ThingLEAudioEnum.LEAudioState.AVS_STATE_PROCESSING, devId, dialogId)
                    L.i("Chat—GPT", "wsChatGPTManager create end task")
                    wsManager?.enqueueTask(wsManager?.createEndTask()!!)
                }
                // Reset so the first packet of the next dialog writes the Ogg start page again.
                frameCount = 0
            }

            override fun onReceiveAudioData(version: Int, devId: String?, audioDataArgs: ThingLEAudioDataArgs?) {
                //ws 传输音频数据
                if (audioDataArgs == null || devId == null || audioBlocked.get() || initResult != 0) return
                // Arguments are evaluated left to right, so encodeAudio increments frameCount
                // before it is read; the first packet of a dialog is queued with count 1.
                wsManager?.enqueueTask(wsManager?.createMidTask(encodeAudio(audioDataArgs), frameCount)!!)
                // Each accepted packet restarts the full countdown, so it fires only when audio
                // stops arriving.
                startCountdownTimer(devId, dialogId ?: "", "1006")
            }
        }
        audioManager.registerAudioListener(IThingAudioManager.AudioCategory.GENERIC, devId, statusListener)
    }


}
