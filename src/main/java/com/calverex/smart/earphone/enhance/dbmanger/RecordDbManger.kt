package com.calverex.smart.earphone.enhance.dbmanger

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.entity.Directory
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.ai.db.entity.RecordAsr
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.entity.RecordSummaryResult
import com.calverex.smart.ai.db.entity.RecordTransferResult
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.CountFilesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoriesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryCreateParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryResult
import com.calverex.smart.earphone.enhance.api.bean.DirectoryUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.FileTransferItem
import com.calverex.smart.earphone.enhance.api.bean.FileUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FilesParam
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.common.util.AudioFileUtils
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.extractLevels
import com.calverex.smart.earphone.enhance.utils.getEarphoneDir
import com.calverex.smart.earphone.enhance.utils.getEarphoneFile
import com.calverex.smart.earphone.enhance.utils.getRelationTime
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val TAG = "earphone_enhance_RecordDbManger"

/**
 * The constructor is private, so instances come only from getInstance. The instance keeps the
 * Context it was first built with for as long as the singleton lives.
 */
class RecordDbManger private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var instance: RecordDbManger? = null

        /**
         * Every call enters the synchronized block, so two threads racing on first use still end
         * up with one instance. A Context passed after the first call is ignored.
         */
        fun getInstance(context: Context): RecordDbManger {
            return synchronized(this) {
                instance ?: RecordDbManger(context).also { instance = it }
            }
        }
    }

    private var daoMap =  HashMap<String, RecordDao>()

    /**
     * Each access asks DaoFactory for the DAO and nothing is cached in this class. Methods that
     * read dao several times may therefore receive different objects if the factory hands out new
     * ones.
     */
    val dao: RecordDao
        get() = DaoFactory.getRecordDao()

    /**
     * Serializes the database and file work of the methods that wrap their body in withLock. A
     * kotlinx Mutex is not reentrant, so a locked block must not call another method of this class
     * that also locks; it would suspend forever. addFile follows this by calling the unlocked
     * addFileSync inside its lock.
     */
    internal val mutex = Mutex()

    /**
     * 构建文件查询的SupportSQLiteQuery对象
     * @param directoryId 目录ID过滤
     * @param recordType 录音类型过滤
     * @param deviceId 设备ID过滤
     * @param source 来源过滤
     * @param remove 是否已删除过滤
     * @param transfer 转写状态过滤
     * @param orderBy 排序字段
     * @param asc 排序方向
     * @param limit 分页大小
     * @param lastFileId 游标ID
     * @return 构建好的SupportSQLiteQuery对象
     */
    private fun buildFileQuery(
        directoryId: Long?,
        recordType: Int?,
        deviceId: String?,
        source: Int?,
        remove: Boolean?,
        transfer: Int?,
        orderBy: String,
        asc: Int?,
        limit: Int?,
        lastFileId: Int?
    ): SupportSQLiteQuery {
        // Conditions and their bound values are appended in step, because SimpleSQLiteQuery binds
        // args by position. The order is uid first, then the filters, then the cursor values, and
        // the LIMIT value last, which matches where each "?" appears in the SQL text.
        val selection = mutableListOf<String>()
        val args = mutableListOf<Any>()

        // UID 过滤
        val userId = EarphoneUtils.getUserId()
        // When no user id is available, no uid condition is added and rows of every uid match.
        userId?.let {
            selection.add("uid = ?")
            args.add(it)
        }
        Logger.debug(TAG, "getFilesByParams userId:$userId")

        // 构建动态查询条件
        directoryId?.let {
            selection.add("directoryId = ?")
            args.add(it)
        }
        recordType?.let {
            selection.add("recordType = ?")
            args.add(it)
        }
        deviceId?.let {
            Logger.debug(TAG, "selection.add(\"deviceId = ?\")")
            selection.add("deviceId = ?")
            args.add(it)
        }
        source?.let {
            selection.add("source = ?")
            args.add(it)
        }
        // Only true selects removed rows, and the true value is bound as 1 by SimpleSQLiteQuery.
        // Both false and null fall to the else branch, so callers cannot ask for removed and
        // non-removed rows together.
        if (remove == true) {
            selection.add("remove = ?")
            args.add(true)
        } else {
            // 如果remove为false或null，则查询未删除或remove字段为null的记录
            selection.add("(remove IS NULL OR remove = 0)")
        }
        transfer?.let {
            selection.add("transfer = ?")
            args.add(it)
        }

        // 处理排序和分页
        val ascValue = asc ?: 0
        // A null or 0 asc gives descending order, and any other value gives ascending order.
        val sortDirection = if (ascValue == 0) "DESC" else "ASC"

        // 处理分页游标逻辑
        lastFileId?.let {
            // The cursor comparison follows the sort direction. For example, descending with
            // lastFileId 42 keeps only rows before row 42 in that order, such as fileId < 42 when
            // sorting by fileId.
            val op = if (ascValue == 0) "<" else ">"
            // Sorting by fileId, or by nothing, needs only one placeholder, and the single
            // args.add after this if/else fills it.
            if (orderBy.isEmpty() || orderBy == "fileId") {
                selection.add("fileId $op ?")
            } else {
                // Rows are ordered by orderBy and then fileId, so the next page starts after the
                // cursor row's value of that column; NULL counts as -1, lowest, as SQLite sorts it.
                val last = "IFNULL((SELECT $orderBy FROM record_file WHERE fileId = ?), -1)"
                selection.add("(IFNULL($orderBy, -1) $op $last OR (IFNULL($orderBy, -1) = $last AND fileId $op ?))")
                // The compound condition has three placeholders: two inside the repeated subquery
                // and one for the fileId tie-break. That is why lastFileId is added twice here and
                // once more below. For example, with orderBy "recordTime" and lastFileId 42, all
                // three bind to 42.
                args.add(it)
                args.add(it)
            }
            args.add(it)
        }

        // 将args转换为数组
        val myArgs: Array<Any>  = args.toTypedArray()

        // 构建最终查询条件
        val myQueryStr = if (selection.isNotEmpty()) {
            selection.joinToString(separator = " AND ")
        } else {
            null
        }

        // 构建基础查询语句
        val baseQuery = StringBuilder("SELECT * FROM record_file")
        if (myQueryStr != null) {
            baseQuery.append(" WHERE ").append(myQueryStr)
        }
        // orderBy is spliced into the SQL text rather than bound, so it must be a plain
        // record_file column name. getSortColumn always returns one of these, so getFiles always
        // produces an ORDER BY clause.
        if (orderBy.isNotEmpty()) {
            baseQuery.append(" ORDER BY ").append(orderBy)
        }
        baseQuery.append(" ").append(sortDirection)
        // Ties on another column are ordered by fileId, which the paging cursor relies on.
        if (orderBy.isNotEmpty() && orderBy != "fileId") {
            // Sorting by the same direction on fileId as a second key gives the order that the
            // cursor condition above compares against.
            baseQuery.append(", fileId ").append(sortDirection)
        }

        // 添加分页限制
        limit?.let {
            // LIMIT is the last clause, so its value is appended after every WHERE argument to
            // keep the positional binding aligned.
            baseQuery.append(" LIMIT ? ")
        }

        // 构建最终参数
        val queryArgs = myArgs.toMutableList()
        limit?.let { queryArgs.add(it) }

        val finalSql = baseQuery.toString()
        val finalArgs = queryArgs.toTypedArray()

        Logger.debug(TAG, "baseQuery: $baseQuery Args: $finalArgs")

        return SimpleSQLiteQuery(finalSql, finalArgs)
    }

    /**
     * 填充RecordTransferResultBean的转录相关状态信息
     * @param self 需要填充的RecordTransferResultBean对象
     * @param file RecordFile对象，用于获取attributeBitmap
     */
    private fun fillTransferStates(self: RecordTransferResultBean, file: RecordFile) {
        // Each state is read from the RecordFile's own attribute helpers. This overwrites whatever
        // EarphoneUtils.copyFields may have copied into the same bean fields.
        self.transcriptionStatus = file.getTranscriptionStatusByAttr()
        self.transfer = file.getTransferStateByAttr()
        self.summary = file.getSummaryStateByAttr()
        self.translateState = file.getTranslateStateByAttr()
        self.isFromCloud = file.isFromCloud()
        self.cloudSyncStatus = file.getCloudSyncStatus()
    }

    /**
     * 对振幅字符串进行下采样
     * @param amplitudes 振幅字符串
     * @param amplitudeCount 目标振幅点数量
     * @return 下采样后的振幅字符串
     */
    private fun sampleAmplitudes(amplitudes: String?, amplitudeCount: Int): String? {
        // A null input stays null. An input with no more points than requested is returned
        // unchanged, including the empty string, which splits into one element.
        if (amplitudes == null) return null

        val levels = amplitudes.split(",")
        if (levels.size <= amplitudeCount) {
            return amplitudes
        }

        // The levels are split into amplitudeCount runs, and the first point of each run is kept.
        // The first remainder runs are one point longer. For example, 10 levels and a count of 3
        // give step 3 and remainder 1, so indexes 0, 4 and 7 are kept. getFile calls this only
        // with a nonzero count.
        val step = levels.size / amplitudeCount
        val remainder = levels.size % amplitudeCount

        val output = mutableListOf<String>()
        var index = 0
        for (i in 0 until amplitudeCount) {
            val adjust = if (i < remainder) 1 else 0
            val nextIndex = index + step + adjust
            output.add(levels[index])
            index = nextIndex
        }

        return output.joinToString(",")
    }

    /**
     * 根据MIME类型将mime转换成录音类型
     * @param mimeType MIME类型字符串
     * @return AudioSource对应的值
     */
    private fun mimeToAudioSource(mimeType: String?): Int {
        // A null MIME type is treated as MP3.
        val type = mimeType?.lowercase() ?: return AudioSource.IMPORT_MP3.value

        // Matches are checked top to bottom on the lowercased type, so the first hit wins. For
        // example, "audio/mp4" becomes IMPORT_M4A, "audio/x-wav" becomes IMPORT_WAV, and
        // "audio/ogg; codecs=vorbis" becomes IMPORT_OGG because the ogg test comes before vorbis.
        // Unknown types fall back to MP3.
        return when {
            type.contains("mpeg") || type.contains("mp3") -> AudioSource.IMPORT_MP3.value
            type.contains("mp4") || type.contains("m4a") -> AudioSource.IMPORT_M4A.value
            type.contains("aac") -> AudioSource.IMPORT_AAC.value
            type.contains("wav") || type.contains("x-wav") -> AudioSource.IMPORT_WAV.value
            type.contains("flac") -> AudioSource.IMPORT_FLAC.value
            type.contains("ogg") -> AudioSource.IMPORT_OGG.value
            type.contains("vorbis") -> AudioSource.IMPORT_VORBIS.value
            else -> AudioSource.IMPORT_MP3.value
        }
    }

    /**
     * Maps the caller's numeric sort key to a record_file column. Null and any unlisted value fall
     * back to fileId, so the result is never empty.
     */
    fun getSortColumn(orderBy: Int?): String {
        return when (orderBy) {
            1 -> "recordTime"
            2 -> "updateAt"
            else -> "fileId"
        }
    }

    /**
     * Passes straight to the DAO with no dispatcher switch or mutex, so the caller chooses the
     * thread. updateTransferRealTimeResult calls this while already holding the lock.
     */
    fun getAsrById(id: Int): RecordAsr {
        return this@RecordDbManger.dao.getAsrById(id)
    }

    fun getAsrByRequestId(requestId: String): RecordAsr {
        return this@RecordDbManger.dao.getAsrByRequestId(requestId)
    }

    /**
     * Loads the ASR rows matching the given recordId, requestId and deviceId from the DAO and
     * converts each one into a RecordTransferRealTimeResult. The whole list is delivered in a
     * single onSuccess call.
     */
    suspend fun getTransferRealTimeResult(
        recordId: String?,
        requestId: String?,
        deviceId: String?,
        callback: IRecordCallBack<List<RecordTransferRealTimeResult?>?>
    ): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val list = this@RecordDbManger.dao.queryAsrs(recordId, requestId, deviceId)
                val arrayList: ArrayList<RecordTransferRealTimeResult> = ArrayList<RecordTransferRealTimeResult>()
                for (recordAsr in list) {
                    val recordTransferRealTimeResult = RecordTransferRealTimeResult()
                    // Null columns become neutral defaults: 0 for numbers and "" for strings.
                    // ttsPath is the exception and is copied as is, so it may stay null.
                    recordTransferRealTimeResult.asrId = recordAsr.id?.toLong() ?: 0L
                    val recordId2: String = recordAsr.recordId ?: ""
                    recordTransferRealTimeResult.recordId = recordId2
                    recordTransferRealTimeResult.recordTransferId = recordAsr.fileId?.toLong() ?: 0L
                    recordTransferRealTimeResult.requestId = (recordAsr.requestId ?: "")
                    val text: String = recordAsr.text ?: ""
                    recordTransferRealTimeResult.text = (text)
                    recordTransferRealTimeResult.asr = recordAsr.asr ?: ""
                    val translate: String = recordAsr.translate ?: ""
                    recordTransferRealTimeResult.translate = (translate)
                    recordTransferRealTimeResult.beginOffset = recordAsr.beginTime?.toLong() ?: 0L
                    recordTransferRealTimeResult.endOffset = recordAsr.endTime?.toLong() ?: 0L
                    recordTransferRealTimeResult.channel = recordAsr.channel ?: 0
                    recordTransferRealTimeResult.status = recordAsr.status ?: 0
                    recordTransferRealTimeResult.businessType = recordAsr.businessType ?: 0
                    recordTransferRealTimeResult.ttsPath = recordAsr.ttsFilePth

                    arrayList.add(recordTransferRealTimeResult)
                }
                callback.onSuccess(arrayList)
            } catch (e: SQLiteException) {
                Logger.error(TAG, "getTransferRealTimeResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    suspend fun getTransferResult(fileId: Long, callback: IRecordCallBack<String>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val text: String? = this@RecordDbManger.dao.getTransferPath(fileId)
                if (text != null && text.startsWith("file://")) {
                    callback.onSuccess(readTextFile(text.split("://")[1]))
                } else {
                    callback.onSuccess(text ?: "")
                }
                Logger.debug(TAG, "getTransferResult success")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "getTransferRealTimeResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    suspend fun getTransferSummaryResult(fileId: Long, callback: IRecordCallBack<String>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val text: String? = this@RecordDbManger.dao.getText(fileId)
                if (text != null && text.startsWith("file://")) {
                    callback.onSuccess(readTextFile(text.split("://")[1]))
                } else {
                    callback.onSuccess(text ?: "")
                }
            } catch (e: SQLiteException) {
                Logger.error(TAG, "getTransferRealTimeResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    /**
     * Reads the whole file as UTF-8 and throws if it is missing or unreadable.
     */
    fun readTextFile(path: String): String {
        return File(path).readText()
    }

    /**
     * Soft-deletes by loading each row and setting remove to true, so ids with no row are skipped.
     * The flow emits a single true after the loop, even if no id matched, and then closes. An
     * exception from the DAO ends the flow with that error instead of emitting false.
     */
    fun removeRecordsFromDatabase(ids: List<Long>): Flow<Boolean> = callbackFlow {
        withContext(Dispatchers.IO) {
            val dao = this@RecordDbManger.dao
            for (id in ids) {
                dao.getFileById(id)?.let { file ->
                    file.remove = true
                    dao.updateRecordFile(file)
                }
            }
            trySend(true)
        }
        close()
        awaitClose { }
    }

    /**
     * Stores the storage key for the file under the lock. getFileIdByKey later maps the key back
     * to the fileId.
     */
    suspend fun saveKey(key: String, fileId: Long): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            this@RecordDbManger.dao.updateKey(key, fileId)
        }
    }

    suspend fun saveSummaryResult(fileId: Long, text: String, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                // If no earphone directory is available, the method returns without calling either
                // callback.
                val fileDir: File = getEarphoneDir() ?: return@withContext
                // The name joins the directory's absolute path, the fileId, the current time in
                // milliseconds and a "_summary" suffix.
                val fileName: String = fileDir.getAbsolutePath() + fileId + "_" + System.currentTimeMillis() + "_summary"
                writeTextFile(fileName, text)
                val filePath = "file://" + fileName
                val summaryResult: RecordSummaryResult? = this@RecordDbManger.dao.getSummaryResult(fileId)
                if (summaryResult != null) {
                    this@RecordDbManger.dao.updateText(fileId, filePath)
                } else {
                    this@RecordDbManger.dao.insertSummary(
                        RecordSummaryResult(fileId = fileId.toInt(), text = filePath)
                    )
                }
                callback.onSuccess()
                Logger.debug(TAG, "saveSummaryResult success")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "saveSummaryResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    suspend fun saveTransferResult(fileId: Long, text: String, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val fileDir: File = getEarphoneDir() ?: return@withContext
                val fileName: String = fileDir.getAbsolutePath() + fileId + "_" + System.currentTimeMillis() + "_transfer"
                writeTextFile(fileName, text)
                val filePath = "file://" + fileName
                val transferResult: RecordTransferResult? = this@RecordDbManger.dao.getTransferResult(fileId)
                if (transferResult != null) {
                    this@RecordDbManger.dao.updateSummaryText(fileId, filePath)
                } else {
                    this@RecordDbManger.dao.insertTransferResult(
                        RecordTransferResult(fileId = fileId, text = filePath)
                    )
                }
                // The flag is set only when the file row exists. A missing file row does not stop
                // onSuccess.
                dao.getFileById(fileId)?.let { file ->
                    file.cloudTranscription = true
                    dao.updateRecordFile(file)
                }
                callback.onSuccess()
                Logger.debug(TAG, "saveTransferResult success")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "saveTransferResult $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    /**
     * Also bumps the row's time through updateTime, so time-sorted listings see the change.
     */
    suspend fun setCloudTranscription(fileId: Long, isCloudTranscription: Int): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            val dao = this@RecordDbManger.dao
            dao.updateCloudTranscription(fileId, isCloudTranscription)
            this@RecordDbManger.dao.updateTime(fileId, System.currentTimeMillis())
            Logger.debug(
                TAG,
                "setCloudTranscription fileId:" + fileId + " cloudTranscription:" + isCloudTranscription
            )
        }
    }

    suspend fun setStatus(fileId: Long, status: Int): Unit = withContext(Dispatchers.IO) {

        mutex.withLock {
            this@RecordDbManger.dao.updateStatus(fileId, status)
        }
    }

    suspend fun setVisit(fileId: Long, visit: Int): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            this@RecordDbManger.dao.updateVisit(fileId, visit)
        }
    }

    /**
     * Takes the same steps as removeRecordsFromDatabase: it sets remove on each existing row,
     * emits a single true and closes.
     */
    fun softDeleteRecords(ids: List<Long>): Flow<Boolean> = callbackFlow {
        withContext(Dispatchers.IO) {
            for (id in ids) {
                dao.getFileById(id)?.let { file ->
                    file.remove = true
                    dao.updateRecordFile(file)
                }
            }
            trySend(true)
        }
        close()
        awaitClose { }
    }

    /**
     * Finds the segment by requestId and marks it with status 1. It moves endTime forward, and
     * replaces the ASR or translation text only when the new value is non-empty, so empty updates
     * keep the text already stored.
     */
    suspend fun updateAsrResult(requestId: String, offset: Int, asrText: String?, transfer: String?, channel: Int? = null, callback: IResultCallback): Unit =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    "updateAsrResult requestId:$requestId offset:$offset asr:$asrText transfer:$transfer channel:$channel"
                    val recordAsr = this@RecordDbManger.getAsrByRequestId(requestId)
                    if (recordAsr == null) {
                        return@withContext
                    }
                    // A null beginTime counts as 0. For example, with beginTime 1000 an offset of
                    // 1500 sets endTime to 1500, while an offset of 800 leaves endTime unchanged.
                    if (offset > (recordAsr.beginTime ?: 0)) {
                        recordAsr.endTime = offset
                    }
                    recordAsr.status = 1
                    if (!asrText.isNullOrEmpty()) {
                        recordAsr.asr = asrText
                    }
                    if (!transfer.isNullOrEmpty()) {
                        recordAsr.translate = transfer
                    }
                    if (channel != null) {
                        recordAsr.channel = channel
                    }

                    this@RecordDbManger.dao.updateRecordAsr(recordAsr)
                    callback.onSuccess()
                    Logger.debug(TAG,"saveTransferResult success data:$recordAsr")
                } catch (e: SQLiteException) {
                    Logger.error(TAG,"saveTransferResult $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            }
        }


    /**
     * Delegates to updateExtAttribute, which takes the lock itself, so this must not be called
     * while the mutex is held.
     */
    suspend fun updateAsrState(fileId: Long, asrState: Int): Unit =
        updateExtAttribute(fileId) { setTranscription(asrState) }

    /**
     * The name is always overwritten. color and icon change only when the parameter supplies them,
     * and updateAt is set to the current timestamp.
     */
    suspend fun updateDirectory(param: DirectoryUpdateParam, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val directory = this@RecordDbManger.dao.getDirectoryById(param.directoryId.toLong())
                directory.name = param.name
                param.color?.let { directory.color = it }
                param.icon?.let { directory.icon = it }
                directory.updateAt = EarphoneUtils.getCurrentTimestamp()
                try {
                    Logger.debug(TAG, "updateDirectory $directory")
                    this@RecordDbManger.dao.updateDirectory(directory)
                    Logger.debug(TAG, "updateDirectory Success")
                    callback.onSuccess()
                } catch (e: SQLiteException) {
                    Logger.error(TAG, "updateDirectory $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }
    /**
     * Stores the new duration and flags, then appends the new amplitude chunk to the amplitude
     * file that the row already references. Any exception, including one from file I/O, is only
     * printed, and the caller gets no signal.
     */
    suspend fun updateDurationAndAmplitudes(fileId: Long, duration: Long, amplitudes: String, fromCloud: Boolean?, needTranslate: Boolean?): Unit =
        withContext(Dispatchers.IO) {
            try {
                mutex.withLock {
                    val recordFile = this@RecordDbManger.dao.getFileById(fileId)
                    if (recordFile != null) {
                        val attributeBitmap = AttributeBitmap(recordFile.extAttribute)

                        // The transcription bits of extAttribute are reset according to fromCloud.
                        // transferType and needTranslate map true to 1 and anything else to 0.
                        attributeBitmap.setTranscription(if (fromCloud == true) 2 else 0)
                        recordFile.extAttribute = attributeBitmap.bitmap
                        recordFile.duration = duration
                        recordFile.transferType = if (fromCloud == true) 1 else 0
                        recordFile.needTranslate = if (needTranslate == true) 1 else 0
                        this@RecordDbManger.dao.updateRecordFile(recordFile)
                        if (amplitudes.isNotEmpty()) {
                            recordFile.amplitudes?.removePrefix("file://")?.let {
                                this@RecordDbManger.appendTextFile(it, amplitudes)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    /**
     * Applies a read-modify-write to the row's extAttribute bitmap under the lock: load, apply
     * updateFun, store, then bump the update time. A missing row is only logged, and an
     * SQLiteException is logged without being rethrown.
     */
    suspend fun updateExtAttribute(fileId: Long, updateFun: AttributeBitmap.() -> Unit): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val recordFile = dao.getFileById(fileId)
                if (recordFile != null) {
                    // 获取附加属性并更新传输状态
                    val attributeBitmap = AttributeBitmap(recordFile.extAttribute)
                    // The text of the bitmap before the change is captured so the log can show the
                    // before and after values.
                    val fromAsrBitmapString = attributeBitmap.toString()


                    attributeBitmap.updateFun()

                    // 更新数据库中的附加属性
                    dao.updateExtAttribute(fileId, attributeBitmap.bitmap)
                    dao.updateTime(fileId, System.currentTimeMillis())
                    Logger.debug(
                        TAG,
                        "updateAsrState success fileId:$fileId from:$fromAsrBitmapString to $attributeBitmap"
                    )
                } else {
                    Logger.error(TAG, "updateAsrState failed: recordFile not found fileId:$fileId")
                }
            } catch (e: SQLiteException) {
                Logger.error(TAG, "updateAsrState error: $e")
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies only the non-null fields of the parameter onto the loaded row and writes it back.
     * When no row matches, nothing is written but onSuccess is still called.
     */
    suspend fun updateFile(param: FileUpdateParam, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val recordFile = dao.getFileById(param.fileId)
                recordFile?.apply {
                    // The parameter's values go through toLong or toInt to fit the entity's column
                    // types.
                    param.directoryId?.let { this.directoryId = it.toLong() }
                    param.name?.let { this.name = it }
                    param.fileName?.let { this.filePath = it }
                    param.wavFileName?.let { this.wavFilePath = it }
                    param.status?.let { this.status = it.toInt() }
                    param.visit?.let { this.visit = it.toInt() }
                    param.remove?.let { this.remove = it }
                    param.storageKey?.let { this.storageKey = it }
                    param.transfer?.let { this.transfer = it.toInt() }

                }
                try {
                    Logger.debug(TAG, "updateFile $recordFile")
                    recordFile?.let { dao.updateRecordFile(it) }
                    callback.onSuccess()
                    Logger.debug(TAG, "updateFile success")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    /**
     * Runs on IO without the mutex. Only non-empty language codes replace the stored ones, and a
     * missing row is ignored.
     */
    suspend fun updateLang(fileId: Long, originalLanguage: String?, targetLanguage: String?) {
        withContext(Dispatchers.IO) {
            val recordFile: RecordFile? = dao.getFileById(fileId)
            if (recordFile != null) {
                if (!originalLanguage.isNullOrEmpty()) {
                    recordFile.originalLanguage = originalLanguage
                }
                if (!targetLanguage.isNullOrEmpty()) {
                    recordFile.targetLanguage = targetLanguage
                }
                dao.updateRecordFile(recordFile)
            }
            recordFile
        }
    }

    /**
     * 更新本地记录文件
     */
    suspend fun updateRecordFile(file: RecordFile): Unit = withContext(Dispatchers.IO) {
         // Writes the whole entity as given. Unlike most methods here, an SQLiteException is
         // logged and rethrown to the caller.
         mutex.withLock {
             try {
                 Logger.debug(TAG, "updateRecordFile fileId=${file.fileId}")
                 dao.updateRecordFile(file)
                 Logger.debug(TAG, "updateRecordFile success")
             } catch (e: SQLiteException) {
                 Logger.error(TAG, "updateRecordFile failed: ${e.message}")
                 throw e
             }
         }
     }

    /**
     * This is not a suspend function and takes no lock, so it runs on the caller's thread. It
     * changes only the up-sync part of extAttribute and does not bump the update time. Every
     * exception is caught and logged.
     */
    fun updateRecordSyncState(fileId: Long, status: Int) {
        try {
            // 获取 RecordFile
            val recordFile = dao.getFileById(fileId)
            if (recordFile != null) {
                // 获取并更新 AttributeBitmap
                val attributeBitmap = AttributeBitmap(recordFile.extAttribute)
                attributeBitmap.setRecordUpSync(status)
                
                // 更新数据库
                dao.updateExtAttribute(fileId, attributeBitmap.bitmap)
                
                Logger.debug(TAG, "updateRecordSyncState success: fileId=$fileId, status=$status, extAttribute=${attributeBitmap.bitmap}")
            } else {
                Logger.error(TAG, "updateRecordSyncState failed: recordFile not found for fileId=$fileId")
            }
        } catch (e: Exception) {
            Logger.error(TAG, "updateRecordSyncState error: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Looks the segment up by asrId, converted to Int, and overwrites text, asr and translate only
     * for non-null arguments. An empty string still replaces the stored value.
     */
    suspend fun updateTransferRealTimeResult(asrId: Long, text: String?, asrText: String?, translate: String?, callback: IResultCallback): Unit =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val recordAsr = this@RecordDbManger.getAsrById(asrId.toInt())
                    text?.let { recordAsr.text = it }
                    asrText?.let { recordAsr.asr = it }
                    translate?.let { recordAsr.translate = it }
                    this@RecordDbManger.dao.updateRecordAsr(recordAsr)
                    callback.onSuccess()
                    Logger.debug(TAG, "updateTransferRealTimeResult success")
                } catch (e: SQLiteException) {
                    Logger.error(TAG, "updateTransferRealTimeResult $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            }
        }

    /**
     * Creates the file or replaces its contents with the given text as UTF-8.
     */
    fun writeTextFile(path: String, content: String) {
        File(path).writeText(content)
    }

    /**
     * Builds a new Directory with a null id and the current user id, and uses the same timestamp
     * for both of its time fields. Only SQLiteException is turned into onError; anything else
     * propagates.
     */
    suspend fun addDirectory(param: DirectoryCreateParam, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val timestamp = EarphoneUtils.getCurrentTimestamp()
                val directory = Directory(null, param.name, EarphoneUtils.getUserId(),
                    param.color,
                    param.icon,
                    timestamp,
                    timestamp)
                try {
                    Logger.debug(TAG, "addDirectory directory:$directory")
                    this@RecordDbManger.dao.insertDirectory(directory)
                    Logger.debug(TAG, "addDirectory Success")
                    callback.onSuccess()
                } catch (e: SQLiteException) {
                    Logger.error(TAG, "addDirectory $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    /**
     * Runs addFileSync under the lock and passes the new row's fileId to the caller.
     */
    suspend fun addFile(file: FileCreateParam, callback: IRecordCallBack<Long>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            addFileSync(file, object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long) {
                    callback.onSuccess(result)
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Same steps as the other addFile overload, but the caller only learns of success, not the new
     * fileId.
     */
    suspend fun addFile(file: FileCreateParam, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            addFileSync(file, object : IThingResultCallback<Long> {
                override fun onSuccess(result: Long) {
                    callback.onSuccess()
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Does the insert itself without switching threads or taking the lock. The addFile overloads
     * provide both, so call it directly only when the caller already handles them.
     */
    fun addFileSync(file: FileCreateParam, callback: IThingResultCallback<Long>) {
        if (!file.amplitudes.isNullOrEmpty()) {
            file.amplitudes = "file://" + file.amplitudes
        }
        Logger.debug(TAG, "recordTime:" + file.recordTime)
        val recordFile = RecordFile()
        recordFile.deviceUniqueId = file.deviceUniqueId
        recordFile.name = file.name
        recordFile.recordTime = file.recordTime
        recordFile.duration = file.duration
        recordFile.recordType = file.recordType
        recordFile.audioFormat = file.audioFormat
        recordFile.deviceId = file.deviceId
        recordFile.source = file.source
        file.fileName?.let { recordFile.filePath = it }
        file.wavFileName?.let { recordFile.wavFilePath = it }
        file.amplitudes?.let { recordFile.amplitudes = it }
        recordFile.status = file.status
        recordFile.transferType = file.transferType
        recordFile.needTranslate = file.needTranslate
        recordFile.originalLanguage = file.originalLanguage
        recordFile.targetLanguage = file.targetLanguage
        recordFile.recordId = file.recordId
        recordFile.agentId = file.agentId
        recordFile.transfer = file.transfer
        // gid is taken from getRelationTime each time a row is created, and cloudTranscription
        // always starts false.
        recordFile.gid = getRelationTime().toString()
        recordFile.cloudTranscription = false
        try {
            val userId = EarphoneUtils.getUserId()
            // uid stays unset when no user id is available. Such rows then match file listings
            // only if the listing also has no user id.
            userId?.let {
                recordFile.uid = it
                Logger.debug(TAG, "addFile uid$it")
            }
            Logger.debug(TAG, "addFile $recordFile")

            // insertFile returns the new row's id, and onSuccess passes it on.
            val fileId = dao.insertFile(recordFile)
            Logger.debug(TAG, "addFile success")
            callback.onSuccess(fileId)
        } catch (e: SQLiteException) {
            Logger.error(TAG, "addFile $e")
            e.printStackTrace()
            callback.onError("10001", e.toString())
        }
    }

    /**
     * Inserts a new real-time ASR segment with its start offset, channel and status. Its text
     * fields are filled later by updateAsrResult or updateTransferRealTimeResult.
     */
    suspend fun addRecordAsr(
        deviceId: String,
        recordId: String,
        requestId: String,
        beginTime: Int,
        channel: Int,
        status: Int,
        callback: IResultCallback
    ): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val recordAsr = RecordAsr()
                recordAsr.deviceId = deviceId
                recordAsr.recordId = recordId
                recordAsr.requestId = requestId
                recordAsr.beginTime = beginTime
                recordAsr.channel = channel
                recordAsr.status = status
                this@RecordDbManger.dao.insertAsr(recordAsr)
                callback.onSuccess()
                Logger.debug(TAG, "addRecordAsr success,$recordAsr")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "addRecordAsr $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }


    /**
     * Adds the text to the end of the file as UTF-8 and creates the file if it does not exist.
     */
    @Throws(IOException::class)
    fun appendTextFile(path: String, content: String) {
        File(path).appendText(content)
    }

    /**
     * 批量更新文件转写状态
     */
    suspend fun batchUpdateTransfer(
        items: List<FileTransferItem>,
        callback: IResultCallback
    ): Unit = withContext(Dispatchers.IO) {
        // Each item gets two separate updates and no transaction is opened here. An
        // SQLiteException part way through leaves the earlier items changed and reports onError.
        mutex.withLock {
            try {
                items.forEach { item ->
                    dao.updateTransfer(item.fileId.toLong(), item.transfer.toInt())
                    dao.updateTime(item.fileId.toLong(), System.currentTimeMillis())
                }
                callback.onSuccess()
                Logger.debug(TAG, "batchUpdateTransfer success")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "batchUpdateTransfer $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    /**
     * Counts record_file rows with the same kind of dynamic WHERE clause as buildFileQuery. Unlike
     * buildFileQuery, it adds no uid condition, and a null remove adds no remove condition, so
     * soft-deleted rows are counted then.
     */
    suspend fun countFile(param: CountFilesParam, callback: IRecordCallBack<Int?>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                // 构造查询条件
                val selection = mutableListOf<String>()
                val args = mutableListOf<Any>()

                param.directoryId?.let {
                    selection.add("directoryId = ?")
                    args.add(it.toLong())
                }
                param.recordType?.let {
                    selection.add("recordType = ?")
                    args.add(it.toInt())
                }
                param.deviceId?.let {
                    selection.add("deviceId = ?")
                    args.add(it)
                }
                param.source?.let {
                    selection.add("source = ?")
                    args.add(it.toInt())
                }

                param.remove?.let {
                    selection.add("remove = ?")
                    args.add(it)
                }

                // 构建查询条件和参数
                val selectionArgs = args.toTypedArray()
                // With no filters, the query becomes a plain COUNT(*) over the whole table.
                val selectionStr = if (selection.isNotEmpty()) {
                    selection.joinToString(" AND ")
                } else {
                    null
                }

                // 构建基础查询语句
                val baseQuery = StringBuilder("SELECT COUNT(*) FROM record_file")
                if (selectionStr != null) {
                    baseQuery.append(" WHERE ").append(selectionStr)
                }

                val sqLiteQuery = SimpleSQLiteQuery(baseQuery.toString(), selectionArgs)

                try {
                    Logger.debug(TAG, "countFile $sqLiteQuery")
                    val count = dao.queryCountRaw(sqLiteQuery)
                    callback.onSuccess(count)
                    Logger.debug(TAG, "countFile success:$count")
                } catch (e: SQLiteException) {
                    Logger.error(TAG, "countFile $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    /**
     * Create RecordFile entity from an imported audio file
     * @param file Imported audio file entity
     * @param filePath File path
     * @param content Amplitudes content
     * @param sourceRecordId Source record ID (optional)
     * @return Saved fileId, or null on failure
     */
    suspend fun createRecordFileFromImport(
        file: InjectedAudioFile,
        filePath: String,
        content: String?,
        sourceRecordId: String?
    ): Long? = withContext(Dispatchers.IO) {
        // Saves the optional amplitude text to its own file and then inserts a RecordFile with
        // fixed import defaults. It returns the new fileId, or null when the earphone directory is
        // missing or any exception occurs.
        mutex.withLock {
            try {
                var amplitudesPath: String? = null

                // Save content to file if present
                if (!content.isNullOrEmpty()) {
                    val dir = getEarphoneDir() ?: return@withContext null
                    // When no source record id is given, the file name is based on the import
                    // timestamp instead. For example, a timestamp of 12345 gives the prefix
                    // "12345_import".
                    val recordId = sourceRecordId ?: "${file.timestamp}_import"
                    amplitudesPath = "${dir.absolutePath}/${recordId}_${System.currentTimeMillis()}"
                    writeTextFile(amplitudesPath, content)
                    amplitudesPath = "file://$amplitudesPath"
                }

                // Create RecordFile entity with default values
                val recordFile = RecordFile().apply {
                    uid = EarphoneUtils.getUserId()
                    gid = getRelationTime().toString()
                    deviceId = "IMPORT"
                    directoryId = 0L
                    this.filePath = filePath
                    wavFilePath = null
                    this.amplitudes = amplitudesPath
                    // The import timestamp is in milliseconds, while recordTime is stored in
                    // seconds. For example, 12345 ms becomes 12.
                    recordTime = file.timestamp / 1000
                    createAt = System.currentTimeMillis()
                    updateAt = System.currentTimeMillis()
                    duration = file.duration
                    name = AudioFileUtils.getFileNameWithoutExtensionFromUriString(MicroContext.getApplication(),file.fileUri)
                    visit = 0
                    status = 0
                    recordType = 5
                    remove = false
                    transfer = 0
                    transferType = 0
                    needTranslate = 0
                    cloudTranscription = false
                    // The source is derived from the MIME type through mimeToAudioSource, so
                    // unknown or missing types are recorded as MP3.
                    source = mimeToAudioSource(file.mimeType)
                    recordId = sourceRecordId
                    extAttribute = 0L
                }

                // Insert and return fileId
                val fileId = dao.insertFile(recordFile)
                Logger.info(TAG, "RecordFile created successfully: fileId=$fileId, filePath=$filePath, recordId=$sourceRecordId")
                return@withContext fileId
            } catch (e: Exception) {
                Logger.error(TAG, "Failed to create RecordFile: ${e.message}", e)
                return@withContext null
            }
        }
    }

    /**
     * Deletes the directory row by id. Nothing here touches the record files that reference that
     * directory.
     */
    suspend fun deleteDirectoryById(id: Long, callback: IResultCallback): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                try {
                    Logger.debug(TAG, "deleteDirectoryById id:$id")
                    dao.deleteById(id)
                    callback.onSuccess()
                    Logger.debug(TAG, "deleteDirectoryById success")
                } catch (e: SQLiteException) {
                    Logger.error(TAG, "deleteDirectoryById $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }


    /**
     * Returns every row of record_directory, mapped into DirectoryResult beans by
     * EarphoneUtils.copyFields.
     */
    suspend fun getDirectoryList(param: DirectoriesParam, callback: IRecordCallBack<List<DirectoryResult?>?>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val queryBuilder = SupportSQLiteQueryBuilder.builder("record_directory")

                val ascValue = param.asc ?: 0
                val orderByValue = param.orderBy ?: 0

                // An orderBy of 0 or null sorts by id, and any other value sorts by createAt.
                val sortColumn = if (orderByValue.toInt() == 0) "id" else "createAt"
                // The ORDER BY clause is the column followed by the direction (the builder keeps
                // one orderBy term). This query has no uid filter.
                val sortDirection = if (ascValue.toInt() == 0) "DESC" else "ASC"

                val query = queryBuilder.orderBy("$sortColumn $sortDirection").create()

                try {
                    val directories = dao.queryDirectoriesRaw(query)
                    val list = directories.map { directory ->
                        DirectoryResult().apply {
                            EarphoneUtils.copyFields(directory, this)
                        }
                    }
                    callback.onSuccess(list)
                } catch (e: SQLiteException) {
                    Logger.debug(TAG, "getDirectoryList $e")
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    /**
     * Loads one file and prepares it for display: it rebuilds or loads the amplitudes, optionally
     * down-samples them, resolves the paths and copies everything into a result bean. A missing
     * row reports "10212". All changes are made on the loaded entity only, and none of them is
     * written back to the database here.
     */
    suspend fun getFile(fileId: Long, amplitudeCount: Int, callback: IRecordCallBack<RecordTransferResultBean>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                Logger.debug(TAG, "getFile fileId:$fileId")
                val file = this@RecordDbManger.dao.getFileById(fileId)
                if (file == null) {
                    callback.onError("10212", "file not exist")
                    return@withContext
                }
                val amplitudes = file.amplitudes
                // For a recordType of 2 with an empty, non-null amplitudes value, levels are
                // extracted from the wav file. A missing wav file leaves the amplitudes as "", and
                // an empty extraction leaves them unchanged.
                if (amplitudes != null && amplitudes.isEmpty() && file.recordType != null && file.recordType == 2) {
                    val wavFilePath = file.wavFilePath
                    if (wavFilePath != null) {
                        val wavFile = getEarphoneFile(wavFilePath)
                        if (wavFile != null) {
                            Logger.debug(TAG, "wavFilePath:" + wavFile.getName())
                            if (wavFile.exists()) {
                                val amplitudesList = extractLevels(wavFile)
                                Logger.debug(TAG, "amplitudesList:$amplitudesList")
                                if (amplitudesList.size > 0) {
                                    file.amplitudes = amplitudesList.joinToString(",")
                                    Logger.debug(TAG, "file.amplitudes:" + file.amplitudes)
                                }
                            } else {
                                Logger.error(TAG, "wavFile is not exists")
                                file.amplitudes = ""
                            }
                        }
                    }
                }
                val amplitudes2 = file.amplitudes
                if (amplitudes2 != null && amplitudes2.startsWith("file://")) {
                    val amplitudes3 = file.amplitudes
                    file.amplitudes =
                        this@RecordDbManger.readTextFile(amplitudes3!!.split("://")[1])
                }

                // A count of 0 means no sampling. Any other count is passed to sampleAmplitudes,
                // which keeps at most that many points.
                if (amplitudeCount != 0) {
                    file.amplitudes = sampleAmplitudes(file.amplitudes, amplitudeCount)
                }
                // Empty or missing paths are left as they are, and only non-empty ones go through
                // EarphoneUtils.getFilePath.
                val filePath = file.filePath?:""
                if (!filePath.isNullOrEmpty()) {
                    file.filePath = EarphoneUtils.getFilePath(filePath)
                }
                val wavFilePath2 = file.wavFilePath
                if (wavFilePath2?.isNotEmpty() == true) {
                    file.wavFilePath = EarphoneUtils.getFilePath(wavFilePath2)
                }
                // recordTransferId and needTranslate are set after copyFields, because the bean
                // uses the fileId under another name and a Boolean where the entity stores 0 or 1.
                val data = RecordTransferResultBean()
                EarphoneUtils.copyFields(file, data)
                data.recordTransferId = fileId
                data.needTranslate = file.needTranslate == 1
                data.isFromCloud = file.isFromCloud()
                fillTransferStates(data, file)
                callback.onSuccess(data)
                Logger.debug(TAG, "success file:$file")
                Logger.debug(TAG, "success result:$data")
            } catch (e: SQLiteException) {
                Logger.error(TAG, "getFile $e")
                e.printStackTrace()
                callback.onError("10001", e.toString())
            }
        }
    }

    /**
     * Runs on IO without the mutex and rethrows any exception after printing it. A missing row
     * gives null.
     */
    suspend fun getFileById(fileId: Long): RecordFile? = withContext(Dispatchers.IO) {
        try {
            return@withContext dao.getFileById(fileId)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Any exception is logged and turned into null, so callers cannot tell a failure apart from a
     * missing row.
     */
    suspend fun getFileByRecordId(recordId: String): RecordFile? = withContext(Dispatchers.IO) {
        try {
            return@withContext dao.findFileByRecordId(recordId)
        } catch (e: Exception) {
            Logger.error(TAG, "getFileByRecordId exception: ${e.message}")
            null
        }
    }

    /**
     * Returns -1 when no row has the key.
     */
    fun getFileIdByKey(key: String): Long {
        val fileId = dao.getFileIdByKey(key) ?: -1L
        Logger.debug(TAG, "getFileIdByKey fileId:$fileId")
        return fileId
    }

    /**
     * Returns -1 when no row has the record id.
     */
    fun getFileIdByRecordId(recordId: String): Long {
        val fileId = dao.getFileIdByRecordId(recordId) ?: -1L
        Logger.debug(TAG, "getFileIdByRecordId fileId:$fileId")
        return fileId
    }

    /**
     * Lists files through buildFileQuery, using the parameter's filters, sort, page size and
     * cursor. The next page is requested by passing the last returned recordTransferId as
     * lastFileId with the same sort settings.
     */
    suspend fun getFiles(param: FilesParam, callback: IRecordCallBack<List<RecordTransferResultBean?>?>): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            // 读取查询参数
            val directoryId = param.directoryId
            val recordType = param.recordType
            val deviceId = param.deviceId
            val source = param.source
            val remove = param.remove
            val transfer = param.transfer
            val orderBy = getSortColumn(param.orderBy)

            val asc = param.asc
            val pageSize = param.pageSize
            val lastFileId = param.lastFileId

            try {
                // 构建查询条件
                val query = buildFileQuery(
                    directoryId, recordType, deviceId, source,
                    remove, transfer, orderBy, asc, pageSize, lastFileId
                )

                // 执行查询并返回结果
                try {
                    val files:List<RecordFile> = dao.queryFilesRaw(query)
                    val list = files.map { file ->
                        // 清空amplitudes并处理文件路径
                        file.apply {
                            // Amplitudes are cleared for list results to keep each bean small.
                            // Paths are resolved through EarphoneUtils.getFilePath, and missing or
                            // empty paths become "".
                            this.amplitudes = ""
                            this.filePath = if (filePath?.isNotEmpty() == true) {
                                EarphoneUtils.getFilePath(filePath)
                            } else {
                                ""
                            }
                            this.wavFilePath = if (wavFilePath?.isNotEmpty() == true) {
                                EarphoneUtils.getFilePath(wavFilePath)
                            } else {
                                ""
                            }
                        }

                        // fileId is asserted non-null, which holds for rows read from the table.
                        RecordTransferResultBean().apply {
                            // 从RecordFile复制基础字段到RecordTransferResultBean
                            EarphoneUtils.copyFields(file, this)

                            // 设置特殊字段
                            this.recordTransferId = file.fileId!!
                            this.needTranslate = file.needTranslate == 1

                            // 填充转录相关状态信息
                            fillTransferStates(this, file)
                        }
                    }

                    callback.onSuccess(list)
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                    callback.onError("10001", e.toString())
                }


            } catch (th: Throwable) {
                throw th
            }
        }
    }

}
