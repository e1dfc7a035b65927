/*
 * Runs speech-to-text tasks one after another and hands their status updates to the caller in the
 * order the tasks started. startAsrTask holds a lock while it builds a ManagerContext, gives the
 * task the current counter value as its id and maps the requestId to that id. It then creates the
 * task, registers a listener with TransferAsrManager and queues the transfer start, so runNextTask
 * starts transfers one at a time. Listener events are copied into pendingDataMap by id, and
 * dispatchPendingUpdates releases them only for the current id, moving on when an update with
 * phase 0 and status 2 arrives. Finished recognized and translated text is written to the record
 * database.
 */
package com.calverex.smart.efficiency.translation.asr

import android.util.Base64
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.efficiency.translation.api.bean.RealTimeStatusUpdateBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.asr.bean.IAsrListener
import com.calverex.smart.efficiency.translation.asr.bean.ManagerContext
import com.calverex.smart.efficiency.translation.bean.UpdateAsrRecordParam
import com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger
import com.calverex.smart.sdk.api.IResultCallback
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 异步语音转写服务
 */
object AsrImpl {
    private const val TAG = "efficiency_translation_AsrImpl"

    /**
     * Receives every update that dispatchPendingUpdates releases. Each startAsrTask call replaces
     * it, so the updates of all tasks go to the callback passed most recently.
     */
    private var statusCallback: ((RealTimeStatusUpdateBean) -> Unit)? = null
    // Plain fields: a lazy delegate's getter would clash with getAsrTaskMap()/getManagerIdMap() below.
    private val asrTaskMap: ConcurrentHashMap<Int, AsrTask> = ConcurrentHashMap(5)

    /**
     * Maps each requestId to the id it got in startAsrTask. A repeated requestId overwrites the
     * earlier id, and stopTransfer and sendTransferData reach a task only through this map.
     */
    private val managerIdMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap(5)

    // 管理器ID计数器（线程安全）
    private val managerIdCounter = AtomicInteger(0)

    // 任务队列（阻塞队列确保有序执行）
    private val taskQueue = LinkedBlockingQueue<() -> Unit>()

    // 任务执行标志
    @Volatile
    private var taskRunning = false

    // 线程锁
    private val transferLock = ReentrantLock()

    // 待处理的数据，按 managerId 排序分组
    private val pendingDataMap = TreeMap<Int, LinkedBlockingQueue<RealTimeStatusUpdateBean>>()

    /**
     * Holds ids in the order their transfers were started. Its head becomes the next id whose
     * cached updates may be delivered.
     */
    private val waitManagerIdQueue = LinkedBlockingQueue<Int>()

    /**
     * Holds the id whose cached updates are being delivered now. Minus one means none, and
     * dispatchPendingUpdates then takes the next id from waitManagerIdQueue.
     */
    private var currentWaitManagerId = -1

    interface TTSListener {

    }

    /**
     * Every id used here comes from managerIdCounter while transferLock is held, and the counter
     * is raised only at the end. The context, map entry, fetched task and listener therefore share
     * one id; for example, the first call uses 0 and leaves the counter at 1.
     */
    fun startAsrTask(
        params: TranslateTaskParams,
        recordId: String,
        requestId: String,
        vadId: Int,
        offset: Int,
        channel: Int,
        callback: IResultCallback,
        realTimeStatusCallback: (RealTimeStatusUpdateBean) -> Unit
    ) {
        transferLock.lock()
        try {
            var managerContext =
                getManagerContext(params, recordId, requestId, vadId, offset, channel)
            //创建RequestId和managerId映射
            getManagerIdMap()[requestId] = managerIdCounter.get()
            //创建asrTask
            var countDownLatch = CountDownLatch(1)
            createAsrTask(managerContext, countDownLatch)
            // Blocks until creation fails or the created task has been fetched, because
            // createAsrTask counts the latch down in both cases. The calling thread holds
            // transferLock while it waits.
            countDownLatch.await()

            //添加监听
            countDownLatch = CountDownLatch(1)
            addListener(recordId, requestId, vadId, channel, callback, realTimeStatusCallback, countDownLatch)
            // addListener counts this latch down itself before it returns, so this wait returns at
            // once.
            countDownLatch.await()
            L.i(TAG,"addListener success")

            statusCallback = realTimeStatusCallback

            // The queued step keeps the single running slot until TransferAsrManager answers the
            // start, and only then lets the next queued transfer begin.
            taskQueue.offer {
                val transferLatch = CountDownLatch(1)
                startTransfer(recordId, requestId, realTimeStatusCallback, transferLatch)
                transferLatch.await()
                finishCurrentTask()
            }
            managerIdCounter.incrementAndGet()
        } finally {
            transferLock.unlock()
        }
        // Runs outside the lock; if a transfer is already running, the new one stays queued until
        // finishCurrentTask.
        runNextTask()
    }

