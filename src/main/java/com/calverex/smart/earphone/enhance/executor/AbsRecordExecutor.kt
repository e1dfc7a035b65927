/*
 * Drives one device's recording session: a lazily built record task, optional voice activity
 * detection, an optional TTS player and real-time ASR transfer all hang off one executor whose
 * lifecycle runs through startExecutor, pause/resume, stopExecutor and finally release. State
 * changes reported by the record task flow back through inputStateListener, which refreshes
 * statusBean, completes the pending start/resume/pause/stop callback for this device, notifies the
 * IRecordListener and starts or stops the background service. Session-wide counters, the record id
 * and start time live in RecordExecutorManager and are read here rather than owned. Database
 * writes for ASR rows run on coroutines so audio callbacks do not block on them.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.audio.impl.amplitude.AmplitudeAnalyser
import com.calverex.smart.ai.audio.impl.output.tts.TtsPlayerFactory
import com.calverex.smart.ai.audio.impl.vad.VadTask
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.earphone.enhance.VadTaskFactory
import com.calverex.smart.earphone.enhance.api.AbsAudioRecordBackgroundService
import com.calverex.smart.earphone.enhance.api.IAudioAmplitude
import com.calverex.smart.earphone.enhance.api.IAudioInputStateChangedListener
import com.calverex.smart.earphone.enhance.api.IAudioVad
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import com.calverex.smart.earphone.enhance.api.IRecordExecutor
import com.calverex.smart.earphone.enhance.api.IRecordTask
import com.calverex.smart.earphone.enhance.api.ITtsPlayer
import com.calverex.smart.earphone.enhance.api.bean.AudioChannel
import com.calverex.smart.earphone.enhance.api.bean.AudioOutputType
import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.earphone.enhance.asr.RealTimeTransferImplV2
import com.calverex.smart.earphone.enhance.bean.RecordingState
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.listener.IRecordExecutorListener
import com.calverex.smart.earphone.enhance.manager.bean.AsrParam
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.printCallStack
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Subclasses supply the actual audio source through createRecordTask and a log tag; everything
 * else is shared lifecycle, status and ASR plumbing.
 */
