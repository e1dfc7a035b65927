/*
 * Runs one real-time translation recording session: a voice detector delivers audio buffers, and a
 * dedicated handler thread splits them into 640-byte frames, writes them to a session WAV file
 * and, while speaking is flagged, feeds them to a per-utterance VadTask. VadTask callbacks open
 * and close ASR transfers through AsrImpl, write each utterance to its own WAV file and create or
 * update rows through RecordDbManger, counting every frame as 20 ms. The expected order is start,
 * then startSpeak (which sets the channel), then stopSpeak or stop; stop tears down the detector
 * and reader thread and saves the session record. The recording, speaking and stopped flags,
 * currentRequestId, frameCount and the small frame cache are shared by the caller, the detector
 * callback and the reader thread.
 */
package com.calverex.smart.efficiency.translation.task

import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.audioengine.ThingAudioEngineManager
import com.calverex.smart.audioengine.ThingVoiceDetectorManager
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingAudioEngineListener
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener
import com.calverex.smart.avlogger.ThingAvLoggerManager
import com.calverex.smart.efficiency.translation.api.bean.RealTimeStatusUpdateBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateErrorBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.asr.AsrImpl
import com.calverex.smart.efficiency.translation.bean.CreateAsrRecordParam
import com.calverex.smart.efficiency.translation.bean.CreateRecordParam
import com.calverex.smart.efficiency.translation.bean.UpdateAsrRecordParam
import com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger
import com.calverex.smart.efficiency.translation.utils.ByteUtils
import com.calverex.smart.efficiency.translation.utils.FileUtils
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.NoOpVoiceDetectorHelper

/**
 * Holds one session; taskId has the form efficiencyTranslation_<deviceId>_<millis> and serves as
 * the record id, the session WAV name and the prefix of every request id. errorListener is invoked
 * at most once, and realTimeStatusCallback receives ASR start failures and is also passed to
 * AsrImpl.
 */
