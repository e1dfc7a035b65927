/*
 * Drives real-time speech recognition and translation: startAsrTask registers a task with
 * TransferAsrManager under a numeric managerId, attaches an IAsrListener to it and queues the
 * start of the transfer, and sendTransferData then feeds Base64 audio to that id. Listener
 * callbacks turn engine updates into RealTimeTransferStatus messages held in per-manager queues.
 * handleAsrMessages drains these queues to the most recently registered status callback, and
 * phase-7 markers release queued TTS chunks to ttsListener one at a time. Final recognition and
 * translation texts are written through RecordDbManger. Setup is serialized by transferLock, and
 * transfer starts run one after another from pendingTasks.
 */
package com.calverex.smart.earphone.enhance.asr

import android.text.TextUtils
import android.util.Base64
import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.AudioOutputType
import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.asr.bean.IAsrListener
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.asr.bean.TTSDataBean
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.manager.bean.AsrParam
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getSpeechEvent
import com.calverex.smart.sdk.api.IResultCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ttsListener is a public var, so it can be swapped at any time; each TTS callback reads whatever
 * value it holds at that moment.
 */
class RealTimeTransferImplV2(
    var ttsListener: TTSListener?,
    private val businessType: Int?,
    private val firstText: (String, String) -> Unit,
) {
    /**
     * These hold the first non-null recognition text and the first non-null translation text seen
     * by updateRecordAsr. They are never reset, so firstText fires at most once per instance.
     */
    private var firstAsrText: String? = null
    private var firstTranslateText: String? = null

    private fun updateRecordAsr(
        requestId: String,
        eventVersion: Int,
        asr: String?,
        translate: String?,
        channel: Int?,
    ) {
        // 仅业务类型为1时才触发首条文本回调
        if (businessType != null && businessType == 1) {
            // Example: asr "hi" arrives with translate null, so only firstAsrText is set. A later
            // call brings a translation, firstText("hi", that translation) fires, and from then on
            // this check is false.
            if (firstAsrText == null || firstTranslateText == null) {
                if (firstAsrText == null && asr != null) {
                    firstAsrText = asr
                }
                if (firstTranslateText == null && translate != null) {
                    firstTranslateText = translate
                }
                if (firstAsrText != null && firstTranslateText != null) {
                    firstText(firstAsrText!!, firstTranslateText!!)
                }
            }
        }
        // Each call launches its own IO coroutine, so the database write does not block the
        // listener thread. Its outcome is only logged, and every caller here passes eventVersion
        // 0.
        CoroutineScope(Dispatchers.IO).launch {
            RecordDbManger.getInstance(MicroContext.getApplication())
                .updateAsrResult(requestId, eventVersion, asr, translate, channel, object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        Logger.error(TAG, "updateRecordAsr code:$code, error:$error")
                    }

                    override fun onSuccess() {
                        Logger.debug(TAG, "updateRecordAsr success")
                    }
                })
        }
    }

    private fun addListener(
        audioTag: Int,
        deviceId: String,
        recordId: String,
        requestId: String,
        offset: Int,
        callback: IResultCallback,
        realTimeStatusCallback: (RealTimeTransferStatus) -> Unit,
        latch: CountDownLatch
    ) {
        // One bean per listener is shared by the text and error callbacks, which mutate it in
        // place. It keeps the record, device and offset fields for every message of this task.
        val statusBean = RealTimeTransferStatus().apply {
            this.recordId = recordId
            this.deviceId = deviceId
            this.requestId = requestId
            this.beginOffset = offset.toLong()
            this.endOffset = offset.toLong()
            // -1 stays in place until onError stores a real engine code.
            this.errorCode = -1
            this.channel = audioTag
            this.text = ""
            this.translateText = ""
        }
        // This registers against the id the counter holds right now. That id matches the task just
        // created only because startAsrTask calls this under transferLock, before it increments
        // the counter.
        TransferAsrManager.addListener(managerIdCounter.get(), object : IAsrListener {
            override fun onTextUpdate(
                managerId: Int,
                phase: Int,
                status: Int,
                data: String,
                channel: Int?
            ) {
                // An empty intermediate update (status 1) is dropped, but an empty final (status
                // 2) still goes through so that the final handling below runs.
                if (TextUtils.isEmpty(data) && status == 1) {
                    Logger.info(TAG, "$requestId text is empty")
                    return
                }
                // Phase 2 updates are always passed on. Other phases are passed on only when
                // AsrRespComparator.isDuplicateText returns false for this requestId and phase.
                if (phase == 2 || !AsrRespComparator.isDuplicateText(requestId, phase, data)) {
                    statusBean.apply {
                        this.asrId = managerId.toLong()
                        this.status = status
                        this.phase = phase
                        // Phase 4 carries recognized text and phase 5 carries translated text;
                        // other phases only change phase and status.
                        when (phase) {
                            4 -> {
                                this.text = data
                            }

                            5 -> {
                                this.translateText = data
                                this.translateStatus = status
                            }
                        }
                        channel?.let {
                            this.channel = it
                        }
                    }
                    // The message is queued and the queues are drained at once, so statusCallback
                    // sees the messages of each manager in arrival order.
                    cacheStatusUpdate(managerId, statusBean)
                    handleAsrMessages()
                }
                // On a final recognition result, an empty payload falls back to the last phase-4
                // text AsrRespComparator holds for this request. Only a non-empty text is
                // persisted, and the stored text for the phase is removed afterwards.
                if (phase == 4 && status == 2) {
                    getSpeechEvent()?.onAsrResult(requestId, data)
                    if (data.isEmpty()) {
                        getSpeechEvent()?.onPause()
                        if (AsrRespComparator.getLastText(requestId, 4).isNotEmpty()) {
                            updateRecordAsr(
                                requestId,
                                0,
                                AsrRespComparator.getLastText(requestId, 4),
                                null,
                                channel
                            )
                        }
                    } else {
                        updateRecordAsr(requestId, 0, data, null, channel)
                    }
                    AsrRespComparator.removeText(requestId, 4)
                }
                // The final translation is handled the same way, except that an empty payload
                // signals onIdle instead of onPause.
                if (phase == 5 && status == 2) {
                    getSpeechEvent()?.onTranslation(requestId, data)
                    if (data.isEmpty()) {
                        getSpeechEvent()?.onIdle()
                        if (AsrRespComparator.getLastText(requestId, 5).isNotEmpty()) {
                            updateRecordAsr(
                                requestId,
                                0,
                                null,
                                AsrRespComparator.getLastText(requestId, 5),
                                channel
                            )
                        }
                    } else {
                        updateRecordAsr(requestId, 0, null, data, channel)
                    }
                    AsrRespComparator.removeText(requestId, 5)
                }
            }

            override fun onStatusUpdate(
                managerId: Int,
                phase: Int,
                status: Int
            ) {
                Logger.debug(TAG, "onStatusUpdate phase:$phase status:$status  managerId:$managerId")
                // A clone is queued so that this phase and status do not overwrite the shared bean
                // that later text updates build on.
                val statusBeanCache = (statusBean.clone() as RealTimeTransferStatus).apply {
                    this.asrId = managerId.toLong()
                    this.status = status
                    this.phase = phase
                }
                cacheStatusUpdate(managerId, statusBeanCache)
                handleAsrMessages()
                // Phase 0 with status 2 ends the task. The engine task is destroyed here, and
                // handleAsrMessages discards this manager's queue after delivering that message.
                if (phase == 0 && status == 2) {
                    destroyAsrTask(managerId, callback)
                }
                if (phase == 7 && status == 1) {
                    ttsListener?.onTtsStart(requestId, audioTag)
                }
                if (phase == 7 && status == 2) {
                    ttsListener?.onTtsEnd(requestId, audioTag)
                }
            }

            override fun onError(
                managerId: Int,
                phase: Int,
                status: Int,
                errorCode: Int,
                errorMessage: String
            ) {
                Logger.error(TAG, "addTransferListener onError code:$errorCode  message:$errorMessage")
                statusBean.apply {
                    this.asrId = managerId.toLong()
                    this.status = status
                    this.phase = phase
                    this.errorCode = errorCode
                    this.errorMessage = errorMessage
                    this.text = ""
                    this.translateText = ""
                }
                callback.onError(errorCode.toString(), errorMessage)
                cacheStatusUpdate(managerId, statusBean)
                handleAsrMessages()
                destroyAsrTask(managerId, callback)
                Logger.debug(TAG_MES, "waitManagerIdQueue remove:$managerId")
                // The queues are removed only after the error has been dispatched above, so
                // statusCallback has already received it. Any TTS chunks not yet flushed are
                // discarded.
                statusQueues[managerId]?.clear()
                statusQueues.remove(managerId)
                ttsQueues[managerId]?.clear()
                ttsQueues.remove(managerId)
            }

            override fun onTTSUpdate(
                requestId: String,
                managerId: Int,
                data: String
            ) {
                // Each TTS chunk is paired with a phase 7, status 1 marker queued just before it.
                // When handleAsrMessages reaches the marker it releases one chunk, which keeps the
                // audio in step with the status messages.
                val statusBeanCache = (statusBean.clone() as RealTimeTransferStatus).apply {
                    this.phase = 7
                    this.status = 1
                    this.text = "tts_data"
                }
                cacheStatusUpdate(managerId, statusBeanCache)
                cacheTtsData(managerId, TTSDataBean(requestId, data, audioTag, deviceId))
                handleAsrMessages()
            }

            // startAsrTask reads lastAsrStartTime to compute the duration it passes to the next
            // manager context.
            override fun getLastAsrFinishTime(): Long {
                return lastAsrFinishTime
            }

            override fun onAsrStart(managerId: Int) {
                lastAsrStartTime = System.currentTimeMillis()
            }

            override fun onAsrFinish(managerId: Int) {
                lastAsrFinishTime = System.currentTimeMillis()
            }

        }, callback)
        // The latch is counted down synchronously, so the caller's await on it does not block.
        latch.countDown()
    }

    /**
     * These maps hold per-managerId state. The parameters and the fetched AsrTask are removed when
     * destroyAsrTask succeeds.
     */
    private val asrParamsMap by lazy {
        ConcurrentHashMap<Int, AsrParam>(5)
    }
    private val asrTaskMap by lazy {
        ConcurrentHashMap<Int, AsrTask>(5)
    }

    /**
     * Maps each requestId to the managerId it was given. Entries are only ever added here, so
     * later lookups by an old requestId still resolve.
     */
    private val managerIdMap by lazy {
        ConcurrentHashMap<String, Int>(5)
    }
    /**
     * Holds the id of the next task. It is read several times under transferLock and incremented
     * only at the end of that block.
     */
    private val managerIdCounter = AtomicInteger(0)
    /**
     * Start requests wait here and run one at a time: each task blocks on its own latch and then
     * calls onTaskFinished to start the next one.
     */
    private val pendingTasks = LinkedBlockingQueue<() -> Unit>()

    @Volatile
    private var taskRunning = false
    /**
     * A single callback is shared by all managers and replaced on each startAsrTask, so queued
     * messages of older tasks go to the newest callback.
     */
    private var statusCallback: ((RealTimeTransferStatus) -> Unit)? = null
    /**
     * The first startAsrTask seeds the finish time, so getLastAsrFinishTime returns a real
     * timestamp even before any recognition has finished.
     */
    private var lastAsrFinishTime = 0L
    private var lastAsrStartTime = 0L

    /**
     * Called by a queued task once its start call has returned. It frees the running slot and runs
     * the next waiting start on the same thread.
     */
    private fun onTaskFinished() {
        taskRunning = false
        runNextPendingTask()
    }

    private fun createAskTask(
        managerContext: ManagerContext,
        latch: CountDownLatch,
        deviceId: String,
    ) {
        // Both outcomes release the latch. Failure releases it directly, and success releases it
        // only after getAsrTask has fetched the task, so startAsrTask's await covers both steps.
        TransferAsrManager.createTask(managerContext, deviceId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                Logger.debug(TAG, "createAsrTask onError:$code $error")
                latch.countDown()
            }

            override fun onSuccess() {
                Logger.debug(TAG, "createAsrTask onSuccess")
                getAsrTask(managerIdCounter.get(), latch)
            }
        })
    }

    private fun getAsrTask(
        managerId: Int,
        latch: CountDownLatch,
    ) {
        TransferAsrManager.getTask(managerId, object : IRecordCallBack<AsrTask> {
            override fun onError(code: String?, error: String?) {
                Logger.debug(TAG, "getAsrTask onError:$code $error")
                latch.countDown()
            }

            override fun onSuccess(record: AsrTask) {
                // The task is stored before the latch is released, so it is already in asrTaskMap
                // when startAsrTask continues.
                asrTaskMap[managerId] = record
                latch.countDown()
            }
        })
    }

    private fun destroyAsrTask(
        managerId: Int,
        callback: IResultCallback
    ) {
        // Only a successful destroy clears this id from asrTaskMap and asrParamsMap; a failure is
        // only logged.
        TransferAsrManager.destroyTask(managerId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                Logger.info(TAG, "code: $code, error: $error")
            }

            override fun onSuccess() {
                asrTaskMap.remove(managerId)
                asrParamsMap.remove(managerId)
            }
        })
    }

    private fun startTransfer(
        deviceId: String,
        recordId: String,
        requestId: String,
        offset: Int,
        realTimeStatusCallback: (RealTimeTransferStatus) -> Unit,
        latch: CountDownLatch
    ) {
        getSpeechEvent()?.onSpeechStart(requestId)
        val managerId = managerIdMap[requestId]
        Logger.debug(TAG, "startTransfer managerId:${managerId}, offset:${offset}")
        managerId?.let {
            Logger.debug(TAG_MES, "waitManagerIdQueue add:$managerId")
            // Both outcomes release the latch, which lets the queued task finish and the next
            // start run.
            TransferAsrManager.startTransfer(offset, it, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.debug(TAG, "startTransfer onError:$code $error")
                    // A failed start is reported straight to realTimeStatusCallback as phase 0
                    // with status 4, without passing through the status queues.
                    val statusBean = RealTimeTransferStatus().apply {
                        this.recordId = recordId
                        this.deviceId = deviceId
                        this.asrId = it.toLong()
                        this.requestId = requestId
                        this.status = 4
                        this.phase = 0
                        this.text = ""
                        this.beginOffset = offset.toLong()
                        this.endOffset = offset.toLong()
                        // A non-numeric code is reported as -1.
                        this.errorCode = code?.toIntOrNull() ?: -1
                        this.errorMessage = error
                    }
                    realTimeStatusCallback(statusBean)
                    Logger.debug(TAG_MES, "waitManagerIdQueue remove:$managerId")
                    latch.countDown()
                }

                override fun onSuccess() {
                    latch.countDown()
                }
            })
        }
    }

    /**
     * Checking and setting taskRunning happen together under a lock, so only one queued task runs
     * at a time. The task itself runs outside the lock.
     */
    private fun runNextPendingTask() {
        val task = synchronized(pendingTasks) {
            if (!taskRunning) pendingTasks.poll()?.also { taskRunning = true } else null
        }
        task?.invoke()
    }

    private val transferLock = ReentrantLock()

    fun startAsrTask(
        deviceId: String,
        recordId: String,
        requestId: String,
        recordParams: RecordParamsV2,
        sampleRate: Int,
        channel: Int,
        vadId: String,
        offset: Int,
        audioTag: Int,
        audioOutputType: AudioOutputType,
        param: AsrParam,
        callback: IResultCallback,
        realTimeStatusCallback: (RealTimeTransferStatus) -> Unit
    ) {
        // Seeds the finish time on the very first call, before any recognition has started.
        if (lastAsrFinishTime == 0L) {
            lastAsrFinishTime = System.currentTimeMillis()
        }
        transferLock.withLock {
            // Example: if the last recognition started at 1000 ms and this call comes at 4500 ms,
            // the duration is 3500. It stays 0 until onAsrStart has fired once.
            val duration = if (lastAsrStartTime != 0L) {
                System.currentTimeMillis() - lastAsrStartTime
            } else {
                0L
            }
            val managerContext = AsrExt.buildManagerContext(
                deviceId, recordId, requestId, recordParams, sampleRate, channel, vadId, duration.toInt(),
                audioTag, audioOutputType, managerIdCounter.get()
            )
            // The parameters and the requestId mapping are keyed by the same counter value that
            // the manager context was built with.
            asrParamsMap[managerIdCounter.get()] = param
            managerIdMap[requestId] = managerIdCounter.get()
            val countDownLatch = CountDownLatch(1)
            createAskTask(managerContext, countDownLatch, deviceId)
            // Blocks the caller until creation and fetch report back. A failure also releases the
            // latch, so setup goes on to add the listener either way.
            countDownLatch.await()
            val addLatch = CountDownLatch(1)
            addListener(audioTag, deviceId, recordId, requestId, offset, callback, realTimeStatusCallback, addLatch)
            // Returns at once, because addListener counts the latch down before it returns.
            addLatch.await()
            statusCallback = realTimeStatusCallback
            // The start call is queued rather than run here, so transfers start one at a time and
            // in the order they were set up.
            pendingTasks.offer {
                val latch = CountDownLatch(1)
                startTransfer(deviceId, recordId, requestId, offset, realTimeStatusCallback, latch)
                latch.await()
                onTaskFinished()
            }
            managerIdCounter.incrementAndGet()
        }
        // Runs outside the lock, because the queued task blocks on its own latch. If another start
        // is already running, this returns and the queued task runs later from onTaskFinished.
        runNextPendingTask()
    }

    fun stopTransfer(requestId: String) {
        // An unknown requestId is ignored, and the outcome of the stop request is only logged.
        val managerId = managerIdMap[requestId]
        managerId?.let {
            TransferAsrManager.stopTransfer(it, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.debug(TAG, "stopTransfer onError:$code $error")
                }

                override fun onSuccess() {
                    Logger.debug(TAG, "stopTransfer onSuccess")
                }
            })
        }
    }


    /**
     * A queue is created on the first message for a managerId, including after onError or a phase
     * 0, status 2 message has removed it.
     */
    fun cacheStatusUpdate(managerId: Int, updateBean: RealTimeTransferStatus) {
        statusQueues.getOrPut(managerId) {
            LinkedBlockingQueue()
        }?.offer(updateBean)
        Logger.info(TAG_MES, "managerId:${managerId},cache mes: ${updateBean}")
    }

    fun cacheTtsData(managerId: Int, dataBean: TTSDataBean) {
        ttsQueues.getOrPut(managerId) {
            LinkedBlockingQueue()
        }?.offer(dataBean)
        Logger.info(TAG_MES, "managerId:${managerId},cache tts: ${dataBean}")
    }

    private val statusQueues = ConcurrentHashMap<Int, LinkedBlockingQueue<RealTimeTransferStatus>>()
    private val ttsQueues = ConcurrentHashMap<Int, LinkedBlockingQueue<TTSDataBean>>()

    fun handleAsrMessages() {
        // Entries can be removed while iterating, because ConcurrentHashMap iteration is weakly
        // consistent.
        statusQueues.forEach { (managerId, queue) ->
            if (queue.isEmpty()) {
                return@forEach
            }
            while (queue.isNotEmpty()) {
                val msg = queue.poll()
                // Another thread draining the same queue can empty it between the check and the
                // poll, so a null result is skipped.
                if (msg == null) {
                    kotlin.run {
                        Logger.debug(TAG_MES, "handleAsrMessage msg is null")
                    }
                    continue
                }
                // 阶段7的消息不回调，状态为1时下发缓存的TTS数据
                if (msg.phase == 7) {
                    if (msg.status == 1) {
                        flushTtsQueue(managerId)
                    }
                    continue
                }
                statusCallback?.invoke(msg)
                // The end-of-task message is delivered first. Then this manager's queue is
                // discarded and draining moves on to the next manager.
                if (msg.phase == 0 && msg.status == 2) {
                    queue.clear()
                    statusQueues.remove(managerId)
                    break
                }
            }
        }
    }

    /**
     * Each call polls at most one chunk from this managerId's TTS queue.
     */
    fun flushTtsQueue(managerId: Int) {
        val dataBean = ttsQueues[managerId]?.poll()
        dataBean?.let {
            // The chunk was queued as Base64 text and is decoded with DEFAULT flags before it is
            // handed to the listener.
            ttsListener?.onTtsData(it.requestId, it.audioTag, Base64.decode(it.data, Base64.DEFAULT))
        }
    }

    fun getManagerId(requestId: String): Int {
        // An unknown requestId yields 0, which is also the id the first task receives.
        return managerIdMap[requestId] ?: 0
    }

    fun sendTransferData(requestId: String, data: ByteArray) {
        // Empty buffers are not sent.
        if (data.isEmpty()) return
        val managerId = managerIdMap[requestId]
        Logger.info(TAG,"sendTransferData requestId:${requestId} managerId:${managerId}")
        managerId?.let {
            Logger.info(TAG,"sendTransferData[asrData] size:${data.size} ")
            // Audio is sent Base64-encoded. On failure the buffer is released to ByteArrayPool; on
            // success nothing is released here.
            TransferAsrManager.feedAudio(it, Base64.encodeToString(data, 0), object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.debug(TAG, "sendTransferData onError:$code $error")
                    ByteArrayPool.getInstance().release(data)
                }

                override fun onSuccess() {
                }
            })
        }
    }

    companion object {
        const val TAG = "earphone_enhance_RealTimeTransferImpl"
        const val TAG_MES = "earphone_enhance_RealTimeTransferImpl_asr_mes"
    }

    /**
     * Receives the decoded TTS audio of each chunk, plus start and end notices from phase 7 with
     * status 1 and 2. Each call carries the requestId and the audioTag given to startAsrTask.
     */
    interface TTSListener {
        fun onTtsData(requestId: String, tag: Int, ttsData: ByteArray)
        fun onTtsStart(requestId: String, tag: Int)
        fun onTtsEnd(requestId: String, tag: Int)
    }

    /**
     * Releases and destroys every fetched task, then clears the parameters, tasks and TTS chunks.
     * The status queues, managerIdMap and the counter are kept, so new ids continue from where the
     * counter stands.
     */
    fun resetAndClearAsrTask() {
        asrTaskMap.forEach {
            it.value.release()
            destroyAsrTask(it.key, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Logger.debug(TAG, "onDestroy onError:$code $error")
                }

                override fun onSuccess() {
                    Logger.debug(TAG, "onDestroy onSuccess")
                }
            })
        }
        asrParamsMap.clear()
        asrTaskMap.clear()
        ttsQueues.clear()
    }

}
