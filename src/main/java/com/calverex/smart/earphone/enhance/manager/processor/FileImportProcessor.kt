package com.calverex.smart.earphone.enhance.manager.processor

import android.net.Uri
import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.audio.utils.getEarphoneDir
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.bean.TaskStatus
import com.calverex.smart.earphone.enhance.api.IFileImportExecutor
import com.calverex.smart.earphone.enhance.api.bean.FailedFileInfo
import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp
import com.calverex.smart.earphone.enhance.api.listener.IFileImportStatusListener
import com.calverex.smart.earphone.enhance.common.constant.AudioImportConstants
import com.calverex.smart.earphone.enhance.common.util.AudioFileUtils
import com.calverex.smart.earphone.enhance.common.util.StorageMonitor
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.executor.FileImportExecutorFactory
import com.calverex.smart.earphone.enhance.manager.FileImportDbManager
import com.calverex.smart.earphone.enhance.utils.randomId
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * 文件导入处理器（单例）
 *
 * 功能：
 * 1. 批量导入音频文件
 * 2. 统一处理校验错误和导入错误
 * 3. 使用统一状态管理，过程态和结果态同步更新
 * 4. 任务管理：记录和取消队列消费任务
 * 5. 资源管理：在初始化时启动队列消费者，确保资源就绪
 * 6. 异常恢复：检测异常中断状态，自动标记未处理文件
 */
object FileImportProcessor {

    // ========== 成员变量 ==========

    /** 导入状态标记 */
    @Volatile
    private var importing: Boolean = false

    /** 状态监听器 */
    @Volatile
    private var statusListener: IFileImportStatusListener? = null

    /** 数据库管理器 */
    private val dbManager = FileImportDbManager()

    /** 协程作用域 */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** 导入并发限制（全局限制为 1） */
    internal val semaphore = Semaphore(1)

    /** 导入队列通道（可重建） */
    @Volatile
    private var importChannel = Channel<InjectedAudioFile>(Channel.UNLIMITED)

    /** 队列消费者任务列表 */
    private val jobs = mutableListOf<Job>()

    /** 总文件数 */
    private val totalCount = AtomicInteger(0)
    /** 已完成文件数（成功 + 失败） */
    private val completedCount = AtomicInteger(0)

    // ========== 初始化 ==========

    init {
        // 1. 启动存储空间监听
        StorageMonitor.startMonitoring()

        // 2. 启动队列消费者，确保在开始扫描之前资源已就绪
        startQueueConsumers()

        // 3. 观察存储空间
        observeStorageSpace()
    }

    // ========== 存储空间监听 ==========

    /**
     * 观察存储空间
     */
    private fun observeStorageSpace() {
        scope.launch {
            StorageSpaceObserver.observeStorageSpace()
        }
    }

    // ========== 核心导入流程 ==========

    /**
     * 处理文件导入失败
     * 统一处理：数据库操作、完成计数、状态更新
     *
     * @param uri 文件 URI
     * @param timestamp 时间戳
     * @param importFilePath 导入文件路径
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    private suspend fun handleFileImportFailure(
        uri: Uri,
        timestamp: Long,
        importFilePath: String,
        errorCode: Int,
        errorMessage: String
    ) {
        // Failures that arrive after the import has stopped are dropped, so they neither create
        // rows nor move the counters of a batch that was already reset.
        if (!importing) return
        val file = InjectedAudioFile(
            key = InjectedAudioFile.buildKey(uri.toString(), timestamp),
            fileUri = uri.toString(),
            filePath = importFilePath,
            timestamp = timestamp,
            errorCode = errorCode,
            errorMessage = errorMessage
        )
        // Validation failures are written straight away with their error code. They never reach
        // the queue, so they are counted as completed here rather than in handleFileComplete.
        dbManager.insertFiles(listOf(file))
        completedCount.incrementAndGet()
        triggerStatusUpdate()
    }

    /**
     * 处理导入队列的任务循环
     * 持续从通道中获取文件并启动导入任务
     */
    internal suspend fun processImportQueue() {
        // This loop ends only when the channel is closed or the consumer job is cancelled. Each
        // file gets its own child coroutine, so this loop never waits for an import to finish.
        supervisorScope {
            for (file in importChannel) {
                // Every received file is launched as a child of this consumer in a supervisor scope
                // and waits for the semaphore, so files are imported one at a time. Because of the
                // supervisor scope, one failing file does not cancel the others or the consumer.
                launch {
                    ImportQueueItemJob(file)()
                }
            }
        }
    }

