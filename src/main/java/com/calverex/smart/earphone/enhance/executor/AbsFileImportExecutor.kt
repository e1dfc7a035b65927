/*
 * Base class for importing one injected audio file. startImport starts a write coroutine that
 * drains writeChannel, creates the subclass task and starts it. Audio chunks arrive through
 * onAudioChunk or onReceive and are handed to processBytes; subclasses push bytes into
 * sendToWriteQueue, and the write job passes them in order to writeToFile. Import, Success and
 * Failed states go out through one StateFlow. Completion, errors and cancel all end in release,
 * which cancels the scope; any later launch in that scope never runs its body.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.api.IFileImportExecutor
import com.calverex.smart.earphone.enhance.api.IFileImportTask
import com.calverex.smart.earphone.enhance.bean.TaskStatus
import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo
import com.calverex.smart.earphone.enhance.manager.FileImportDbManager
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class AbsFileImportExecutor(
    file: InjectedAudioFile,
    protected val recordId: String
) : IFileImportExecutor, IAudioFileImporterReceiver {

    protected val audioFile: InjectedAudioFile = file

    protected val dbManager = FileImportDbManager()

    private var task: IFileImportTask? = null
    /**
     * SupervisorJob keeps a failing child from cancelling its siblings. release cancels the whole
     * scope at once.
     */
    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * 导入状态流，用于向外暴露导入过程中的状态信息。
     */
    private val statusState = MutableStateFlow<TaskStatusInfo?>(null)

    /**
     * A StateFlow holds only the latest status, so a slow collector can miss statuses in between,
     * such as Importing before Failed.
     */
    private val statusFlow: SharedFlow<TaskStatusInfo?> = statusState.asStateFlow()

    override fun getStatusFlow(): SharedFlow<TaskStatusInfo?> = statusFlow

    /**
     * 写入数据的协程通道，容量200
     */
    protected val writeChannel = Channel<ByteArray>(200)

    /**
     * 数据写入任务的引用
     */
    protected var writeJob: Job? = null
        /**
         * Only startWriteJob sets this and only release clears it.
         */
        private set

    /**
     * 待处理数据计数，接收数据时递增。
     */
    protected val processingCount = AtomicInteger(0)

    /**
     * Guards only onReceive. onAudioChunk does not take it, so chunks from the two paths are not
     * ordered against each other.
     */
    private val receiveMutex = Mutex()

    /**
     * 音频波形振幅数据。
     */
    protected val amplitudes = mutableListOf<Float>()

    override fun startImport() {
        // Cleared before canStart, so a refused start leaves the status at null rather than an old
        // result.
        statusState.value = null

        if (!canStart()) return
        // The consumer starts before the task exists, so chunks produced as soon as the task
        // starts already have a reader.
        startWriteJob()

        task = createTask()

        scope.launch {
            try {
                publishStatus(TaskStatusInfo(TaskStatus.Importing))
                task?.start()
            } catch (e: Exception) {
                L.e(getTaskTag(), "Failed to start import: ${e.message}")
                // A start failure publishes Failed with code 10001 and releases everything.
                onImportError(10001, e.message ?: "Unknown error")
            }
        }
    }

    override fun onImportError(errorCode: Int?, errorMsg: String?) {
        publishStatus(TaskStatusInfo(TaskStatus.Failed, errorCode = errorCode, error = errorMsg))
        // This may run on the write job inside scope; release then cancels the coroutine that
        // called it.
        release()
    }

    override fun cancel() {
        release()
    }

    /**
     * Runs on the caller's coroutine, so while processBytes waits on a full 200-slot channel, the
     * producer waits too. A failing chunk is logged and dropped, and the import goes on.
     */
    override suspend fun onAudioChunk(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        try {
            processingCount.incrementAndGet()
            processBytes(bytes)
        } catch (e: Exception) {
            L.e(getTaskTag(), "Process data error: ${e.message}")
        }
    }

    override fun onComplete() {
        L.d(getTaskTag(), "Import complete")
        scope.launch {
            try {
                // Because of finally, release runs after both success and failure. Any exception
                // from finishImport becomes a Failed status with a null code.
                finishImport()
            } catch (e: Exception) {
                L.e(getTaskTag(), "onImportComplete error: ${e.message}")
                publishStatus(TaskStatusInfo(TaskStatus.Failed, errorCode = null, error = e.message ?: "Unknown error"))
            } finally {
                // 是不是需要将释放逻辑封装到 finishImport 中？
                release()
            }
        }
    }

    /**
     * Publishes nothing and does not release, so the task may keep delivering data.
     */
    override fun onError(errorCode: String?, errorMsg: String?) {
        //可恢复异常（如连接断开），仅记录日志，给予重试机会
        L.e(getTaskTag(), "Recoverable error: $errorCode - $errorMsg")
    }

    override fun onReceive(bytes: ByteArray) {
        if (bytes.isEmpty()) return
        // Unlike onAudioChunk, processing happens on a new coroutine and the caller does not
        // wait; the mutex keeps chunks processed in arrival order.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            receiveMutex.withLock {
                try {
                    processingCount.incrementAndGet()
                    processBytes(bytes)
                } catch (e: Exception) {
                    L.e(getTaskTag(), "Process data error: ${e.message}")
                }
            }
        }
    }

    protected fun notifySuccess(fileName: String?, amplitudeString: String?) {
        // Adds recordId so collectors can match the result to its record.
        publishStatus(TaskStatusInfo(TaskStatus.Success, fileName, amplitudeString = amplitudeString, recordId = recordId))
    }

    protected fun publishStatus(statusInfo: TaskStatusInfo) {
        statusState.value = statusInfo
    }

    /**
     * 将数据送入写队列，空数据直接忽略。
     */
    protected suspend fun sendToWriteQueue(data: ByteArray) {
        if (data.isEmpty()) return
        try {
            // Suspends while 200 chunks are waiting. After release closes the channel, data is
            // dropped with a log line.
            writeChannel.send(data)
        } catch (_: ClosedSendChannelException) {
            L.d(getTaskTag(), "Write channel closed, data dropped")
        }
    }

    protected fun startWriteJob() {
        // 注意：写 Job 使用 Dispatchers.Default (IO 文件操作亦使用 Default 或 IO 均可)
        writeJob = scope.launch(Dispatchers.Default) {
            try {
                // The loop ends when the channel is closed and drained, or at the first write
                // error.
                for (data in writeChannel) {
                    try {
                        writeToFile(data)
                    } catch (e: Exception) {
                        L.e(getTaskTag(), "Write error: ${e.message}")
                        // 这是一个致命 UNRECOVERABLE 错误：文件写入失败
                        onImportError(10001, e.message ?: "Write failed")
                        // The first failed write stops all further writes, and the chunks still
                        // queued are never written.
                        break
                    }
                }
            } catch (e: Exception) {
                L.e(getTaskTag(), "Write job error: ${e.message}")
            }
        }
    }

    private fun release() {
        // The task stops first, so no new chunks arrive while the writer and channel are torn
        // down. Repeated calls find both task and writeJob already null.
        task?.stop()
        task = null
        // Cancelling the writer drops any chunks still buffered in the channel.
        writeJob?.cancel()
        writeJob = null
        try {
            writeChannel.close()
        } catch (e: Exception) {
            // Already closed
        }
        scope.cancel()
    }

    protected abstract fun canStart(): Boolean

    abstract fun createTask(): IFileImportTask

    abstract fun getTaskTag(): String

    /**
     * Called once for each non-empty chunk, after processingCount is incremented.
     */
    protected abstract suspend fun processBytes(bytes: ByteArray)

    /**
     * Called by onComplete before release.
     */
    protected abstract suspend fun finishImport()

    /**
     * Runs only on the write job, one chunk at a time in channel order.
     */
    @Throws(IOException::class)
    protected abstract suspend fun writeToFile(data: ByteArray)


}