class TranslationTask(
    private val params: TranslateTaskParams,
    private val errorListener: (TranslateErrorBean) -> Unit,
    private val realTimeStatusCallback: (RealTimeStatusUpdateBean) -> Unit
) {
    // 任务ID
    private var taskId: String = "efficiencyTranslation_${params.deviceId}_${System.currentTimeMillis()}"

    // 请求ID
    private var currentRequestId: String = ""

    // 处理后的音频数据
    private var wavFile: File? = null
    private var testWavFile: File? = null
    /**
     * Directory from FileUtils.createRecordDir holding the session WAV files and every
     * vad_<requestId>.wav utterance file.
     */
    private var recordDir: File? = null

    // 官方vad
    private var voiceDetector: ThingVoiceDetectorInterface? = null

    /**
     * VadTasks keyed by the request id current when each was created; nothing here removes
     * entries, and destroy releases them all.
     */
    private val vadTaskMap: MutableMap<String, VadTask> by lazy { ConcurrentHashMap(5) }

    /**
     * Number of 640-byte frames written to the session WAV; at 20 ms per frame it drives
     * durations, timestamps and the final truncation.
     */
    private var frameCount = 0
    /**
     * Session frame index of the oldest cached frame at the moment the current VadTask was
     * created; VAD offsets are added to it to get session positions.
     */
    private var startCount = 0

    /**
     * Makes detector errors report and stop the session only once.
     */
    private val errorFinished = AtomicBoolean(false)
    /**
     * Guards createVoiceDetector so only one detector is made; reset to false on failure so a
     * later call can retry.
     */
    private val created = AtomicBoolean(false)
    /**
     * Ring of at most six recent speaking frames (120 ms), handed to a newly created VadTask so
     * the start of an utterance is not lost.
     */
    private var audioCache: ArrayBlockingQueue<ByteArray> = ArrayBlockingQueue(3 * 2)

    /**
     * Set by startSpeak; getOrCreateVadTask dereferences it with !!, so startSpeak must run before
     * any VadTask is needed.
     */
    private var channel: Int? = null

    /**
     * Unbounded; filled on the detector callback thread and drained one buffer per posted consume
     * on the reader thread.
     */
    val audioQueue = LinkedBlockingQueue<ByteArray>()

    // 创建线程用于消费 Reader
    private val readerThread = HandlerThread("ReaderThread")
    /**
     * Null until prepareRecording runs, so scheduleConsume posts nothing before then.
     */
    private var handler: Handler? = null

    private var emptyData: ByteArray = byteArrayOf()

    /**
     * Set by the first startSpeak and cleared by stop; detector audio is queued only while it is
     * true.
     */
    private val recording = AtomicBoolean(false)
    /**
     * Chooses whether a frame goes to the VAD or is replaced by silence in the session file.
     */
    private val speaking = AtomicBoolean(false)
    /**
     * Set after the stop countdown; from then on consumeAudioQueue returns immediately.
     */
    private val stopped = AtomicBoolean(false)

    /**
     * Milliseconds when recording first began; saved as seconds.
     */
    private var startTime = 0L

    /**
     * Filled in stop from AsrImpl.getFileNameOrEmpty and saved with the session record.
     */
    private var asrText = ""

    companion object {
        private const val TAG = "efficiency_translation_TranslationTask"
    }

    private fun initEngine() {
        L.i(TAG, "initEngine()")
        try {
            // The static Builder method is looked up reflectively and its result built; any
            // exception is logged and engine initialization below still runs.
            val method = ThingAudioEngineManager::class.java.getDeclaredMethod("Builder")
            var builder = method.invoke(null)
            builder = builder as ThingAudioEngineManager.Builder
            if (null != builder) {
                builder.build()
            }
        } catch (e: Exception) {
            L.e(TAG, "initEngine() ThingAudioEngineManager builder build error:${e.message}")
            e.printStackTrace()
        }

        ThingAudioEngineManager.init(MicroContext.getApplication())
        val instance = ThingAudioEngineManager.getInstance()
        // Engine errors are only logged and do not stop the session.
        instance.initAudioEngine(object : ThingAudioEngineListener() {
            override fun onError(error: Int) {
                L.e(TAG, "initEngine() onError : $error")
            }
        })
    }

    // 初始化录音配置
    private fun prepareRecording(listener: IResultCallback?): Int {
        // Returns 0 on success, or -1 after reporting 10017 (detector setup) or 10014 (directory)
        // to the listener; start aborts on -1.
        ThingAvLoggerManager.init()
        ThingAvLoggerManager.getInstance().enableDebug(true)
        ThingAvLoggerManager.getInstance().enableLogReport(true)
        initEngine()
        if (!createVoiceDetector()) {
            listener?.onError("10017", "init fail")
            return -1
        }

        recordDir = FileUtils.createRecordDir()
        if (null == recordDir) {
            listener?.onError("10014", "create dir fail")
            return -1
        }

        wavFile = File(recordDir, "${taskId}.wav")
        // Creates the header-only session WAV; consumeAudioQueue appends frames and destroy
        // truncates it to the frame count.
        FileUtils.createWavFile(wavFile!!, 16000, 1, 0)

        testWavFile = File(recordDir, "test_${taskId}.wav")
        FileUtils.createWavFile(testWavFile!!, 16000, 1, 0)
        // A HandlerThread can be started only once, so one TranslationTask supports a single
        // start.
        readerThread.start()
        handler = Handler(readerThread.looper)

        return 0
    }

    private fun saveTranslationRecord() {
        val deviceId = params.deviceId
        val originalLanguage = params.originalLanguage
        val targetLanguage = params.targetLanguage
        val agentId = params.agentId
        // Start and end times are stored in seconds while duration is in milliseconds, e.g. 150
        // frames give 3000 ms.
        val startTime = startTime / 1000
        val audioPath = wavFile!!.absolutePath
        val recordId = taskId
        val endTime = System.currentTimeMillis() / 1000
        val duration = 20L * frameCount
        val asrText = asrText
        val param = CreateRecordParam(
            deviceId,
            originalLanguage,
            targetLanguage,
            agentId,
            startTime,
            audioPath,
            recordId,
            endTime,
            duration,
            asrText
        )
        // The insert runs asynchronously; on success the returned row id is attached to this
        // task's ASR rows.
        CoroutineScope(Dispatchers.Default).launch {
            RecordDbManger.getInstance(MicroContext.getApplication()).addTranslateRecord(param,
                object : ITranslateCallBack<Long> {
                    override fun onSuccess(result: Long) {
                        L.i(TAG, "addTranslationRecord success")
                        updateRecordAsrTranslateId(result)
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "addTranslationRecord code:$code, error:$error")
                    }

                })
        }
    }

    // 启动倒计时器
    private fun startCountdownTimer(durationInMillis: Long, onFinish: () -> Unit) {
        // Only onFinish acts; with the 500 ms from stop it fires once after about half a second.
        object : CountDownTimer(durationInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsRemaining = millisUntilFinished / 1000
            }

            override fun onFinish() {
                L.i(TAG, "startCountdownTimer onFinish")
                onFinish.invoke()
            }
        }.start()
    }

    private fun updateRecordAsr(
        requestId: String,
        endTime: Long,
        asr: String?,
        translate: String?
    ) {
        // Stores the end time, in ms from session start, for requestId's ASR row; onSpeechEnd
        // passes null text.
        val param = UpdateAsrRecordParam(requestId, endTime, asr, translate, null)
        CoroutineScope(Dispatchers.Default).launch {
            RecordDbManger.getInstance(MicroContext.getApplication()).updateAsrResult(param,
                object : IResultCallback {
                    override fun onSuccess() {
                        L.i(
                            TAG + "_endTime",
                            "updateRecordAsr success,requestId:${requestId},endTime:${endTime}"
                        )
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG + "_endTime", "updateRecordAsr code:$code, error:$error")
                    }
                })
        }
    }

    private fun updateRecordAsrTranslateId(translateId: Long) {
        // Links every ASR row of this taskId to the saved session record id.
        CoroutineScope(Dispatchers.Default).launch {
            RecordDbManger.getInstance(MicroContext.getApplication())
                .updateAsrResultTranslateId(translateId, taskId, object : IResultCallback {
                    override fun onSuccess() {
                        L.i(TAG, "updateRecordAsrTranslateId success")
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "updateRecordAsrTranslateId code:$code, error:$error")
                    }
                })
        }
    }

    private fun consumeAudioQueue() {
        // Runs on the reader thread, one call per scheduleConsume post.
        if (stopped.get()) return
        // One call takes one queued buffer, or returns at once if the queue is empty.
        val data = audioQueue.poll() ?: return
        var offset = 0
        val limit = data.size
        // Cuts the buffer into 640-byte frames; e.g. a 1500-byte buffer yields two frames and the
        // trailing 220 bytes are not written.
        while (offset < limit && data.size - offset >= 640) {
            var tempData = ByteUtils.copyRange(data, offset, 640)
            if(speaking.get()) { //说话状态
                // 缓存音频数据,以防语音活动起止时前面数据丢失
                L.i(TAG, "onVoiceData receive data")
                cacheVoiceData(tempData)

                // May create a new VadTask if the previous utterance ended and cleared
                // currentRequestId.
                val vadTask = getOrCreateVadTask()
                vadTask?.onAudioData(tempData)
            } else {
                L.i(TAG, "onVoiceData set empty data")
                // Outside speaking a zero-filled frame is written, keeping the session timeline
                // while muting the audio.
                tempData = ByteArray(640)
            }
            offset += 640
            frameCount++
            FileUtils.writeAudio(wavFile!!, tempData)
        }
    }

    private fun addRecordAsr(
        startTime: Long,
        channel: Int
    ) {
        // Creates the ASR row for the current request with its start time in ms and the speaker
        // channel.
        val param = CreateAsrRecordParam(params.deviceId, taskId, currentRequestId, startTime, channel)
        CoroutineScope(Dispatchers.Default).launch {
            RecordDbManger.getInstance(MicroContext.getApplication()).addTranslationAsr(param,
                object : IResultCallback {
                    override fun onSuccess() {
                        L.i(TAG, "addRecordAsr success")
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "addRecordAsr code:$code, error:$error")
                    }
                })
        }
    }

    /**
     * 块缓存音频数据
     */
    private fun cacheVoiceData(data: ByteArray) {
        // When all six slots are full, the oldest frame is dropped before the new one is added.
        if (!audioCache.offer(data)) {
            // 队列满了，丢弃最旧的数据
            audioCache.poll()
            audioCache.offer(data)
        }
    }

    private fun createVoiceDetector(): Boolean {
        L.i(TAG, "create()")
        // Only the first call creates the detector; later calls return true without rechecking.
        if (created.compareAndSet(false, true)) {
            val vad = ThingVoiceDetectorManager.getVoiceDetector()
            if (vad == null) {
                L.e(TAG, "ThingVoiceDetectorManager.getVoiceDetector() is null")
                created.set(false)
                return false
            } else {
                vad.create()
                val value = vad.initialize(16000, 1, 0, 4, 200, 500)
                if (value != 0) {
                    L.e(TAG, "initialize:$value")
                    // A non-zero result destroys the half-initialized detector and clears the
                    // flag.
                    vad.destroy()
                    created.set(false)
                    return false
                }
                this.voiceDetector = vad
            }
        }
        return true
    }

    private fun createVadTask(channel: Int): VadTask {
        L.i(TAG, "create new vadTask")
        // E.g. frameCount 100 with 6 cached frames gives startCount 94, the session index of the
        // first cached frame.
        startCount = frameCount - audioCache.size
        val vadTask = VadTask(object : VadTask.IVadResultListener {
            private var startOffset = 0
            private var speechFile: File? = null

            // 开始人声
            override fun onSpeechStart(offset: Int, callback: VadTask.IVadResultCallback) {
                L.i(TAG, "onStartSpeech")
                speechFile = File(recordDir, "vad_${currentRequestId}.wav")
                FileUtils.createWavFile(speechFile!!, 16000, 1, 0)
                L.i(TAG, "startCount:${startCount},offset:${offset}")
                // With startCount 94 and offset 3, startOffset is 97 and the ASR start time is
                // 1940 ms.
                startOffset = startCount + offset
                val realTimeStartTime = 20L * startOffset
                addRecordAsr(realTimeStartTime, channel)
                // Blocks the calling thread on a database lookup for the row id.
                val asrTaskId = getAsrId(currentRequestId)
                AsrImpl.startAsrTask(
                    params,
                    taskId,
                    currentRequestId,
                    asrTaskId,
                    startOffset,
                    channel,
                    object : IResultCallback {
                        override fun onSuccess() {
                            L.i(TAG, "startAsrTask onSuccess")
                            callback.onVadResult(true)
                        }

                        override fun onError(code: String?, error: String?) {
                            val bean = RealTimeStatusUpdateBean()
                            bean.recordId = taskId
                            bean.asrId = asrTaskId.toLong()
                            bean.requestId = currentRequestId
                            bean.status = 0
                            bean.phase = 0
                            // A missing code becomes -1; the bean marks the ASR start as failed
                            // for this request.
                            bean.errorCode = code?.toInt() ?: -1
                            bean.errorMessage = error
                            realTimeStatusCallback.invoke(bean)
                            // Tells the VadTask the ASR start failed.
                            callback.onVadResult(false)
                        }
                    },
                    realTimeStatusCallback
                )

            }

            // 人声数据
            override fun onSpeechAudio(data: ByteArray) {
                L.i(TAG, "onSpeeching")
                AsrImpl.sendTransferData(currentRequestId, data)

                // Relies on onSpeechStart having created speechFile first.
                FileUtils.writeAudio(speechFile!!, data)
            }

            // 结束人声
            override fun onSpeechEnd(offset: Int) {
                L.i(
                    TAG + "_endTime", "onSpeechEnd ${
                        currentRequestId
                    } stop,offset:$offset,startCount:$startCount"
                )
                AsrImpl.stopTransfer(currentRequestId)
                val realTimeEndCount = startCount + offset
                speechFile?.let {
                    // Truncates the utterance file to its frame count; e.g. end count 147 minus
                    // startOffset 97 gives 50 frames, 32000 bytes.
                    FileUtils.truncateWavFile(it, (realTimeEndCount - startOffset) * 640)
                }

                val realTimeEndTime = 20L * realTimeEndCount
                updateRecordAsr(currentRequestId, realTimeEndTime, null, null)
                // Clearing the id makes the next getOrCreateVadTask create a fresh task and
                // request id.
                currentRequestId = ""
                L.i(TAG, "currentRequestId:$currentRequestId")
            }
        })
        // The task is initialized with 16000 Hz only when it is not already initialized.
        if (!vadTask.isInitialized()) {
            vadTask.init(MicroContext.getApplication(), 16000, 1)
        }
        return vadTask
    }

    fun start(listener: IResultCallback?) {

        // On any setup failure the listener has already been told and the detector is not started.
        if (prepareRecording(listener) == -1) return

        // The detector start runs while the log string is built, so it always executes. Its
        // listener reports a single 10018 error and stops the session, and queues buffers only
        // while recording.
        L.i(
            TAG,
            "currentVADManager?.start() result:${
                voiceDetector?.start(object : ThingVoiceDetectorListener {
                    override fun onErrorHappened(error: Int) {
                        if (errorFinished.compareAndSet(false, true)) {
                            errorListener.invoke(TranslateErrorBean().apply {
                                contextId = params.contextId;
                                code = 10018
                                message = "VoiceDetector error"
                            })
                            stop(null) {}
                        }
                    }

                    override fun onReachedFileEnd() {
                        NoOpVoiceDetectorHelper.registerListener(this)
                    }

                    override fun onVoiceDetected() {
                    }

                    override fun onVoiceEnd() {
                        L.i(TAG, "onVoiceEnd()")
                    }


                    override fun onVoiceData(data: ByteArray?, voiceLength: Int, codec: Int) {
                        L.i(TAG, "onVoiceData(voiceLength:${voiceLength}, codec:${codec})")
                        if (data == null) {
                            L.w(TAG, "onVoiceData data is null")
                            return
                        }

                        if (recording.get()) {
                            audioQueue.offer(data)
                            scheduleConsume()
                        }
                    }

                })
            }"
        )
    }

    fun startSpeak(channel: Int, listener: IResultCallback?) {
        L.i(TAG, "startSpeak")
        // Ignored while already speaking, and then the listener is not called.
        if (speaking.compareAndSet(false, true)) {
            currentRequestId = "${taskId}_${System.currentTimeMillis()}"
            this.channel = channel
            // getOrCreateVadTask finds no task under the id just set, so it assigns another fresh
            // id before creating the task.
            getOrCreateVadTask()
            // Only the first startSpeak of the session records the start time.
            if (recording.compareAndSet(false, true)) {
                this.startTime = System.currentTimeMillis();
            }
            listener?.onSuccess()
        }
    }

    fun stop(listener: IResultCallback?, recordFinishCallback: (String) -> Unit) {
        L.i(TAG, "stop")
        try {
            // Stops queuing new detector audio before speaking and ASR are wound down.
            recording.compareAndSet(true, false)
            stopSpeak(listener)
            this.asrText = AsrImpl.getFileNameOrEmpty()
            AsrImpl.reset()
            // Pending buffers get about 500 ms to be consumed; anything left is then discarded.
            if (audioQueue.size > 0) {
                startCountdownTimer(500) {
                    stopped.compareAndSet(false, true)
                    audioQueue.clear()
                    destroy(recordFinishCallback)
                }
            } else {
                destroy(recordFinishCallback)
            }
        } catch (e: Exception) {
            L.e(TAG, "stop() Exception ex:${e.message}")
            e.printStackTrace()
        }
    }

    fun stopSpeak(listener: IResultCallback?) {
        L.i(TAG, "stopSpeak")
        if (speaking.compareAndSet(true, false)) {
            // Stops the task under the current id; if onSpeechEnd already cleared the id, nothing
            // matches.
            vadTaskMap[currentRequestId]?.stop()
            listener?.onSuccess()
        }
    }

    private fun destroy(recordFinishCallback: (String) -> Unit) {
        L.i(TAG, "destroy")
        voiceDetector?.destroy()
        voiceDetector = null
        // quitSafely lets already-queued consume posts run, and join waits for them, so frameCount
        // is final before saving and truncating.
        readerThread.quitSafely()
        readerThread.join()
        vadTaskMap.entries.forEach {
            it.value.release()
        }
        saveTranslationRecord()
        // E.g. 150 frames truncate the session audio to 96000 bytes.
        FileUtils.truncateWavFile(wavFile!!, frameCount * 640)
        recordFinishCallback.invoke(params.contextId)
    }

    private fun getAsrId(requestId: String): Int {
        var result = -1
        // Blocks the caller until the IO lookup returns; -1 stays if it yields nothing else.
        runBlocking {
            result = withContext(Dispatchers.IO) {
                RecordDbManger.getInstance(MicroContext.getApplication())
                    .getAsrIdByRequestId(requestId)
            }
        }
        L.i(TAG, "getAsrId:$result")
        return result
    }

    fun scheduleConsume() {
        // Each post consumes one buffer, matching the single offer that preceded it.
        handler?.post {
            consumeAudioQueue()
        }
    }

    fun getParams(): TranslateTaskParams {
        return params
    }
    fun getOrCreateVadTask(): VadTask? {
        var vadTask = vadTaskMap[currentRequestId]
        if (vadTask == null) {
            // A new id is generated whenever no task is stored under the current one, e.g. after
            // onSpeechEnd sets it to empty.
            currentRequestId = "${taskId}_${System.currentTimeMillis()}"
            vadTask = createVadTask(channel!!)
            vadTaskMap[currentRequestId] = vadTask!!
            L.i(TAG, "cache size:${this.audioCache.size}")
            // The drained cache becomes the new task's leading audio and leaves the ring empty.
            vadTask?.addCachedAudio(ArrayList<ByteArray>().also { this.audioCache.drainTo(it) })
        }
        return vadTask
    }
}