    /**
     * The id enters waitManagerIdQueue before the start call, so its updates already have a place
     * in the delivery order if they arrive before the start is answered.
     */
    private fun startTransfer(
        recordId: String,
        requestId: String,
        realTimeStatusCallback: (RealTimeStatusUpdateBean) -> Unit,
        countDownLatch: CountDownLatch
    ) {
        val managerId = getManagerIdMap()[requestId]
        L.i(TAG, "startTransfer managerId:$managerId")
        managerId?.let { aid ->
            waitManagerIdQueue.put(aid)
            L.i("${TAG}_asr_mes", "waitManagerIdQueue add:$aid")
            //开始asr转写任务
            TransferAsrManager.startTransfer(aid, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.i(TAG, "startTransfer onError:$code $error")
                    val updateBean = RealTimeStatusUpdateBean()
                    updateBean.recordId = recordId
                    updateBean.asrId = aid.toLong()
                    updateBean.requestId = requestId
                    updateBean.status = 4 // asr处理异常
                    updateBean.phase = 0
                    updateBean.text = ""
                    // A null or non-numeric code maps to minus one.
                    updateBean.errorCode = code?.toIntOrNull() ?: -1
                    updateBean.errorMessage = error
                    // This failure bean goes straight to the given callback without being cached,
                    // so it is not held behind other ids.
                    realTimeStatusCallback.invoke(updateBean)
                    // On a start failure, the id is taken out of the wait queue so delivery does
                    // not wait for it. If it is already current, delivery moves to the next id.
                    waitManagerIdQueue.remove(aid)
                    L.i("${TAG}_asr_mes", "waitManagerIdQueue remove:$aid")
                    if (currentWaitManagerId == aid) {
                        currentWaitManagerId = waitManagerIdQueue.poll() ?: -1
                        dispatchPendingUpdates()
                    }
                    // Counting down on failure as well lets the queued step finish and the next
                    // transfer start.
                    countDownLatch.countDown()
                }

                override fun onSuccess() {
                    L.i(TAG, "startTransfer onSuccess")
                    countDownLatch.countDown()
                }
            })
        }
    }

    private fun getManagerContext(
        params: TranslateTaskParams,
        recordId: String,
        requestId: String,
        vadId: Int,
        offset: Int,
        channel: Int
    ): ManagerContext {
        val relationService =
            MicroContext.getService<AbsRelationService>(AbsRelationService::class.java.name)
        // homeId falls back to 0 when no relation service is returned.
        var homeId = relationService?.getCurrentHomeId() ?: 0L
        val dicts = HashMap<String, String>()
        dicts["needTranslate"] = "true"
        dicts["recordId"] = recordId
        dicts["vadId"] = vadId.toString()
        dicts["offset"] = offset.toString()
        val inLang: String
        val outLang: String
        // Channel 0 recognizes the original language and translates into the target language; any
        // other value swaps the pair, so channel 1 recognizes the target language and translates
        // into the original.
        if (channel == 0) {
            inLang = params.originalLanguage
            outLang = params.targetLanguage
        } else {
            inLang = params.targetLanguage
            outLang = params.originalLanguage
        }
        // The arguments are positional and follow ManagerContext's constructor order. The id is
        // the current counter value, the same one startAsrTask maps to the requestId.
        var managerContext = ManagerContext(
            managerIdCounter.get(),
            requestId,
            "",
            params.agentId ?: "",
            inLang,
            outLang,
            16000,
            1,
            "opus",
            false,
            true,
            true,
            false,
            true,
            false,
            homeId.toString(),
            params.deviceId,
            dicts,
            params.dataTimeout,
            channel
        )
        L.i(TAG, "getManagerContext managerContext:$managerContext")
        return managerContext
    }

    private fun addListener(
        recordId: String,
        requestId: String,
        asrId: Int,
        channel: Int,
        callback: IResultCallback,
        realTimeStatusCallback: (RealTimeStatusUpdateBean) -> Unit,
        countDownLatch: CountDownLatch
    ) {
        // One bean instance holds the latest values of this listener. Each event caches a copy of
        // it, so queued entries keep the values they had when they were cached.
        val updateBean = RealTimeStatusUpdateBean()
        updateBean.recordId = recordId
        updateBean.requestId = requestId
        updateBean.asrId = asrId.toLong()
        updateBean.channel = channel
        // Registers the listener under the current counter value, which still equals the id of the
        // task just created because the counter rises only after startAsrTask's steps finish.
        TransferAsrManager.addListener(managerIdCounter.get(), object : IAsrListener {
            override fun onTextUpdate(managerId: Int, phase: Int, status: Int, data: String) {
                updateBean.asrId = managerId.toLong()
                updateBean.phase = phase
                updateBean.status = status
                updateBean.text = data
                // Caching before dispatching keeps this update behind the updates of earlier ids
                // that have not finished yet.
                cacheStatusUpdate(managerId, copyUpdateBean(updateBean))
                dispatchPendingUpdates()
                // 转译完成
                if (phase == 4 && status == 2) {
                    // Saves the recognized text as the asr field. The first non-empty final text
                    // also becomes fileName and stays until reset.
                    updateRecordAsr(requestId, null, data, null)
                    if (fileName == null && data.isNotEmpty()) {
                        fileName = data
                        L.i(TAG, "fileName:$fileName")
                    }
                    L.i(TAG, "asr text:$data")
                }
                //翻译完成
                if (phase == 5 && status == 2) {
                    // Saves the translated text as the translate field of the same record.
                    updateRecordAsr(requestId, null, null, data)
                    L.i(TAG, "skill text:$data")
                }
            }

            override fun onTTSUpdate(managerId: Int, data: String) {

            }

            override fun onStatusUpdate(managerId: Int, phase: Int, status: Int) {
                updateBean.asrId = managerId.toLong()
                updateBean.phase = phase
                updateBean.status = status
                //开始转译
                val trans = phase == 5 && status == 1
                if (trans) {
                    // When translation starts, the text left over from recognition is cleared so
                    // the cached copy carries no old text.
                    updateBean.text = ""
                }
                cacheStatusUpdate(managerId, copyUpdateBean(updateBean))
                dispatchPendingUpdates()

                // Phase 0 with status 2 is the same marker that dispatchPendingUpdates uses to
                // move on to the next id.
                val finish = (phase == 0 && status == 2)
                //释放资源
                if (finish) {
                    L.i(TAG, "$managerId task finish")
                    destroyTransfer(managerId, callback)
                }
            }

            override fun onError(
                managerId: Int,
                phase: Int,
                status: Int,
                errorCode: Int,
                errorMessage: String
            ) {
                L.i(TAG, "onError")
                updateBean.asrId = managerId.toLong()
                updateBean.phase = phase
                updateBean.status = status
                updateBean.text = ""
                updateBean.errorCode = errorCode
                updateBean.errorMessage = errorMessage
                // The given callback hears the error directly, whether or not this id is the one
                // being delivered.
                callback.onError(errorCode.toString(), errorMessage)
                cacheStatusUpdate(managerId, copyUpdateBean(updateBean))
                dispatchPendingUpdates()
                //释放资源
                destroyTransfer(managerId, callback)
                waitManagerIdQueue.remove(managerId)
                L.i("${TAG}_asr_mes", "waitManagerIdQueue remove:$managerId")
                // If this id is current, its cached updates, including the error, have just been
                // flushed, and the next waiting id becomes current. Otherwise its cached updates,
                // including the error, are dropped without being delivered.
                if (currentWaitManagerId == managerId) {
                    dispatchPendingUpdates()
                    pendingDataMap.remove(managerId)
                    val nextManagerId = waitManagerIdQueue.poll()
                    currentWaitManagerId = nextManagerId ?: -1
                    L.i("${TAG}_asr_mes", "err,waitManagerIdQueue poll:$nextManagerId")
                } else {
                    pendingDataMap[managerId]?.clear()
                    pendingDataMap.remove(managerId)
                }
            }
        }, callback)
        countDownLatch.countDown()
    }

    private fun createAsrTask(managerContext: ManagerContext, countDownLatch: CountDownLatch) {
        // On success the task is fetched before the latch is released. startAsrTask therefore
        // continues only after asrTaskMap holds the entry or the fetch has failed.
        TransferAsrManager.createAsrTask(managerContext, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.i(TAG, "createAsrTask onError:$code $error")
                countDownLatch.countDown()
            }

            override fun onSuccess() {
                L.i(TAG, "createAsrTask onSuccess")
                getAsrTask(managerIdCounter.get(), countDownLatch)
            }
        })
    }

    fun stopTransfer(requestId: String) {
        val managerId = getManagerIdMap()[requestId]
        // An unknown requestId does nothing, and the result is only logged.
        managerId?.let { aid ->
            TransferAsrManager.stopTransfer(aid, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.i(TAG, "stopTransfer onError:$code $error")
                }

                override fun onSuccess() {
                    L.i(TAG, "stopTransfer onSuccess")
                }
            })
        }

    }

    fun sendTransferData(requestId: String, data: ByteArray) {
        val managerId = getManagerIdMap()[requestId]
        L.i(TAG, "sendTransferData requestId:$requestId managerId:$managerId")
        managerId?.let {
            L.i(TAG, "sendTransferData[asrData] size:${data.size}")
            // With Base64.DEFAULT, longer output contains line breaks.
            val asrData = Base64.encodeToString(data, Base64.DEFAULT)
            TransferAsrManager.sendAudioData(it, asrData, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.i(TAG, "sendTransferData onError:$code $error")

                }

                override fun onSuccess() {
                    L.i(TAG, "sendTransferData onSuccess")
                }
            })
        }
    }

    private fun getAsrTask(managerId: Int, countDownLatch: CountDownLatch) {
        // Counts the latch down on both outcomes, but stores the task in asrTaskMap only on
        // success.
        TransferAsrManager.getAsrTask(managerId, object : ITranslateCallBack<AsrTask> {
            override fun onSuccess(record: AsrTask) {
                getAsrTaskMap()[managerId] = record
                L.i(TAG, "getAsrTask onSuccess")
                countDownLatch.countDown()
            }

            override fun onError(code: String?, error: String?) {
                L.i(TAG, "getAsrTask onError:$code $error")
                countDownLatch.countDown()
            }
        })
    }

    private fun destroyTransfer(managerId: Int, callback: IResultCallback) {
        // On success the task leaves asrTaskMap. On failure the entry stays and the error is
        // passed to the given callback.
        TransferAsrManager.releaseAsrTask(managerId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                getAsrTaskMap().remove(managerId)
            }
        })
    }

    private fun updateRecordAsr(
        requestId: String,
        duration: Long?,
        asr: String?,
        translate: String?
    ) {
        // The listener passes exactly one of asr or translate as non-null. Each call starts a new
        // IO coroutine, so the listener thread does not wait for the database.
        val updateParams = UpdateAsrRecordParam(requestId, duration, asr, translate, 0)
        CoroutineScope(Dispatchers.IO).launch {
            val config = MicroContext.getApplication()
            val manger = RecordDbManger.getInstance(config)
            manger.updateAsrResult(updateParams, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    L.e("${TAG}_endTime", "updateRecordAsr code:" + code + ", error:" + error)
                }

                override fun onSuccess() {
                    L.i("${TAG}_endTime", "updateRecordAsr success")
                }
            })
        }
    }

    private fun getAsrTaskMap(): ConcurrentHashMap<Int, AsrTask> {
        return asrTaskMap
    }

    private fun getManagerIdMap(): ConcurrentHashMap<String, Int> {
        return managerIdMap
    }

    private fun copyUpdateBean(source: RealTimeStatusUpdateBean): RealTimeStatusUpdateBean {
        // Starts from a new bean and copies only the listed fields; any other field of
        // RealTimeStatusUpdateBean keeps its default value in the copy.
        val copy = RealTimeStatusUpdateBean()
        copy.recordId = source.recordId
        copy.requestId = source.requestId
        copy.asrId = source.asrId
        copy.channel = source.channel
        copy.phase = source.phase
        copy.status = source.status
        copy.text = source.text
        copy.errorCode = source.errorCode
        copy.errorMessage = source.errorMessage
        return copy
    }

    private fun finishCurrentTask() {
        // Clears the flag before polling, so runNextTask on this same thread can start the next
        // queued transfer.
        taskRunning = false
        runNextTask()
    }

    private fun runNextTask() {
        // The flag is checked and set together under a lock, so only one caller starts a task.
        val task = synchronized(taskQueue) {
            if (!taskRunning) {
                taskQueue.poll()?.also { taskRunning = true }
            } else {
                null
            }
        }
        // Invokes the task outside the lock, so a step that blocks on its latch does not hold
        // taskQueue's monitor.
        task?.invoke()
    }

    /**
     * Holds the first non-empty final recognized text since the last reset, or null.
     */
    private var fileName: String? = null

    fun cacheStatusUpdate(managerId: Int, updateBean: RealTimeStatusUpdateBean) {
        // Creates the queue for an id the first time that id is seen, so updates for one id keep
        // their arrival order.
        var cacheQueue = pendingDataMap[managerId]
        if (cacheQueue == null) {
            cacheQueue = LinkedBlockingQueue()
            pendingDataMap[managerId] = cacheQueue
        }
        cacheQueue.offer(updateBean)
        L.i("${TAG}_asr_mes", "managerId:$managerId,cache mes: $updateBean")
    }

    /**
     * 按 managerId 顺序分发缓存的状态更新
     */
    fun dispatchPendingUpdates() {
        // With no current id, the oldest started id becomes current. If none is waiting, the value
        // stays minus one and updates keyed by ids from managerIdCounter, which start at zero,
        // remain cached.
        if (currentWaitManagerId == -1) {
            val nextManagerId = waitManagerIdQueue.poll()
            currentWaitManagerId = nextManagerId ?: -1
            L.i("${TAG}_asr_mes", "waitManagerIdQueue poll:$nextManagerId")
        }
        // Example: ids 0 and 1 are waiting and the current id is -1. Updates for 1 arrive first, 0
        // becomes current, key 1 is above it, and the loop stops with those updates held. When 0
        // later delivers phase 0 with status 2, 1 becomes current, key 0 is removed, and the next
        // pass delivers 1's held updates.
        while (pendingDataMap.isNotEmpty()) {
            val firstEntry = pendingDataMap.firstEntry()
            L.i(
                "${TAG}_asr_mes",
                "firstEntry.key:${firstEntry.key},currentWaitManagerId:$currentWaitManagerId"
            )
            // Entries with a managerId lower than the one being waited for belong to tasks that
            // are already past, so their queued updates are dropped and the loop moves on to the
            // next entry.
            if (firstEntry.key < currentWaitManagerId) {
                pendingDataMap[firstEntry.key]?.clear()
                pendingDataMap.remove(firstEntry.key)
                continue
            }
            // A key above the current id, or an empty queue for it, ends the loop, so later ids
            // keep waiting.
            if (firstEntry.key == currentWaitManagerId && firstEntry.value.isNotEmpty()) {
                while (firstEntry.value.isNotEmpty()) {
                    val updateBean = firstEntry.value.poll()
                    if (updateBean != null) {
                        statusCallback?.invoke(updateBean)
                        // The finish marker ends this id. Updates queued after it are dropped
                        // along with the entry, and the outer loop continues with the next id.
                        if (updateBean.phase == 0 && updateBean.status == 2) {
                            val nextManagerId = waitManagerIdQueue.poll()
                            currentWaitManagerId = nextManagerId ?: -1
                            L.i("${TAG}_asr_mes", "task finish,waitManagerIdQueue poll:$nextManagerId")
                            pendingDataMap.remove(firstEntry.key)
                            break
                        }
                    }
                }
            } else {
                break
            }
        }
    }

    fun getFileNameOrEmpty(): String {
        // Returns an empty string when no final recognized text has arrived since the last reset.
        return fileName ?: ""
    }

    fun reset() {
        // Clears the delivery position and the wait queue. pendingDataMap, the requestId map and
        // managerIdCounter are left as they are, so ids keep rising across resets.
        fileName = null
        currentWaitManagerId = -1
        waitManagerIdQueue.clear()
    }

}
