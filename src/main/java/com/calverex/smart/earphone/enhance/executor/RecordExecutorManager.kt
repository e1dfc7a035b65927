/*
 * Coordinates one recording session at a time for a device and keeps the recording executors in a
 * chain from head to tail, where only the tail does the actual recording. startRecord fills the
 * session state (device id, params, record id and MP3 file), builds an executor through
 * RecordExecutorFactory, and either swaps it in for an idle tail or appends it. stop halts every
 * executor in the chain. Then, on an IO coroutine, it writes amplitudes and duration to the
 * database, uploads the record, and finally calls onDestroy to reset the session. Amplitudes are
 * shared between the audio path and these writers under amplitudeMutex. Token and AI stream
 * callbacks turn errors into RealTimeTransferStatus events for
 * RecordListenerKeeper.forwardingListener.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.audio.sync.AbsAudioSyncService
import com.calverex.smart.ai.audio.sync.RecordDataSyncService
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.SyncStateManager
import com.calverex.smart.earphone.enhance.aistream.AiStreamStateCallback
import com.calverex.smart.earphone.enhance.aistream.ThingAiStreamManager
import com.calverex.smart.earphone.enhance.aistream.TokenCallback
import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.bean.TTSConfig
import com.calverex.smart.earphone.enhance.api.bean.TTSEncode
import com.calverex.smart.earphone.enhance.api.bean.TTSOutput
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.earphone.enhance.asr.AsrExt
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.bean.RecordingState
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.manager.BatteryLowNotificationManager
import com.calverex.smart.earphone.enhance.manager.KeepAliveBillingManager
import com.calverex.smart.earphone.enhance.manager.bean.RecordTaskData
import com.calverex.smart.earphone.enhance.observer.AudioDeviceObserver
import com.calverex.smart.earphone.enhance.observer.AudioFocusObserver
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.ThreadDumpSaver
import com.calverex.smart.earphone.enhance.utils.formatTypeTime
import com.calverex.smart.earphone.enhance.utils.getWearFile
import com.calverex.smart.earphone.enhance.utils.randomId
import com.calverex.smart.earphone.enhance.utils.resetCallStack
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object RecordExecutorManager {

    val tag = RecordExecutorManager::class.java.simpleName

    /**
     * 被记录的 设备 id
     */
    var currentDeviceId = ""
        private set

    /**
     * Shared IO scope for database writes, uploads and token pre-requests. Work launched here is
     * not tied to any executor's lifetime.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 初始化 record 任务 id ，生成唯一 id
     */
    var recordId = ""
        private set

    /**
     * record 任务产生的音频文件
     */
    private var recordFile: File? = null

    /**
     * 音频帧数，可算出时长，1帧20ms
     */
    var frameCounter = AtomicInteger(0)
        private set

    /**
     * 音频同步包计数
     */
    var syncCounter = AtomicInteger(0)
        private set

    /**
     * 开始录音时获取的时间戳,毫秒
     */
    var startTimeMillis = -1L
        private set

    /**
     * Database row id of the current record, set from outside. -1 means no row.
     * handleNeedAsrStateChange, updateFileDataSync and saveRecordDataToCloud all read it, and
     * onDestroy puts it back to -1.
     */
    var recordFileId: Long = -1L

    /**
     * Counts every startRecord call for the life of the process, including rejected ones. Every
     * fifth call writes a thread dump. It is never reset.
     */
    private var startCounter = AtomicInteger(0)

    /**
     * 音频振幅
     */
    private val amplitudes = ArrayList<Float>()
    private val amplitudeMutex = Mutex()

    /**
     * Head and tail of the executor chain, which is linked through nextExecutor and
     * previousExecutor. Both are null when the chain is empty and are the same object when it
     * holds one executor.
     */
    private var headExecutor: AbsRecordExecutor? = null
    private var tailExecutor: AbsRecordExecutor? = null
    /**
     * Stored by each start that is not a duplicate. getRecordStatus and serializeTask report it.
     * onDestroy resets it to 0.
     */
    private var transferType: Int = 0

    /**
     * 如果调用了ASR,即使后面没有使用了,仍然将asrEnabled设置为true，在生成ASR音频数据算出 asrState 用
     */
    private var asrEnabled: Boolean = false

    /**
     * 防止重复触发 ASR 状态更新
     */
    private var asrStateChanging = false

    /**
     * Replaced on each full start and each same-device update. onDestroy does not clear it, so it
     * holds the last session's values until the next start.
     */
    var recordParams: RecordParamsV2? = null
        private set


    /**
     * Appends to the tail. The old tail loses its listeners and is stopped before it is linked
     * forward, so only the new tail stays active. Example: with chain A, adding B sets B.previous
     * to A, stops A, sets A.next to B and makes B the tail, while A stays the head.
     */
    fun addRecordExecutor(recordExecutor: AbsRecordExecutor) {
        if (null == headExecutor) {
            headExecutor = recordExecutor
            tailExecutor = recordExecutor
        } else {
            recordExecutor.previousExecutor = tailExecutor
            tailExecutor?.apply {
                clearListeners()
                stopExecutor()
                setNext(recordExecutor)
            }
            tailExecutor = recordExecutor
        }
        L.i(tag, "addRecordExecutor: ${recordExecutor.tag}")
    }



    /**
     * Ends the session. It stops battery monitoring, resets ids, counters and ASR flags, hands the
     * MP3 file to prepareFile, releases every executor from head to tail, empties the chain and
     * shuts down the AI stream. recordParams, amplitudes and startCounter are left as they are.
     */
    fun onDestroy() {
        BatteryLowNotificationManager.stopMonitoring()
        currentDeviceId = ""
        recordId = ""
        frameCounter = AtomicInteger(0)
        syncCounter = AtomicInteger(0)
        startTimeMillis = -1L
        transferType = 0
        asrEnabled = false
        asrStateChanging = false
        recordFile?.apply {
            getWearFile()?.prepareFile(FileType.MP3, this)
        }
        recordFile = null
        var e = headExecutor
        while (e != null) {
            e.release()
            e = e.nextExecutor as AbsRecordExecutor?
        }
        headExecutor = null
        tailExecutor = null
        recordFileId = -1L
        ThingAiStreamManager.gracefulDestroy {}
    }

    /**
     * Does nothing when a record id already exists. This lets a token pre-request and the later
     * startRecord share one id and one file.
     */
    private fun createRecordId(devId: String) {
        if (recordId == "") {
            recordId = "ej_${devId}00${randomId()}_${System.currentTimeMillis()}"
            L.i(tag, "create recordId: $recordId")
            recordFile = getWearFile()?.createFile(
                FileType.MP3,
                name = "$recordId.mp3",
                recordId = recordId
            )
        }
    }

    /**
     * A null value is dropped. Only the tail executor receives the extra parameter.
     */
    private fun updateExecutorParam(key: String, value: Any?) {
        value?.let { tailExecutor?.putExtraParams(hashMapOf<Any, Any>(key to it)) }
    }

    private fun printRecordExecutors() {
        if (headExecutor == tailExecutor) {
            L.i(tag, "printRecordExecutors: only one $headExecutor")
            return
        }
        var tmp = headExecutor
        val sb = StringBuilder()
        while (tmp != null) {
            sb.append("$tmp--> ")
            tmp = tmp.nextExecutor as AbsRecordExecutor?
        }
        L.i(tag, "printRecordExecutors headToTail $sb")
    }

    /**
     * Appends "_0" to recordId. With no session this yields just "_0".
     */
    fun getTaskKey(): String {
        return "${recordId}_0"
    }


    fun getRecordFile(): File? {
        return recordFile
    }

    /**
     * 获取最尾端的 Executor
     */
    fun getTailExecutor(): AbsRecordExecutor? {
        return tailExecutor
    }

    /**
     * 当新任务的 needAsr 参数改变时，更新录音记录的 asrState
     */
    private fun handleNeedAsrStateChange(newNeedAsr: Boolean) {
        // 仅在 asrEnabled 为 true 时处理
        if (!asrEnabled || recordFileId == -1L) return
        // 防止重复触发
        if (asrStateChanging) {
            return
        }
        if (recordParams?.needAsr == newNeedAsr) return
        asrStateChanging = true

        val newAsrState = AttributeBitmap.AsrState.PARTLY_ASR.value
        CoroutineScope(Dispatchers.IO).launch {
            try {
                RecordDbNotifier.updateAsrState(recordFileId, newAsrState).also {
                    Logger.info(tag, "needAsr changed: ${recordParams?.needAsr} -> $newNeedAsr, updated asrState to $newAsrState")
                }
            } catch (e: Exception) {
                Logger.error(tag, "Failed to update asrState: $e")
            }
        }
    }

    /**********文件***********/
    //region 文件相关
    suspend fun clearAndGetAmplitudes(): List<Float> {
        return amplitudeMutex.withLock {
            ArrayList(amplitudes).also {
                amplitudes.clear()
            }
        }
    }

    suspend fun addAmplitude(amplitude: Float) {
        amplitudeMutex.withLock {
            amplitudes.add(amplitude)
        }
    }


    /**
     * 将录音文件标记为处理中，并读取其 db 信息
     */
    private suspend fun prepareRecordData(fileId: Long): RecordFile? {
        return withContext(Dispatchers.IO) {
            RecordDbNotifier.updateRecordSyncStatus(fileId, AttributeBitmap.CommonState.DEALING.value)
            RecordDbNotifier.getRecordFileByFileId(fileId)
        }
    }


    /**
     * Collects every value emitted by the upload flow. A value that is not true, including null,
     * queues DEAL_FAILED for the captured fileId. A true value writes DEAL_SUCCEED using the row's
     * own fileId and then checks whether audio upload may go on. A null fileId on the row throws,
     * and saveRecordDataToCloud catches it.
     */
    private suspend fun syncToCloud(recordFile: RecordFile, fileId: Long) {
        (MicroContext.getService(RecordDataSyncService::class.java.name) as RecordDataSyncService)
                .uploadRecord(recordFile)
                .collect { success ->
                    if (success != true) {
                        updateRecordSyncStatusAsync(AttributeBitmap.CommonState.DEAL_FAILED.value, fileId) // 数据同步失败
                    } else {
                        RecordDbNotifier.updateRecordSyncStatus(fileId = recordFile.fileId!!, status = AttributeBitmap.CommonState.DEAL_SUCCEED.value)
                        startAudioUploadIfAllowed()
                    }
                }
    }

    /**
     * 检测是否可以启动音频上传
     */
    private fun startAudioUploadIfAllowed() {
        if (SyncStateManager.getInstance().canSync()) {
            val syncService = MicroContext.getService(AbsAudioSyncService::class.java.name) as AbsAudioSyncService?
            syncService?.pauseUpload()
        } else {
            Logger.debug(tag, "startAudioUploadIfAllowed: cannot upload, sync disabled or network unavailable")
        }
    }

    /**
     * 将振幅、时长等数据写入 db
     */
    private suspend fun updateFileDataSync() {
        val list = clearAndGetAmplitudes()
        val amplitudesTxt = if (list.isEmpty()) "" else list.joinToString(separator = ",", postfix = ",")
        RecordDbNotifier.updateRecordAmplitude(recordFileId, asrEnabled, recordParams, frameCounter, amplitudesTxt)
    }

    //endregion


    /*******录音业务*********/
    //region 录音业务


    /**
     * 规定最后一个 Executor 为真正提供录音，如果该 Executor 处于录制的状态，就停止录制
     */
    fun stopIfRecording(deviceId: String) {
        if (tailExecutor?.deviceId == deviceId){
            if (tailExecutor?.recordingState == RecordingState.RECORDING){
                stop(deviceId,null)
            }
        }
    }

    /**
     * 开始录制
     */
    fun startRecord(
        devId: String,
        recordParams: RecordParamsV2,
        transferType: Int,
        listener: IResultCallback?,
    ) {
        if (startCounter.incrementAndGet() % 5 == 0) {
            ThreadDumpSaver.saveThreadDump("thread_dump_start_record_${System.currentTimeMillis()}_$startCounter.txt")
        }
        // A null updateParams does not match false, so it falls through to a normal start.
        if (tailExecutor?.recordingState == RecordingState.RECORDING && recordParams.updateParams == false) {// 重复开始
            RecordExecutorFactory.resolveRecordingType(recordParams.recordMode!!, recordParams.audioSource!!)?.also {
                RecordExecutorFactory.createExecutor(it, devId, recordParams).stopExecutor()
            }
            return
        } else {
            this.transferType = transferType
        }
        L.i(tag, "startRecord devId: $devId, params: $recordParams")
        if (recordParams.updateParams == true && currentDeviceId == "") {
            return // 当前没在录音
        }
        // Only ever turns the flag on, so a session that asked for ASR once keeps counting as ASR.
        if (!asrEnabled && recordParams.needAsr) {
            asrEnabled = true
        }
        if (recordParams.updateParams == true && currentDeviceId == devId) {
            handleNeedAsrStateChange(recordParams.needAsr)
            notifyParamsChanged(devId, recordParams)
            currentDeviceId = devId
            this.recordParams = recordParams
            updateExecutorParam("needTts", recordParams.needTts)
            startKeepAlive()
            return
        }
        currentDeviceId = devId
        this.recordParams = recordParams
        CallbackKeeper.putCallback(devId, this.recordParams?.audioSource, "start", listener)
        // Taken only on the first start of a session, so replacing an executor does not move the
        // start time.
        if (startTimeMillis == -1L) {
            startTimeMillis = System.currentTimeMillis()
        }
        val recordingType = RecordExecutorFactory.resolveRecordingType(recordParams.recordMode!!, recordParams.audioSource!!)
        // An unknown mode or source combination answers the stored "start" callback with error
        // 10001 and leaves the chain untouched.
        if (null == recordingType) {
            val callback = CallbackKeeper.takeCallback(devId, "start")
            callback?.onError(
                "10001",
                "wrong record params,recordType:${recordParams.recordMode}  audioSource:${recordParams.audioSource} didn't find a record task"
            )
            return
        }


        // Runs after this.recordParams is assigned, because ensureTtsConfig reads the field rather
        // than the argument.
        ensureTtsConfig()
        createRecordId(devId)

        // When the tail belongs to the same device and has not started, the new executor takes its
        // place and inherits its predecessor link. Example: with chain A to B and B idle, C gets A
        // as previous, A.next becomes C and C becomes the tail. The replaced tail is not stopped
        // or released here. If it was the only executor, head moves to the new one too.
        if (tailExecutor?.let { it.deviceId == devId && (it.recordingState == RecordingState.IDLE || it.recordingState == RecordingState.INITIALIZED) } == true) {
            val head = (headExecutor == tailExecutor)
            val previous = tailExecutor?.previousExecutor
            tailExecutor?.previousExecutor = null
            RecordExecutorFactory.createExecutor(recordingType, devId, recordParams).apply {
                this.listener = RecordListenerKeeper.forwardingListener
                tailExecutor = this
                tailExecutor?.previousExecutor = previous
                previous?.setNext(tailExecutor)
            }
            tailExecutor?.startExecutor()
            if (head) {
                headExecutor = tailExecutor
            }
        } else {
            RecordExecutorFactory.createExecutor(recordingType, devId, recordParams).apply {
                this.listener = RecordListenerKeeper.forwardingListener
                addRecordExecutor(this)
                startExecutor()
            }
        }
        startKeepAlive()
        BatteryLowNotificationManager.startMonitoring()
        printRecordExecutors()
        AudioDeviceObserver.registerCallback()
        AudioFocusObserver.requestFocus()
    }

    /**
     * 开始录音时直接调用停止录音
     */
    fun stopDirectly(deviceId: String, listener: IResultCallback?) {
        if (tailExecutor?.deviceId != deviceId) return
        tailExecutor?.putExtraParams(hashMapOf<Any, Any>("stopDirectly" to true))
        stop(deviceId, listener)
    }

    /**
     * deviceId is used only to store the "stop" callback. Every executor in the chain is stopped
     * whatever device it belongs to. Billing is stopped only when the current params asked for
     * ASR.
     */
    fun stop(deviceId: String, listener: IResultCallback?) {
        CallbackKeeper.putCallback(deviceId, null, "stop", listener)
        AudioDeviceObserver.unregisterCallback()
        AudioFocusObserver.abandonFocus()
        var e = headExecutor
        while (e != null) {
            e.stopExecutor()
            e = e.nextExecutor as AbsRecordExecutor?
        }
        if (recordParams?.needAsr == true) {
            KeepAliveBillingManager.stopBilling()
        }
        BatteryLowNotificationManager.stopMonitoring()

        // The order matters here. Amplitudes and duration must be written before the record is
        // read and uploaded, and onDestroy must run last because it resets recordFileId,
        // frameCounter and recordParams, which both earlier steps read. saveRecordDataToCloud
        // takes recordFileId before it launches, so the upload need not finish before onDestroy.
        CoroutineScope(Dispatchers.IO).launch {
            updateFileDataSync()
            saveRecordDataToCloud()
            onDestroy()
        }
    }

    /**
     * Builds a snapshot of the running session without changing it. Duration is frames times 20
     * ms, amplitudes are joined without a trailing comma and are not cleared, and both file path
     * fields carry the same MP3 name. Record type defaults to 1 when no params exist.
     */
    fun serializeTask(): RecordTaskData? {
        val deviceIdUT = currentDeviceId
        val typeUT = recordParams?.recordMode ?: 1
        val startTimeUT = startTimeMillis
        val durationUT = frameCounter.get() * 20L
        // The amplitudes are read here under amplitudeMutex.
        val multiAmplitudesUT = runBlocking { amplitudeMutex.withLock { amplitudes.joinToString(",") } }
        val startTimeTypeUT = (recordParams?.recordMode ?: 1).formatTypeTime(startTimeMillis)
        val saveFileNameUT = this.recordFile?.name ?: ""
        val backupFileNameUT = this.recordFile?.name ?: ""
        val formatTypeUT = 1
        val translateUT = if (recordParams?.needTranslate == true) 1 else 0

        val originLanguageUT = recordParams?.originalLanguage
        val obtainedLanguageUT = recordParams?.targetLanguage

        val recordIdUT = getTaskKey()
        val aiAgentIdUT = recordParams?.agentId
        val audioFileTypeUT = if (asrEnabled) 2 else 0
        val audioSourceUT = recordParams?.audioSource
        val asrStateUT = if (asrEnabled) AttributeBitmap.AsrState.FULLY_ASR.value else AttributeBitmap.AsrState.NO_ASR.value

        return RecordTaskData(
            deviceId = deviceIdUT,
            recordType = typeUT,
            audioFormat = formatTypeUT,
            recordStartTime = startTimeUT,
            recordTime = durationUT,
            amplitudes = multiAmplitudesUT,
            name = startTimeTypeUT,
            opusFilePath = saveFileNameUT,
            wavFilePath = backupFileNameUT,
            transferType = transferType,
            needTranslate = translateUT,
            originalLanguage = originLanguageUT,
            targetLanguage = obtainedLanguageUT,
            recordId = recordIdUT,
            agentId = aiAgentIdUT,
            transfer = audioFileTypeUT,
            source = audioSourceUT,
            asrState = asrStateUT
        )
    }




    /**
     * 暂停音频录制
     */
    fun pause(devId: String, listener: IResultCallback?) {
        CallbackKeeper.putCallback(devId, null, "pause", listener)
        var e = headExecutor
        while (e != null) {
            e.pauseExecutor()
            e = e.nextExecutor as AbsRecordExecutor?
        }
        KeepAliveBillingManager.pause()
    }

    /**
     * 恢复暂停
     */
    fun resume(deviceId: String, listener: IResultCallback?) {
        CallbackKeeper.putCallback(deviceId, null, "resume", listener)
        tailExecutor?.resumeExecutor()
        KeepAliveBillingManager.resume()
    }

    /**
     * 通知更改录音参数
     */
    fun notifyParamsChanged(devId: String, params: RecordParamsV2) {
        L.i(tag, "notifyParamsChanged params: $params")
        var e = headExecutor
        while (e != null) {
            e.updateParams(devId, params)
            e = e.nextExecutor as AbsRecordExecutor?
        }
    }

    //endregion

    /**********状态机**********/
    //region 状态机


    /**
     * 获取录音任务的实时信息
     */
    fun getRecordStatus(deviceId: String): RecordStatusBean? {
        var statusBean = if (headExecutor == tailExecutor && tailExecutor?.statusBean?.status == 0) {
            null
        } else {
            tailExecutor?.statusBean
        }
        statusBean?.duration = frameCounter.get() * 20L
        statusBean?.recordId = getTaskKey()
        statusBean?.transferType = transferType
        return statusBean
    }

    //endregion


    /**********监听***********/
    //region 监听
    fun replaceRecordListener(
        recordListener: IRecordListener?
    ) {
        L.i(
            tag, "old listener:$recordListener  new listener:$recordListener"
        )
        recordListener?.also {
            RecordListenerKeeper.addListener(it)
        }
        refreshExecutorListeners()
        resetCallStack()
    }

    /**
     * Executors keep the forwarding listener, so removing a listener needs no refresh of the
     * chain.
     */
    fun unregisterRecordListener(
        recordListener: IRecordListener?
    ) {
        recordListener?.also {
            RecordListenerKeeper.removeListener(it)
        }
    }

    /**
     * 刷新 Executor 持有的 listener ，指向 forwardingListener
     */
    fun refreshExecutorListeners() {
        var e = headExecutor
        while (e != null) {
            e.listener = RecordListenerKeeper.forwardingListener
            e = e.nextExecutor as AbsRecordExecutor?
        }
    }

    //endregion

    /**
     * Token 配置
     */
    fun tokenPreRequestOperate(
        devId: String,
        operate: Boolean,
        recordParams: RecordParamsV2,
        listener: IResultCallback
    ) {
        if (operate) {
            if (recordId.isNotEmpty()) return
            createRecordId(devId)
            scope.launch {
                AsrExt.buildManagerContexts(devId, recordId, recordParams).forEach { ctx ->
                    ThingAiStreamManager.preRequestToken(ctx, callback = listener)
                }
            }
        } else {
            onDestroy()
        }
    }

    /**
     * 未配置 TTS 时，按音频来源补全 TTSConfig
     */
    private fun ensureTtsConfig() {
        val params = recordParams ?: return
        if (!params.needTts) return
        if (params.ttsConfig != null) return

        val config = when (params.audioSource) {
            AudioSource.SYSTEM_BLUETOOTH_16K_MONO.value -> {
                TTSConfig(currentDeviceId, TTSOutput.SYSTEM_BLUETOOTH, TTSEncode.DEFAULT)
            }

            AudioSource.NOTE_16K_MONO.value -> {
                TTSConfig(currentDeviceId, TTSOutput.SYSTEM_MIC, TTSEncode.DEFAULT)
            }

            AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value -> {
                TTSConfig(currentDeviceId, TTSOutput.SYSTEM_MIC, TTSEncode.DEFAULT)
            }

            AudioSource.EARPHONE_PRO_DOUBLE_16K_MONO.value -> {
                val encode = when {
                    params.ttsEncode == null -> TTSEncode.OPUS_CELT
                    params.ttsEncode == 1 -> TTSEncode.OPUS_CELT
                    else -> TTSEncode.OPUS_SILK
                }
                TTSConfig(currentDeviceId, TTSOutput.DEVICE, encode)
            }

            else -> null
        }

        if (config != null) {
            L.i(tag, "ensureTtsConfig : $config")
            params.ttsConfig = config
        }
    }


    /**
     * Logs the message and queues DEAL_FAILED for the given row.
     */
    private fun reportError(message: String, fileId: Long) {
        L.e(tag, message)
        updateRecordSyncStatusAsync(AttributeBitmap.CommonState.DEAL_FAILED.value, fileId) // 处理失败
    }

    /**
     * Marks the row as DEALING, reads it back and uploads it. A missing row and any exception
     * thrown along the way, including from the upload flow, end in DEAL_FAILED for the captured
     * id.
     */
    fun saveRecordDataToCloud() {
        val fileId = recordFileId
        scope.launch {
            try {
                // 1. 准备记录数据
                val recordFile = prepareRecordData(fileId)
                if (recordFile == null) {
                    reportError("Record file not found", fileId)
                    return@launch
                }

                // 2. 同步到云端
                syncToCloud(recordFile, fileId)
            } catch (e: Exception) {
                reportError("saveRecordDataToCloud error: ${e.message}", fileId)
            }
        }
    }

    /**
     * Fire-and-forget write on the shared scope. Callers do not wait for it.
     */
    private fun updateRecordSyncStatusAsync(status: Int, fileId: Long) {
        scope.launch {
            RecordDbNotifier.updateRecordSyncStatus(fileId, status)
        }
    }

    /**
     * Every field not passed in defaults to 0 or an empty string.
     */
    private fun buildTransferStatus(
        recordId: String,
        devId: String,
        status: Int = 0,
        phase: Int = 0,
        beginOffset: Long = 0,
        endOffset: Long = 0,
        errorMessage: String = "",
        errorCode: Int = 0
    ) = RealTimeTransferStatus().apply {
        this.recordId = recordId
        this.deviceId = devId
        this.status = status
        this.phase = phase
        this.beginOffset = beginOffset
        this.endOffset = endOffset
        this.errorMessage = errorMessage
        this.errorCode = errorCode
    }


    /**
     * 是否仅有一个 Executor
     */
    fun isOnlyOneExecutor(): Boolean {
        return (headExecutor != null && headExecutor == tailExecutor)
    }


    /**
     * 异步更新文件数据，完成后执行 endblock
     */
    fun updateFileData(endblock: (() -> Unit)? = null) {
        scope.launch {
            updateFileDataSync()
            endblock?.invoke()
        }
    }

    /**
     * token 刷新回调
     */
    object TokenCallbackImpl : TokenCallback {
        override fun onToken(
            agentToken: String, recordId: String
        ) {
            L.i(RecordExecutorManager.tag, "KeepAliveBillingManager.start.onSuccess: $agentToken, $recordId")
            KeepAliveBillingManager.addTask(recordId,  agentToken)
        }

        override fun onTokenError(errorCode: String, errorMessage: String, recordId: String) {
            L.i(RecordExecutorManager.tag, "KeepAliveBillingManager.onFailure: $errorCode, $errorMessage, $recordId")
            val recordStatus = RecordExecutorManager.buildTransferStatus(
                recordId = recordId, devId = RecordExecutorManager.currentDeviceId, errorMessage = errorMessage
            )
            when (errorCode) {
                "INSUFFICIENT_QUOTA",
                -> {
                    recordStatus.errorCode = 10081
                    RecordExecutorManager.stop(RecordExecutorManager.currentDeviceId, null)
                }

                "AI_AGENT_NOT_FOUND",
                -> {
                    recordStatus.errorCode = 10002
                    RecordExecutorManager.stop(RecordExecutorManager.currentDeviceId, null)
                }
            }
            RecordListenerKeeper.forwardingListener?.onRealTimeStatus(recordStatus)
        }
    }

    /**
     * aistream状态更新回调
     */
    object AiStreamStateCallbackImpl : AiStreamStateCallback {
        override fun onStateUpdate(
            state: Int, code: Int
        ) {
            val recordStatus = RecordExecutorManager.buildTransferStatus(
                recordId = RecordExecutorManager.recordId,
                devId = RecordExecutorManager.currentDeviceId,
                errorCode = code
            )
            RecordListenerKeeper.forwardingListener?.onRealTimeStatus(recordStatus)
        }

        override fun onStateFailure(
            state: Int, code: Int
        ) {
            val recordStatus = RecordExecutorManager.buildTransferStatus(
                recordId = RecordExecutorManager.recordId,
                devId = RecordExecutorManager.currentDeviceId,
                errorCode = code
            )
            RecordListenerKeeper.forwardingListener?.onRealTimeStatus(recordStatus)
        }
    }

    /**
     * 启动 Token 心跳
     */
    fun startKeepAlive() {
        L.i(tag, "startKeepAlive")
        if (recordParams?.needAsr == true) {
            KeepAliveBillingManager.startKeepAlive(getTaskKey(), TokenCallbackImpl, AiStreamStateCallbackImpl)
        } else {
            KeepAliveBillingManager.stopBilling()
        }
    }

}