    /**
     * 处理单个文件
     * @param file 文件信息
     */
    internal suspend fun processSingleFile(file: InjectedAudioFile) {
        var executor: IFileImportExecutor? = null
        try {

            // 在创建执行器前生成 exportId，用于关联导入文件和导出文件
            val exportId = "ej_PHONE_IMPORT00${randomId()}_${System.currentTimeMillis()}"

            // 1. 创建执行器
            executor = FileImportExecutorFactory.createExecutor(file, exportId)

            // 2. 开始导入
            executor.startImport()

            // 3. 收集状态流
            executor.getStatusFlow()
                .distinctUntilChanged()
                // The executor's flow never completes: the file's collection ends with its
                // Success or Failed status, which still reaches collect.
                .transformWhile { status ->
                    emit(status)
                    status == null || !TaskStatusCompletionCheck(status)
                }
                .catch { error ->
                    // 通知失败
                    handleFileComplete(file, isSuccess = false, error = error.message ?: "Unknown error")
                }
                .collect { status ->
                    // 根据状态更新
                    when (status?.status) {
                        // exportId is the executor's recordId: it names the MP3, becomes the
                        // record's id and links the import to the exported file.
                        TaskStatus.Success, TaskStatus.Failed -> TaskStatusHandler(file, exportId)(status)
                        else -> {
                            // 其他状态：更新进度
                            triggerStatusUpdate()
                        }
                    }
                }
        } catch (e: Exception) {

            // 清理 executor
            executor?.cancel()
            if (e is CancellationException) throw e

            // 通知失败
            handleFileComplete(file, isSuccess = false, error = e.message ?: "Unknown error")
        }
    }

    // ========== 辅助方法 ==========

    /**
     * 处理单个 URI：检查文件、复制到缓存、获取文件信息
     *
     * @param uri 音频文件 URI
     * @param timestamp 时间戳
     * @return InjectedAudioFile 对象，如果校验失败或复制失败则返回 null
     */
    internal suspend fun processSingleUri(
        uri: Uri,
        timestamp: Long
    ): InjectedAudioFile? {
        val context = MicroContext.getApplication()

        return try {

            // 步骤1：检查文件是否可访问和格式是否支持
            val checkResult = checkSingleFile(uri)
            // A non-null pair means validation failed. The first element is the error code and the
            // second is the message.
            if (checkResult != null) {
                handleFileImportFailure(
                    uri,
                    timestamp,
                    "",
                    checkResult.first,
                    checkResult.second
                )
                return null
            }

            // 步骤2：复制到应用私有缓存目录
            val copiedFilePath = AudioFileUtils.copyUriToTempFile(
                context,
                uri
            )
            if (copiedFilePath == null) {
                handleFileImportFailure(
                    uri,
                    timestamp,
                    "",
                    FileImportStatus.FILE_NOT_FOUND.code,
                    "Failed to copy file to temp directory"
                )
                return null
            }
            val importFile = File(copiedFilePath)
            // The copy helper can return a path whose file is missing, so the file is checked
            // again before its path is stored.
            if (!importFile.exists() || !importFile.isFile) {
                handleFileImportFailure(
                    uri,
                    timestamp,
                    copiedFilePath,
                    FileImportStatus.FILE_NOT_FOUND.code,
                    "Temp file not exists or not a file"
                )
                return null
            }


            // 步骤3：获取音频元数据和文件大小
            val metadata = AudioFileUtils.getAudioMetadata(context, uri)
            // Size and duration are read from the source URI, not from the temp copy.
            val fileSize = AudioFileUtils.getFileSize(context, uri)
            val duration = AudioFileUtils.getDuration(context, uri)

            // 步骤4：只创建内存对象，数据库写入在 insertToDatabase 中统一进行
            return InjectedAudioFile(
                key = InjectedAudioFile.buildKey(uri.toString(), timestamp),
                fileUri = uri.toString(),
                filePath = copiedFilePath,
                timestamp = timestamp,
                fileSize = fileSize,
                duration = duration,
                sampleRate = metadata.sampleRate,
                bitrate = metadata.bitrate,
                mimeType = metadata.mimeType,
                channels = metadata.channels
            )
        } catch (e: Exception) {
            // Any failure in validation, copying or reading metadata is reported as
            // FILE_NOT_FOUND, whatever the real cause was.
            e.printStackTrace()
            // 异常情况：使用默认错误码（FILE_NOT_FOUND）
            handleFileImportFailure(
                uri,
                timestamp,
                "",
                FileImportStatus.FILE_NOT_FOUND.code,
                e.message ?: "Unknown error"
            )
            return null
        }
    }