abstract class AbsRecordExecutor(devId: String, recordParams: RecordParamsV2) :
    IRecordExecutor, IRecordExecutorListener, RealTimeTransferImplV2.TTSListener {

    val deviceId: String = devId

    var listener: IRecordListener? = null
    /**
     * Executors can be chained; setNext is the only writer of nextExecutor, while previousExecutor
     * is set from outside.
     */
    var nextExecutor: IRecordExecutor? = null
        private set
    var previousExecutor: IRecordExecutor? = null
    var vad: IAudioVad? = null
        private set
    protected var ttsPlayer: ITtsPlayer? = null


    /**
     * Replaced only by updateParams and updateTtsPlayer, so reads elsewhere see whichever params
     * were applied last.
     */
    var recordParams: RecordParamsV2 = recordParams
        private set


    /**
     * Built on first access, and the two listeners are attached only at that moment, so anything
     * nulling them afterwards does not affect a task already created.
     */
    val recordTask: IRecordTask by lazy {
        createRecordTask().apply {
            inputStateListener?.let {
                addStateListener(it)
            }
            connectionListener?.let {
                setConnectionListener(it)
            }
        }
    }

    /**
     * Built during construction with this executor as TTS listener; the lambda reads
     * this.recordParams when it fires, so it records the params current at the time of the first
     * ASR/NLG result, not the constructor ones.
     */
    protected val realTimeTransfer =
        RealTimeTransferImplV2(this, recordParams.businessType) { firstAsr, firstNlg ->
            RecordDbNotifier.updateTranslationFile(
                RecordExecutorManager.getTaskKey(), this.recordParams, firstAsr, firstNlg
            )
        }

    protected var asrText: String = ""
    protected var translateText: String = ""

    /**
     * Shared by updateRecordAsr and calculateAmplitude; release cancels it, so work queued there
     * after release does not run.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Looked up lazily by class name from the micro-service registry and may be null, hence the
     * safe calls at each use.
     */
    private val recordBackgroundService by lazy {
        MicroServiceManager.b()
            .a(AbsAudioRecordBackgroundService::class.java.name) as AbsAudioRecordBackgroundService?
    }
    val statusBean = RecordStatusBean(
        1,
        RecordExecutorManager.frameCounter.get() * 20L,
        0,
        0,
        false,
        "",
        "",
        "",
        recordId = RecordExecutorManager.recordId,
        devId = devId,
        audioSource = recordParams.audioSource,
        needTts = recordParams.needTts,
        businessType = recordParams.businessType
    )

    var recordingState: RecordingState = RecordingState.IDLE

    /**
     * Central reaction to record-task state changes: it stores the new state, rebuilds statusBean,
     * then picks one branch by the from/to pair. For example PAUSING to RECORDING takes the resume
     * branch, while RESUMING to PAUSING matches no branch and only updates the status.
     */
    private var inputStateListener: IAudioInputStateChangedListener? =
        object : IAudioInputStateChangedListener {
            override fun onStateChanged(from: RecordingState, to: RecordingState) {
                Logger.d(tag, "from $from to $to")
                // Must be set before updateStatusBean so the numeric status reflects the new
                // state.
                recordingState = to
                updateStatusBean()
                when {
                    (from == RecordingState.IDLE || from == RecordingState.INITIALIZED) && to == RecordingState.RECORDING -> {
                        //start
                        CallbackKeeper.takeCallback(deviceId, "start")?.onSuccess()
                        listener?.onRecordStatus(deviceId, statusBean)
                        recordBackgroundService?.start()
                    }

                    (from == RecordingState.PAUSING || from == RecordingState.RESUMING) && to == RecordingState.RECORDING -> {
                        //resume
                        CallbackKeeper.takeCallback(deviceId, "resume")?.onSuccess()
                        listener?.onRecordStatus(deviceId, statusBean)
                        recordBackgroundService?.start()
                    }

                    from == RecordingState.RECORDING && to == RecordingState.PAUSING -> {
                        //pause
                        CallbackKeeper.takeCallback(deviceId, "pause")?.onSuccess()
                        listener?.onRecordStatus(deviceId, statusBean)
                        recordBackgroundService?.stopRecording()
                    }

                    // Any transition into STOPPED takes this branch regardless of the previous
                    // state.
                    to == RecordingState.STOPPED -> {
                        //stop
                        L.i(tag, "Recording Executor finished")
                        CallbackKeeper.takeCallback(deviceId, "stop")?.onSuccess()
                        listener?.onRecordStatus(deviceId, statusBean)
                        recordBackgroundService?.stopRecording()
                    }
                }
            }
        }

    /**
     * Translates connection problems into onDeviceError for the listener; only hard failures and
     * disconnects also fail any waiting start or resume callback.
     */
    private var connectionListener: IConnectionListener? = object : IConnectionListener {

        override fun onConnectError(errorCode: Int?, errorMsg: String?) {
            L.e(tag, "connectionListener error: $errorCode, $errorMsg")
            // A null error code is reported as 10001 and a null message as an empty string.
            listener?.onDeviceError(deviceId, errorCode ?: 10001, errorMsg ?: "")
            printCallStack()
        }

        override fun onConnectFailed(errorCode: Int, errorMsg: String?) {
            L.e(tag, "connectionError: $errorCode, $errorMsg")
            listener?.onDeviceError(deviceId, errorCode, errorMsg ?: "")
            // Both start and resume are failed because either operation may be the one waiting on
            // this connection.
            CallbackKeeper.takeCallback(deviceId, "start")?.onError(errorCode.toString(), errorMsg)
            CallbackKeeper.takeCallback(deviceId, "resume")?.onError(errorCode.toString(), errorMsg)
            printCallStack()
        }

        override fun onDisconnected(errorCode: Int, errorMsg: String?) {
            L.e(tag, "initError: $errorCode, $errorMsg")
            listener?.onDeviceError(deviceId, errorCode, errorMsg ?: "")
            CallbackKeeper.takeCallback(deviceId, "start")?.onError(errorCode.toString(), errorMsg)
            CallbackKeeper.takeCallback(deviceId, "resume")?.onError(errorCode.toString(), errorMsg)
        }

        override fun onConnected() {
        }

    }

    val amplitudeAnalyser: IAudioAmplitude by lazy {
        AmplitudeAnalyser(10)
    }

    open fun isAmplitudeRequired(): Boolean = recordParams.needAmplitude

    /**
     * True only when ASR is requested and the task is actually recording; paused or stopped
     * sessions report false.
     */
    open fun isAsrRecording(): Boolean = recordParams.needAsr && run {
        recordingState == RecordingState.RECORDING
    }

    val audioOutputType: AudioOutputType
        get() = AudioOutputType.PCM_MONO_16K


    /**
     * The VAD must exist before the record task starts so audio arriving right away has somewhere
     * to go; the TTS player is (re)created with a null old-params argument, which always forces a
     * rebuild.
     */
    open fun startExecutor() {
        L.i(tag, "-------onStart-------")
        updateStatusBean()
        initVad()
        recordTask.start()
        updateTtsPlayer(null, recordParams)
        ttsPlayer?.start()
    }

    open fun resumeExecutor() {
        L.i(tag, "-------onResume-------")
        // Resume only prepares the task; the switch to RECORDING, and with it the resume callback
        // and service start, arrives later through inputStateListener.
        recordTask.prepare()
        ttsPlayer?.flush()
    }

    open fun pauseExecutor() {
        L.i(tag, "-------onPause-------")
        recordTask.pause()
        ttsPlayer?.pause()
        // Flushes file data at the pause point and drops any in-flight ASR work so resuming starts
        // clean.
        RecordExecutorManager.updateFileData()
        realTimeTransfer.resetAndClearAsrTask()

    }

    open fun stopExecutor() {
        L.i(tag, "-------onStop-------")
        // Extra parameters do not survive a stop; a later putExtraParams starts from an empty map.
        extraParams.clear()
        vad?.onStop()
        ttsPlayer?.stop()
        recordTask.stop()
        realTimeTransfer.resetAndClearAsrTask()
    }

    /**
     * Final teardown after which the executor should not be reused: the coroutine scope is
     * cancelled and the connection listener detached.
     */
    open fun release() {
        recordTask.onDestroy()
        vad?.onDestroy()
        ttsPlayer?.destroy()
        connectionListener = null
        coroutineScope.cancel()
        realTimeTransfer.resetAndClearAsrTask()
    }


    /**
     * Copies current params and manager-wide values into statusBean. Duration is 0 while
     * startTimeMillis is the -1 sentinel; otherwise it is elapsed wall time, e.g. start at 1,000
     * and now 4,500 gives 3,500.
     */
    private fun updateStatusBean() {
        statusBean.type = recordParams.recordMode
        statusBean.recordId = RecordExecutorManager.recordId
        statusBean.duration =
            if (RecordExecutorManager.startTimeMillis == -1L) 0 else System.currentTimeMillis() - RecordExecutorManager.startTimeMillis
        statusBean.needTranslate = recordParams.needTranslate
        statusBean.needTts = recordParams.needTts
        statusBean.originalLanguage = recordParams.originalLanguage
        statusBean.targetLanguage = recordParams.targetLanguage
        // Mapping: RECORDING 1, PAUSING 2, STOPPED 3, IDLE/INITIALIZED 0; any other state, such as
        // RESUMING, keeps the previous value.
        statusBean.status = when (recordingState) {
            RecordingState.RECORDING -> 1
            RecordingState.PAUSING -> 2
            RecordingState.STOPPED -> 3
            RecordingState.IDLE, RecordingState.INITIALIZED -> 0
            else -> statusBean.status
        }
    }


    /**
     * Ignored for another device or once stopped. The TTS player is compared against the old
     * params before they are replaced, because the comparison needs both.
     */
    open fun updateParams(devId: String, recordParams: RecordParamsV2) {
        if (deviceId != devId || recordingState == RecordingState.STOPPED) {
            return
        }
        updateTtsPlayer(this.recordParams, recordParams)
        this.recordParams = recordParams
        updateStatusBean()
        if (recordParams.startLiving == true) {
            //释放vad
            releaseVad()
        }
        // Called without an argument, so a VAD re-created here uses startLiving false; it is only
        // re-created if releaseVad cleared the old one.
        initVad()
        if (recordParams.updateParams == true) {
            //直接更新
            updateFileRecordDb(true)
        }
    }

    /**
     * Without force, sync happens only on exact multiples of 3000 frames. The limit check treats
     * each frame as 20 units against 5*60*60*1000 = 18,000,000, reached at 900,000 frames, at
     * which point the session is stopped instead of synced.
     */
    fun updateFileRecordDb(forceUpdate: Boolean = false) {
        if (forceUpdate) {
            RecordExecutorManager.updateFileData()
        } else {
            // 每 3000 帧同步一次，时长超过上限则停止
            if (RecordExecutorManager.frameCounter.get() > 0 && RecordExecutorManager.frameCounter.get() % 3000 == 0) {
                if (RecordExecutorManager.frameCounter.get() * 20 >= 5 * 60 * 60 * 1000) {
                    RecordExecutorManager.stop(deviceId, null)
                } else {
                    RecordExecutorManager.updateFileData()
                }
            }
        }
    }

    open fun releaseVad() {
        vad?.onStop()
        vad?.onDestroy()
        vad = null
    }


    /**
     * Creates a VAD only when ASR is wanted and none exists, so repeated calls are harmless.
     */
    open fun initVad(startLiving: Boolean = false) {
        if (recordParams.needAsr && vad == null) {
            vad = createVad(startLiving)
        }
    }

    override fun onTtsStart(requestId: String, tag: Int) {
    }

    override fun onTtsData(requestId: String, tag: Int, ttsData: ByteArray) {
        L.d(this.tag, "onTTSUpdate -- ttsData.size:${ttsData.size}")
        // The tag from the TTS stream is passed through so the player can tell chunks apart.
        ttsPlayer?.playChunk(tag, ttsData)
    }

    override fun onTtsEnd(requestId: String, tag: Int) {
    }


    /**
     * Sends one audio segment to real-time ASR at a fixed 16000 rate with the channel's value;
     * tempRecordId overrides the manager's record id when given. The VadTask callback receives
     * true only after ASR accepted the segment, false on any error.
     */
    @Throws(InterruptedException::class)
    open fun startAsrTask(
        audioChannel: AudioChannel,
        tempRecordId: String?,
        requestId: String,
        offset: Int,
        sampleCount: Int,
        beginOffset: Long,
        endOffset: Long,
        callback: VadTask.IVadResultCallback
    ) {
        L.d(tag, "startAsrTask requestId: $requestId, offset: $offset,beginOffset: $beginOffset, endOffset: $endOffset")
        val recordId = tempRecordId ?: RecordExecutorManager.recordId
        realTimeTransfer.startAsrTask(
            deviceId,
            recordId,
            requestId,
            recordParams,
            16000,
            audioChannel.value,
            requestId,
            offset,
            sampleCount,
            audioOutputType,
            AsrParam(
                currentRequestId = requestId,
                retryCount = 5,
                countdownTimer = 10L,
            ),
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // On failure the listener gets a status with status and phase 0 and the
                    // numeric error code, defaulting to -1 when code is null.
                    val realTimeTransferStatus =
                        RealTimeTransferStatus().apply {
                            this.recordId = RecordExecutorManager.recordId
                            this.deviceId = this@AbsRecordExecutor.deviceId
                            this.asrId = realTimeTransfer.getManagerId(requestId).toLong()
                            this.requestId = requestId
                            this.status = 0
                            this.phase = 0
                            this.beginOffset = beginOffset
                            this.endOffset = endOffset
                            this.errorCode = code?.toInt() ?: -1
                            this.errorMessage = error
                        }
                    listener?.onRealTimeStatus(realTimeTransferStatus)
                    callback.onResult(false)
                    // These two codes end the whole executor, not just this segment.
                    when (code?.toInt()) {
                        10081, 10002 -> {
                            stopExecutor()
                        }
                    }
                }

                override fun onSuccess() {
                    L.i(tag, "startAsrTask onSuccess")
                    // The ASR row is stored under the manager's current record id with a "_0"
                    // suffix, not under tempRecordId.
                    addRecordAsr(requestId, "${RecordExecutorManager.recordId}_0", beginOffset.toInt(), sampleCount)
                    callback.onResult(true)
                }
            }
        ) { realTimeTransferStatus ->
            listener?.onRealTimeStatus(realTimeTransferStatus)
        }
    }

    protected val extraParams = HashMap<Any, Any>()

    /**
     * Null is ignored; new entries overwrite same keys, and the task receives a copy of the
     * accumulated map so later changes here do not alter what it holds.
     */
    open fun putExtraParams(params: HashMap<Any, Any>?) {
        params?.let {
            extraParams.putAll(it)
            recordTask.configure(HashMap(extraParams))
        }
    }

    override fun setNext(next: IRecordExecutor?) {
        nextExecutor = next
    }

    open fun setRecordListener(listener: IRecordListener?) {
        this.listener = listener
    }

    /**
     * Runs on the shared scope, so updates still pending when release cancels it are dropped;
     * failures are only logged.
     */
    fun updateRecordAsr(requestId: String, offset: Int, asr: String?, translate: String?) {
        L.d(tag, "updateRecordAsr requestId:$requestId, offset:$offset, asr:$asr, translate:$translate")
        coroutineScope.launch {
            val recordDbManger = RecordDbManger.getInstance(MicroContext.getApplication())
            // 更新recordAsr表
            recordDbManger.updateAsrResult(
                requestId = requestId,
                offset = offset,
                asrText = asr,
                transfer = translate,
                callback = object : IResultCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(code: String?, error: String?) {
                        Logger.error(tag, "updateRecordAsr code:$code, error:$error")
                    }

                }
            )
        }
    }

    fun addRecordAsr(requestId: String, recordId: String, beginOffset: Int, sampleCount: Int) {
        // Uses its own IO scope rather than coroutineScope, so release does not cancel a pending
        // insert.
        CoroutineScope(Dispatchers.IO).launch {
            val recordDbManger = RecordDbManger.getInstance(MicroContext.getApplication())
            recordDbManger.addRecordAsr(
                deviceId = deviceId,
                recordId = "${recordId}",
                requestId = requestId,
                beginTime = beginOffset,
                channel = sampleCount,
                status = 0,
                callback = object : IResultCallback {
                    override fun onSuccess() {
                        Logger.info(tag, "saveFileData success")
                    }

                    override fun onError(code: String?, error: String?) {
                        Logger.error(tag, "saveFileData code:$code, error:$error")
                    }

                }
            )
        }
    }

    /**
     * Empty buffers and null results are skipped; every computed amplitude goes to the manager,
     * but the listener hears it only when amplitude is required.
     */
    open fun calculateAmplitude(data: ByteArray, channels: Int) {
        coroutineScope.launch {
            if (data.isEmpty()) return@launch
            val amplitude = amplitudeAnalyser.computeAmplitude(data, channels) ?: return@launch
            RecordExecutorManager.addAmplitude(amplitude)
            if (isAmplitudeRequired()) listener?.onAmplitude(deviceId, 0, amplitude.toDouble())
        }
    }

    /** Debug log under this executor's tag. */
    fun logD(msg: String) {
        L.d(tag, msg)
    }

    override fun toString(): String {
        // Produces "<deviceId>_<simple class name>@<identity hash in hex>", e.g. device "d1" with
        // class a.b.MicExecutor gives "d1_MicExecutor@" followed by the hex hash.
        return "${deviceId}_${javaClass.name.substring(javaClass.name.lastIndexOf(".") + 1)}" +
                "@${Integer.toHexString(System.identityHashCode(this))}"
    }


    /**
     * The first factory argument is 3 when startLiving is set, else 2; the task is initialised
     * before being returned.
     */
    open fun createVad(startLiving: Boolean): IAudioVad? = VadTaskFactory.createVadTask(
        if (startLiving) 3
        else 2,
        16_000,
        1,
        getPrimaryVadListener(),
    ).apply {
        init()
    }

    /**
     * Same construction as createVad but wired to the secondary VAD listener.
     */
    open fun createLiveVad(startLiving: Boolean): IAudioVad? = VadTaskFactory.createVadTask(
        if (startLiving) 3
        else 2,
        16_000,
        1,
        getSecondaryVadListener(),
    ).apply {
        init()
    }

    open fun createTtsPlayer(): ITtsPlayer? =
        TtsPlayerFactory.createPlayer(
            deviceId,
            recordParams.ttsConfig
        )

    /**
     * Clearing inputStateListener only stops it being attached if recordTask has not been created
     * yet.
     */
    fun clearListeners() {
        listener = null
        inputStateListener = null
    }

    abstract fun createRecordTask(): IRecordTask

    /**
     * Rebuilds the player only on the first call or when needTts flips. recordParams is assigned
     * before createTtsPlayer because that method reads ttsConfig from it.
     */
    private fun updateTtsPlayer(oldParams: RecordParamsV2?, newParams: RecordParamsV2) {
        if (oldParams == null || oldParams.needTts != newParams.needTts) {
            ttsPlayer?.stop()
            ttsPlayer?.destroy()
            ttsPlayer = if (newParams.needTts) {
                recordParams = newParams
                createTtsPlayer()
            } else {
                null
            }
        }
    }

    abstract val tag: String

}