    /**
     * 重置导入状态
     */
    private fun resetImport() {
        totalCount.set(0)
        completedCount.set(0)
        importing = false
        // 关闭尚未关闭的通道
        if (!importChannel.isClosedForSend) {
            // Closing the channel ends the consumer's for loop. It is reopened on demand by
            // resetChannelIfClosed.
            importChannel.close()
        }
        // 取消所有队列消费者任务
        synchronized(jobs) {
            // Cancelling the consumer also cancels the per-file children it launched,
            // because they are children of that job.
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
    }

    /**
     * 启动队列消费者
     */
    private fun startQueueConsumers() {
        synchronized(jobs) {
            // 清空旧任务
            jobs.clear()
            // 启动处理任务
            jobs.add(
                scope.launch {
                    QueueConsumerJob()
                }
            )
        }
    }

    /**
     * 触发批量上传任务
     */
    internal fun triggerBatchUpload() {
        scope.launch {
            BatchUploadTrigger()
        }
    }

    /**
     * 触发状态更新
     *
     * @param failedFiles 失败文件列表（可选，完成时传入）
     * @param totalFileCount 总文件数（可选，导入开始时传入）
     */
    private suspend fun triggerStatusUpdate(
        failedFiles: List<FailedFileInfo>? = null,
        totalFileCount: Int? = 0
    ) {
        // With no listener attached, updates are dropped. The UI catches up through
        // getCurrentImportStatus instead.
        val listener = statusListener ?: run {
            return
        }

        // 使用传入的 totalFileCount，如果没有则使用当前 totalCount
        val totalCount = totalFileCount?.takeIf { it != 0 }
            ?: this.totalCount.get()
        val completedCount = this.completedCount.get()

        // 计算状态
        val status = calculateStatus()
        val event = FileImportStatusEventApp().apply {
            this.status = status
            this.totalFileCount = totalCount
            // successCount carries the completed count, which covers both successes and failures.
            this.successCount = completedCount
            this.failedFiles = failedFiles
        }

        listener.onEvent(event)
    }

    /**
     * 将文件列表添加到队列
     *
     * @param files 文件列表
     */
    private suspend fun addFilesToQueue(files: List<InjectedAudioFile>) {
        // 未在导入中则直接返回
        if (!importing) {
            return
        }

        // When every URI failed validation, nothing reaches handleFileComplete. This branch is
        // then the only path that finishes the batch.
        if (files.isEmpty()) {
            // 没有文件需要入队：若全部文件已完成，直接触发完成流程重置导入状态
            val completed = completedCount.get()
            // The totalCount > 0 check stops an empty call with zero totals from triggering
            // completion.
            if (completed >= totalCount.get() && totalCount.get() > 0) {
                completeImportAndReset()
            }
            return
        }
        // 确保通道是打开的，以便可以向通道发送文件
        resetChannelIfClosed()
        // 逐个添加到 Channel
        files.forEach { file ->
            importChannel.send(file)
        }
    }

    /** Whether an import batch is running. */
    internal fun isImporting(): Boolean = importing

    /**
     * 计算当前状态
     *
     * @return 状态：导入中为 1，否则为 2
     */
    private fun calculateStatus(): Int {
        return when {
            importing -> 1
            else -> 2
        }
    }

    /**
     * 检查单个文件（可访问性和格式校验）
     *
     * @param uri 音频文件 URI
     * @return Pair<错误码, 错误信息>，如果校验通过则返回 null
     */
    private suspend fun checkSingleFile(
        uri: Uri
    ): Pair<Int, String>? {
        val context = MicroContext.getApplication()
        try {
            // 校验 1：文件是否存在且可访问
            val contentResolver = context.contentResolver
            // The stream is opened only to prove the URI is readable, and it is closed at once. A
            // null stream counts as not found.
            contentResolver.openInputStream(uri)?.use {
                // 可以打开，说明文件存在且可访问
            } ?: return FileImportStatus.FILE_NOT_FOUND.let { Pair(it.code, it.msg) }
        } catch (e: Exception) {
            // 文件无法打开，说明文件不存在或无法访问
            return FileImportStatus.FILE_NOT_FOUND.let { Pair(it.code, it.msg) }
        }

        // 校验 2：文件格式是否支持
        val mimeType = AudioFileUtils.getAudioMetadata(context, uri).mimeType

        // 先校验 MIME 类型，不支持时再检查文件扩展名
        if (!AudioImportConstants.isSupportedMimeType(mimeType)) {
            val fileName = AudioFileUtils.getFileNameFromUriString(context, uri.toString())
            if (!AudioImportConstants.isSupportedExtension(fileName)) {
                return FileImportStatus.FORMAT_ERROR.let { Pair(it.code, it.msg) }
            }
        }

        // 校验 3：文件大小是否合理（上限 500 MB）
        val fileSize = AudioFileUtils.getFileSize(context, uri)
        // A size of zero or less, meaning unknown or empty, is treated as a format error rather
        // than a size error.
        if (fileSize <= 0L) {
            return FileImportStatus.FORMAT_ERROR.let { Pair(it.code, it.msg) }
        }
        // 524288000 bytes is 500 × 1024 × 1024, which is 500 MB.
        if (fileSize > 524288000L) {
            return FileImportStatus.FILE_SIZE_TOO_LARGE.let { Pair(it.code, it.msg) }
        }

        // 校验 4：音频时长是否超过限制（上限 5 小时）
        val duration = AudioFileUtils.getDuration(context, uri)
        // 18000000 ms is 5 × 3600 × 1000, which is 5 hours.
        if (duration > 18000000L) {
            return FileImportStatus.FILE_DURATION_TOO_LONG.let { Pair(it.code, it.msg) }
        }

        // 所有校验通过，返回 null 表示校验成功
        return null
    }

    /**
     * 完成导入并重置状态
     */
    private suspend fun completeImportAndReset() {
        // 防止重复执行：如果已经完成导入，直接返回
        if (!importing) {
            return
        }

        // 先设置完成标志，防止重复进入
        importing = false

        // 获取失败文件列表
        val failedFiles = getFailedFilesList()
        // 触发状态更新通知前端
        triggerStatusUpdate(failedFiles)
        // 触发批量上传
        triggerBatchUpload()

        // 删除不完整的 mp3 文件
        withContext(Dispatchers.IO) {
            // This removes every file path still recorded in the import table. Successful rows
            // were already deleted in handleFileComplete, so only leftover temp files from failed
            // or unfinished rows are removed.
            deleteIncompleteMp3FilesJob()
        }

        // 导入完成，重置导入状态和统计计数
        resetImport()
    }

    /**
     * 删除不完整的 mp3 文件
     * 只删除已设置 importFilePath 的文件
     */
    internal suspend fun deleteIncompleteMp3FilesAsync() {
        // 获取所有已设置 importFilePath 的文件
        val allFiles = dbManager.getAllFiles()
        // Rows with no path never got a temp copy, so there is nothing on disk to delete for them.
        val filesToDelete = allFiles.filter {
            !it.importFilePath.isNullOrEmpty()
        }


        // 删除文件系统中的文件
        filesToDelete.forEach { file ->
            runCatching {
                // runCatching keeps one bad path from stopping the deletion of the rest.
                val mp3File = File(file.importFilePath!!)
                if (mp3File.exists() && mp3File.isFile) {
                    mp3File.delete()
                }
            }
        }

    }

    /**
     * 如果通道已关闭，则重建通道并重启队列消费者
     * 在接受新的导入请求时调用此函数
     */
    private fun resetChannelIfClosed() {
        // The rebuild happens only while the channel is closed. Otherwise the live consumer keeps
        // running and no second consumer is started.
        if (importChannel.isClosedForSend) {
            synchronized(jobs) {
                // 取消所有旧任务
                jobs.forEach { it.cancel() }
                jobs.clear()

                // 创建新通道
                importChannel = Channel(Channel.UNLIMITED)

                // 启动新的消费者
                startQueueConsumers()
            }
        }
    }

    /**
     * 查找需要上传的录音记录
     *
     * @return 需要上传的录音记录列表
     */
    internal suspend fun findNeedUploadRecords(): List<RecordFile> {
        return withContext(Dispatchers.IO) {

            // 查询满足条件的录音记录
            findNeedUploadRecordsJob()
        }
    }

    /**
     * 获取失败文件列表
     *
     * @return 失败文件列表
     */
    private suspend fun getFailedFilesList(): List<FailedFileInfo> {
        return dbManager.getFailedFiles().map { file ->
            FailedFileInfo().apply {
                fileName =
                    AudioFileUtils.getFileNameFromUriString(
                        MicroContext.getApplication(),
                        file.fileUri
                    )
                errorCode = file.errorCode ?: 0
                errorMessage = file.errorMessage ?: "Unknown error"
            }
        }
    }

    /**
     * 处理导入完成事件
     *
     * @param file 导入文件
     * @param isSuccess 是否成功
     * @param error 错误信息
     * @param errorCode 错误码
     * @param importFilePath 导入后的文件路径（成功时必填）
     * @param amplitudeString 振幅数据
     * @param recordId 录音记录 ID
     */
    internal suspend fun handleFileComplete(
        file: InjectedAudioFile,
        isSuccess: Boolean,
        error: String? = null,
        errorCode: Int? = null,
        importFilePath: String? = null,
        amplitudeString: String? = null,
        recordId: String? = null
    ) {
        // 1. 更新数据库（失败时更新错误信息，成功时保存录音记录并删除导入记录）
        if (!isSuccess) {
            dbManager.updateErrorInfo(file.key, errorCode, error)
        } else {
            // 成功时将导入的文件信息转换为录音记录并保存
            val context = MicroContext.getApplication()
            val recordDbManger = RecordDbManger.getInstance(context)
            recordDbManger.createRecordFileFromImport(
                file,
                filePath = importFilePath!!,
                content = amplitudeString,
                sourceRecordId = recordId
            )

            // 成功后删除 InjectedAudioFile（已成功导入，不再需要保留导入文件信息）
            dbManager.deleteFile(file.key)
        }

        // 2. 更新进度
        completedCount.incrementAndGet()
        val completed = completedCount.get()
        val total = totalCount.get()

        // 3. 检查是否全部完成，完成后自动重置
        if (completed >= total) {
            // This uses >= and not ==. Extra increments can push completed past total, for example
            // from interruptImportByErrorCode adding failed rows, or from an overlapping batch.
            // Completion still fires once, because completeImportAndReset returns at once when
            // importing is already false.
            completeImportAndReset()
        } else {
            // 未全部完成，触发状态更新通知前端（过程态）
            triggerStatusUpdate()
        }
    }

    /**
     * 导入音频文件（生产者）
     * 负责将 URI 转换为 InjectedAudioFile 对象，并写入数据库
     *
     * @param uris 音频文件列表
     * @return 处理好的 InjectedAudioFile 列表
     */
    suspend fun insertToDatabase(
        uris: List<Uri>
    ): List<InjectedAudioFile> {
        val timestamp = System.currentTimeMillis()

        // Cancellation is caught here as well. A cancelled producer yields an empty list, and
        // processImport continues on with that empty list.
        val result = try {
            insertToDatabaseFlow(uris.asFlow().filter { importingFilterJob(it) }, timestamp)
                .toList()
        } catch (e: CancellationException) {
            emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        // Rows are stored only while the batch is still active. An interrupt during validation
        // leaves the processed files unstored and unqueued.
        if (result.isNotEmpty() && importing) {
            dbManager.insertFiles(result)
        }
        return result
    }

    /**
     * 根据错误码中断导入（公开方法，供外部调用）
     *
     * 功能：
     * 1. 设置导入状态为停止
     * 2. 记录失败文件并更新数据库
     * 3. 触发状态更新通知前端
     * 4. 重置导入状态
     *
     * @param errorCode 错误码
     * @param reason 错误信息
     */
    suspend fun interruptImportByErrorCode(
        errorCode: Int,
        reason: String
    ) {
        // 1. 设置停止标志
        importing = false

        // 2. 关闭通道，防止新文件进入队列
        importChannel.close()

        // 取消所有 Job
        synchronized(jobs) {
            // Jobs are cancelled only after the channel is closed, so the consumer cannot pick up
            // files that were sent in between.
            jobs.forEach { job ->
                job.cancel()
            }
            jobs.clear()
        }

        // 3. 根据错误码更新数据库和统计
        val failedFiles: List<FailedFileInfo>?
        if (errorCode == FileImportStatus.FILE_IMPORT_CANCEL.code) {
            // 主动取消导入：只通知前端
            triggerStatusUpdate()
        } else {
            // 设备异常：更新失败文件的错误信息，并将其数量计入已完成数
            val filesToUpdate = dbManager.getFailedFiles()
            // getFailedFiles defines which rows get the device error code and reason. Those same
            // rows are counted as completed below.
            filesToUpdate.forEach { file ->
                dbManager.updateErrorInfo(file.key, errorCode, reason)
            }

            // Files that were already counted can be counted again here, so completed may exceed
            // total. resetImport then zeroes both counters.
            completedCount.getAndAdd(filesToUpdate.size)
            // 使用失败文件列表通知前端
            failedFiles = getFailedFilesList()
            triggerStatusUpdate(failedFiles)
        }

        deleteIncompleteMp3FilesJob()

        withContext(Dispatchers.IO) {
            interruptImportCleanupJob()
        }

        // 4. 重置导入状态
        resetImport()
    }

    /**
     * 处理导入文件（核心流程）
     *
     * @param uris 音频文件列表
     */
    suspend fun processImport(
        uris: List<Uri>
    ) {

        // 1. 设置导入状态
        importing = true

        // 2. 累加总文件数（在引导前设置，避免文件数量为0时 totalCount 没有值的情况）
        this.totalCount.addAndGet(uris.size)
        // 3. 触发状态更新通知前端（导入开始，立即更新进度）
        triggerStatusUpdate(totalFileCount = uris.size)
        // 阶段 1：引导文件（生产过程）
        val inputFiles = insertToDatabase(uris)


        // 阶段 2：将文件添加到队列（内部已检查通道状态）
        addFilesToQueue(inputFiles)
    }

    /**
     * 重新导入文件
     *
     * 功能：根据 URI 列表重新导入文件
     * 如果当前通道已关闭，会重新创建通道和启动消费者
     *
     * @param uris 要重新导入的文件 URI 列表
     */
    suspend fun reimportFiles(
        uris: List<Uri>
    ) {

        // 1. 设置导入状态
        importing = true

        // 2. 累加总文件数（在引导前设置，避免文件数量为0时 totalCount 没有值的情况）
        this.totalCount.addAndGet(uris.size)
        // 3. 触发状态更新通知前端（重新导入开始，立即更新进度）
        triggerStatusUpdate(totalFileCount = uris.size)
        // 阶段 1：引导文件（生产过程）
        val inputFiles = insertToDatabase(uris)

        // 阶段 2：将文件添加到队列（内部已检查通道状态）
        addFilesToQueue(inputFiles)
    }

    /**
     * 清除状态监听器
     *
     * 功能：断开后台与前端的连接
     * 场景：当 UI 被销毁时调用（如 Activity 销毁），但导入流程在后台继续执行
     */
    fun clearStatusListener() {
        // Only the listener is detached. Importing continues, and progress is rebuilt later from
        // the counters and the database.
        statusListener = null
    }

    // ========== 状态监听管理 ==========

    /**
     * 设置状态监听器
     *
     * 功能：连接后台与前端，后台每次更新时通知前端
     * 场景：当 UI 接入时调用，注册监听器用于接收实时状态更新
     *
     * @param listener 状态监听器，用于接收实时状态更新
     */
    fun setStatusListener(listener: IFileImportStatusListener) {
        statusListener = listener
    }

    /**
     * 获取当前导入状态
     *
     * 功能：当 UI 接入时主动获取当前导入状态，包括进度信息和失败文件列表
     * 复用 triggerStatusUpdate 中的状态计算逻辑，避免代码重复
     * 注意：getCurrentImportStatus 不改变 importing，只查询状态
     *
     * @return 当前状态事件对象
     */
    suspend fun getCurrentImportStatus(): FileImportStatusEventApp {
        // 0. 先检测异常中断（如果 App 异常退出，需要先标记未处理文件）
        handleAbnormalInterruption()
        // 1. 读取总计数和已完成计数
        val total = totalCount.get()
        val completed = completedCount.get()
        // 2. 获取失败文件列表
        val failedFiles = getFailedFilesList()
        // 3. 计算状态
        val status = calculateStatus()
        // 4. 构建状态事件
        val event = FileImportStatusEventApp().apply {
            this.status = status
            this.totalFileCount = total
            this.successCount = completed
            this.failedFiles = failedFiles
        }
        return event
    }

    /**
     * 处理异常中断状态（App 异常退出恢复）
     *
     * 功能：检测并处理：
     * 1. App 异常中断后的恢复（errorCode 为空的数据）
     *
     * 规则：
     * 1. 如果有进行中的任务（importing 为 true），不处理（正常状态）
     * 2. 如果没有进行中的任务，查询所有 errorCode 为 null 的 data（未处理的文件）
     * 3. 如果没有数据，直接返回（不做处理）
     * 4. 如果有数据，将这些数据的 errorInfo.code 更新为 IMPORT_ABNORMALLY_INTERRUPTED
     */
    private suspend fun handleAbnormalInterruption(): Boolean {
        // 1. 如果有进行中的任务，不处理（正常状态）
        if (importing) {
            // While an import runs, rows without an error code are legitimately in progress and
            // must not be marked interrupted.
            return false
        }

        // 2. 查询所有 errorCode 为 null 的 data（未处理的文件）
        val unprocessedFiles = dbManager.getAllFiles().filter { it.errorCode == null }

        // 3. 如果没有数据，直接返回（不做处理）
        if (unprocessedFiles.isEmpty()) {
            return false
        }
        // 4. 将这些数据的 errorInfo.code 更新为 IMPORT_ABNORMALLY_INTERRUPTED
        val status = FileImportStatus.IMPORT_ABNORMALLY_INTERRUPTED
        val errorCode = status.code
        val errorMessage = status.msg

        // Each row is updated one by one, so a failure partway through leaves the earlier rows
        // already marked.
        unprocessedFiles.forEach { file ->
            dbManager.updateErrorInfo(file.key, errorCode, errorMessage)
        }

        // 删除不完整的 mp3 文件（只删除已设置 importFilePath 的文件）
        scope.launch {

            // 获取所有已设置 importFilePath 的文件
            val allFiles = dbManager.getAllFiles()
            val filesToDelete = allFiles.filter {
                !it.importFilePath.isNullOrEmpty()
            }


            // 删除文件系统中的文件
            filesToDelete.forEach { file ->
                runCatching {
                    val mp3File = File(file.importFilePath!!)
                    if (mp3File.exists() && mp3File.isFile) {
                        mp3File.delete()
                    }
                }
            }

        }

        scope.launch {
            handleAbnormalInterruptionCleanupJob()
        }

        return true
    }

}
