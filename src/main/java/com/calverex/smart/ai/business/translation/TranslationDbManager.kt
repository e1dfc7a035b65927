/*
 * Stores translation records in the translate_file table, links them to note RecordFile rows and
 * to RecordAsr rows, and reads them back as TranslationFile values. Each public suspend method
 * runs on Dispatchers.IO and fetches its DAOs from DaoFactory on every call. The inserts, the
 * read-modify-update methods and the TTS update run under one shared Mutex; the reads, sendToNote
 * and batchRemoveFiles run without it. File paths are stored as names relative to the earphone
 * folder under filesDir and are expanded only when an entity becomes a TranslationFile.
 * getTranslationFiles builds its SQL through queryFiles, which adds a uid filter when a current
 * user exists.
 */
package com.calverex.smart.ai.business.translation

import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.calverex.smart.ai.business.translation.bean.TranslationFile
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams
import com.calverex.smart.ai.business.translation.utils.getEarphoneDir
import com.calverex.smart.ai.business.translation.utils.getRelationTime
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.ai.db.dao.TranslationDao
import com.calverex.smart.ai.db.entity.RecordAsr
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.entity.TranslateFileEntity
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.ai.db.utils.getUserId
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.bean.RecordMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 翻译模块数据访问层
 *
 * 说明：
 * - 提供文本翻译相关的增删改查能力。
 */
object TranslationDbManager {

    val TAG = "TranslationDbManager"

    /**
     * Held by both addTranslationFile overloads, updateDurationAndAmplitudes, both
     * updateTranslationFile overloads, updateTtsFileByRecordId and addTranslationAsr; a coroutine
     * Mutex is not reentrant, so none of these may call another of them while holding it.
     */
    private val mutex = Mutex();
    /**
     * 添加翻译记录（文本翻译）
     *
     * 目的：
     * - 保存原文与译文；
     * - 不产生音频文件，filePath/wavFilePath 为空字符串。
     * @param ownerId 写入 gid
     * @param originText 原文文本
     * @param destText 译文文本
     * @param originLang 原文语言
     * @param targetLang 译文语言
     * @return 新插入记录的主键与 recordId
     */
    suspend fun addTranslationFile(ownerId: Long, originText: String, destText: String, originLang: String, targetLang: String): Pair<Long, String> =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // The id is unique only to the millisecond; at 1000 ms it reads ej_PHONE_1000_0,
                // and two calls in the same millisecond get the same value.
                val recordId = "ej" + "_" + "PHONE" + "_" + System.currentTimeMillis() + "_0"
                val entity = TranslateFileEntity().apply {
                    uid = getUserId()
                    directoryId = 0
                    deviceUniqueId = "PHONE"
                    name = originText
                    // recordTime is kept in seconds while recordId carries milliseconds, so
                    // 1000123 ms gives recordTime 1000.
                    recordTime = System.currentTimeMillis() / 1000
                    duration = 0
                    recordType = RecordMode.TEXT_TRANSLATION.value
                    audioFormat = 0
                    deviceId = "PHONE"
                    source = -1
                    filePath = ""
                    wavFilePath = ""
                    amplitudes = ""
                    originalLanguage = originLang
                    targetLanguage = targetLang
                    this.originalText = originText
                    targetText = destText
                    this.recordId = recordId
                    agentId = ""
                    // The caller's owner id is kept as decimal text in gid, where the audio path
                    // stores getRelationTime instead.
                    gid = ownerId.toString()
                }
                // insert returns the new primary key, which is paired with the generated recordId
                // so the caller can address the row either way.
                val id = getTranslationDao().insert(entity)
                id to recordId
            }
        }

    /**
     * 获取翻译详情
     *
     * 目的：
     * - 根据 recordId 查询单条翻译记录，用于详情展示；
     * - 若不存在则返回 null。
     * @param recordId 记录 ID
     */
    suspend fun getTranslationDetail(recordId: String): TranslationFile? =
        withContext(Dispatchers.IO) {
            // Looks the row up by the string recordId; a missing row gives null instead of a
            // mapped value.
            val file = getTranslationDao().getByRecordId(recordId)
            return@withContext file?.let { toTranslationFile(it) }
        }

    /**
     * 根据 fileId 获取翻译详情，不存在则返回 null
     */
    suspend fun getTranslationDetails(fileId: Long): TranslationFile? =
        withContext(Dispatchers.IO) {
            val file = getTranslationDao().getById(fileId)
            return@withContext file?.let { toTranslationFile(it) }
        }

    /**
     * 获取翻译文件列表
     *
     * 目的：
     * - 支持按时间排序/类型过滤的列表查询。
     */
    suspend fun getTranslationFiles(params: TranslationFilesParams): List<TranslationFile> =
        withContext(Dispatchers.IO) {
            // Only directory 0 is read, with no device, source, limit or cursor, so the whole
            // matching list comes back in one query; a null params.type means no type filter.
            val entities = getTranslationDao().queryRaw(queryFiles(directoryId = 0,
                recordType = params.type, deviceId = null, source = null,
                orderBy = getSortColumn(params.orderBy),
                asc = params.asc, limit = null, lastFileId = null))
            return@withContext entities.map { toTranslationFile(it) }

        }

    /**
     * Maps the order code to a column name: 1 sorts by recordTime, while 0, null or any other
     * value falls back to fileId. The result is appended into the SQL text rather than bound, so
     * only these fixed names reach it.
     */
    fun getSortColumn(orderBy: Int?): String {
        return when (orderBy) {
            0 -> "fileId"
            1 -> "recordTime"
            else -> "fileId"
        }
    }

    fun toTranslationFile(origin: TranslateFileEntity): TranslationFile {
        return TranslationFile(fileId = origin.fileId, noteFileId = origin.noteFileId, uid = origin.uid,
            directoryId = origin.directoryId, deviceUniqueId = origin.deviceUniqueId, name = origin.name,
            recordTime = origin.recordTime, duration = origin.duration, recordType = origin.recordType,
            audioFormat = origin.audioFormat, deviceId = origin.deviceId, source = origin.source,
            filePath = getFullFilePath(origin.filePath), wavFilePath = getFullFilePath(origin.wavFilePath),
            amplitudes = origin.amplitudes, visit = origin.visit, originalLanguage = origin.originalLanguage,
            targetLanguage = origin.targetLanguage, originalText = origin.originalText, targetText = origin.targetText,
            recordId = origin.recordId, agentId = origin.agentId, gid = origin.gid)
    }

    /**
     * Joins filesDir, the earphone folder and the stored name; a null name is printed by the
     * string template, giving a path that ends in /earphone/null.
     */
    fun getFullFilePath(fileName: String?): String {
        return "${MicroContext.getApplication().filesDir.path}/earphone/${fileName}"
    }

    /**
     * 构建查询（原生 SQL）
     *
     * 目的：
     * - 支持目录、类型、设备、来源过滤与排序；
     * - 支持 fileId 游标（lastFileId）配合 ASC/DESC 做分页；
     * - 存在当前用户时追加用户维度过滤 uid=?。
     */
    private fun queryFiles(
        directoryId: Long?,
        recordType: Int?,
        deviceId: String?,
        source: Int?,
        orderBy: String,
        asc: Int?,
        limit: Int?,
        lastFileId: Int?
    ): SupportSQLiteQuery {
        // The two lists grow in step, so the n-th "?" in the joined clause lines up with the n-th
        // argument.
        val selection = mutableListOf<String>()
        val selectionArgs = mutableListOf<Any>()

        // 仅查询当前用户的数据
        val userId = getUserId()
        // When there is no current user, no uid condition is added and rows of every user match.
        if (userId != null) {
            selection.add("uid = ?")
            selectionArgs.add(userId)
        }
        L.i(TAG, "getFilesByParams userId:$userId")

        directoryId?.let {
            selection.add("directoryId = ?")
            selectionArgs.add(it)
        }

        recordType?.let {
            selection.add("recordType = ?")
            selectionArgs.add(it)
        }

        deviceId?.let {
            L.i(TAG, "selection.add(\"deviceId = ?\")")
            selection.add("deviceId = ?")
            selectionArgs.add(it)
        }

        source?.let {
            selection.add("source = ?")
            selectionArgs.add(it)
        }

        // A null or 0 asc means newest first (DESC); any other value means ASC.
        val order = asc ?: 0
        val sortOrder = if (order == 0) "DESC" else "ASC"
        // The cursor always compares fileId, even when ordering by recordTime: with DESC and
        // lastFileId 50 the page starts below 50, with ASC above it.
        lastFileId?.let {
            if (order == 0) {
                selection.add("fileId < ?")
            } else {
                selection.add("fileId > ?")
            }
            selectionArgs.add(it)
        }

        // Example: user 7, type 2, orderBy 1, asc 1 gives "SELECT * FROM translate_file WHERE uid
        // = ? AND directoryId = ? AND recordType = ? ORDER BY recordTime ASC" with args 7, 0, 2.
        val selectionStatement = if (selection.isNotEmpty()) selection.joinToString(separator = " AND ") else null
        val baseQuery = StringBuilder("SELECT * FROM translate_file")
        selectionStatement?.let {
            baseQuery.append(" WHERE ").append(it)
        }

        if (orderBy.isNotEmpty()) {
            baseQuery.append(" ORDER BY ").append(orderBy)
        }
        baseQuery.append(" ").append(sortOrder)
        // LIMIT is the last placeholder, so its value is appended after all selection arguments
        // when args is built.
        if (limit != null) {
            baseQuery.append(" LIMIT ? ")
        }

        // SimpleSQLiteQuery 接收 Array<Any?>
        val args: Array<Any?> =
            (selectionArgs + if (limit != null) listOf(limit) else emptyList()).toTypedArray()
        L.i(TAG, "baseQuery: $baseQuery Args: $args")
        val queryObj = SimpleSQLiteQuery(baseQuery.toString(), args)
        L.i(TAG, "getFilesByParams $queryObj")
        return queryObj
    }

    /**
     * 更新文件时长与可选的波形信息
     *
     * 目的：
     * - 更新时长，并把波形数据追加到实体记录的波形文件中。
     * @param fileId 目标文件实体 ID
     * @param duration 最新的时长
     * @param amplitudes 可选的波形点位数据，为空时不追加
     */
    suspend fun updateDurationAndAmplitudes(
        fileId: Long,
        duration: Long,
        amplitudes: String
    ) {
        // runCatching prints and swallows any failure, so callers never learn whether the update
        // or the append happened.
        withContext(Dispatchers.IO) {
            runCatching {
                mutex.withLock {
                    val entity = getTranslationDao()?.getById(fileId)
                    entity?.let {
                        it.duration = duration
                        // The duration update is written before the append, so it persists even if
                        // the file write then fails.
                        getTranslationDao()?.update(it)
                        if (amplitudes.isNotEmpty()) {
                            it.amplitudes?.removePrefix("file://")?.let { path ->
                                File(path).appendText(amplitudes)
                            }
                        }
                    }
                    // The entity is the block's result, but nothing reads it.
                    entity
                }
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * 发送到笔记
     *
     * 目的：
     * - 将翻译记录转为笔记可用的 RecordFile；
     * - 标记来源为翻译（transcription=2，fromCloud=false）。
     * @param fileId 翻译文件 ID
     * @return 新插入的 RecordFile 主键，翻译记录不存在时为 -1
     * 注意：
     * - 该实现未回写本次生成 recordFile 的 id。
     */
    suspend fun sendToNote(fileId: Long): Long = withContext(Dispatchers.IO) {
        // Runs without the mutex, so it reads whatever state the row has at that moment.
        val file = getTranslationDao()?.getById(fileId)
        return@withContext file?.let {
            // Returns the new RecordFile key, or -1 when fileId matches no translation row.
            getRecordDao().insertFile(recordFile = RecordFile().apply {
                this.uid = it.uid
                this.directoryId = it.directoryId
                this.deviceUniqueId = it.deviceUniqueId
                this.name = it.name
                this.recordTime = it.recordTime
                this.duration = it.duration
                this.recordType = it.recordType
                this.audioFormat = it.audioFormat
                this.deviceId = it.deviceId
                this.source = it.source
                // Paths are copied as stored, relative names rather than the expanded ones
                // toTranslationFile produces.
                this.filePath = it.filePath
                this.wavFilePath = it.wavFilePath
                this.amplitudes = it.amplitudes
                this.visit = it.visit
                this.needTranslate = 1
                this.originalLanguage = it.originalLanguage
                this.targetLanguage = it.targetLanguage
                this.recordId = it.recordId
                this.agentId = it.agentId
                this.gid = it.gid
                // translateFileId points the note back to its translation; the opposite link is
                // written separately through updateTranslationFile(fileId, noteFileId).
                this.translateFileId = it.fileId

                // Inside apply, extAttribute is the new RecordFile's own value, so the bitmap
                // starts from its default, then sets transcription 2 and clears the cloud flag.
                this.extAttribute = AttributeBitmap(extAttribute).apply {
                    transcription = 2
                    isFromCloud = false
                }.bitmap

                transferType = 1
                needTranslate = 1
            })
        } ?: -1L
    }

    /**
     * 更新翻译文件与笔记文件关联
     *
     * 目的：
     * - 关联到对应的笔记文件，用于后续跳转/同步。
     */
    suspend fun updateTranslationFile(fileId: Long, noteFileId: Long): Unit =
        withContext(Dispatchers.IO) {
            // Read, change and update happen under the lock, so another locked writer here cannot
            // overwrite the row in between; a missing fileId is a silent no-op.
            mutex.withLock {
                val entity = getTranslationDao()?.getById(fileId)
                entity?.let {
                    it.noteFileId = noteFileId
                    getTranslationDao()?.update(it)
                }

            }
        }

    /**
     * 更新翻译文本
     *
     * 目的：
     * - 在编辑翻译文本后更新翻译记录中的原文/译文。
     * @param recordId 记录 ID
     * @param originText 更新后的原文
     * @param targetText 更新后的译文
     */
    suspend fun updateTranslationFile(recordId: String, originText: String, targetText: String): Unit =
        withContext(Dispatchers.IO) {
            // Keyed by recordId; when no row matches, nothing is written and no error is raised.
            mutex.withLock {
                val entity = getTranslationDao()?.getByRecordId(recordId)
                entity?.let {
                    it.originalText = originText
                    it.targetText = targetText
                    getTranslationDao()?.update(it)
                }

            }
        }


    /**
     * 批量删除翻译文件（记录+文件）
     */
    suspend fun batchRemoveFiles(fileIds: List<Long>) = withContext(Dispatchers.IO) {
        val translationDao = getTranslationDao()
        val filePaths = fileIds.map { translationDao.getById(it)?.filePath }
        val result = translationDao.deleteByFileIds(fileIds)
        L.i(TAG, "batchRemoveFiles result: $result")
        // The paths are read before deleteByFileIds; a file is only removed when getById returned
        // a row with a non-empty filePath, a name under the earphone folder. The block always
        // yields true.
        return@withContext filePaths.forEach {
            it.let { wavPath ->
                if (!wavPath.isNullOrEmpty()) {
                    // filePath is a name relative to the earphone folder, so it is expanded the
                    // same way as in toTranslationFile; addTranslationFile(params) stores the same
                    // name in wavFilePath, so this one deletion covers both fields there.
                    val asrFile = File(getFullFilePath(wavPath))
                    if (asrFile.exists()) {
                        asrFile.delete()
                    }
                }
            }
        }.let { true }
    }

    fun getRecordDao(): RecordDao {
        return DaoFactory.getRecordDao()
    }

    fun getTranslationDao(): TranslationDao {
        return DaoFactory.getTranslationDao()
    }

    /**
     * Keys the RecordAsr row by asrId; a missing row is skipped, and the result is always 0L
     * paired with the given path, whether or not anything was updated.
     */
    suspend fun updateTtsFileByRecordId(asrId: Int, ttsFilePath: String): Pair<Long, String> {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                getRecordDao().getAsrById(asrId)?.let {
                    it.ttsFilePth = ttsFilePath
                    getRecordDao().updateRecordAsr(it)
                }
                return@withLock 0L to ttsFilePath
            }
        }
    }

    /**
     * Inserts an ASR row with businessType 1, channel 0, status 0 and an empty requestId; it
     * returns the new key with recordId, or 0L and "" on an SQLiteException, while other
     * exceptions propagate.
     */
    suspend fun addTranslationAsr(fileId: Int, recordId: String, originText: String, destText: String): Pair<Long, String> {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val recordAsr = RecordAsr().apply {
                        this.deviceId = "PHONE"
                        this.recordId = recordId
                        this.fileId = fileId
                        this.requestId = ""
                        this.channel = 0
                        this.status = 0
                        this.asr = originText
                        this.translate = destText
                        this.businessType = 1
                    }
                    getRecordDao().insertAsr(recordAsr).also {
                        L.i(TAG, "addTranslationAsr success,$recordAsr")
                    } to recordId
                } catch (e: SQLiteException) {
                    L.e(TAG, "addTranslationAsr $e")
                    e.printStackTrace()
                    0L to ""
                }

            }
        }
    }

    /**
     * 根据参数插入翻译文件，并创建对应的波形文件
     * */
    suspend fun addTranslationFile(params: FileCreateParam): Pair<Long, String> = withContext(Dispatchers.IO) {
       val recordId =  params.recordId
       // Without a recordId or an earphone folder nothing is created or written, and the caller
       // gets 0L and "".
       if (recordId.isNullOrEmpty() || getEarphoneDir() == null) {
           return@withContext 0L to ""
       }
        // The amplitude file, named deviceId_recordId_millis, is created empty before the insert
        // and outside the mutex, so it remains on disk even if the insert fails.
        val weightFile = File(getEarphoneDir(), "${params.deviceId}_${recordId}_${System.currentTimeMillis()}")
        weightFile.createNewFile()
        // This changes the caller's params object as well; the same URI is later stripped and
        // appended to by updateDurationAndAmplitudes.
        params.amplitudes = "file://${weightFile.absolutePath}"
        mutex.withLock {
            val translateFileEntity = TranslateFileEntity().apply {
                uid = getUserId()
                directoryId = 0
                deviceUniqueId = params.deviceId
                name = params.name
                recordTime = System.currentTimeMillis() / 1000
                duration = params.duration
                recordType = params.recordType
                audioFormat = params.audioFormat
                deviceId = params.deviceId
                source = params.source
                filePath = params.fileName
                wavFilePath = params.fileName
                amplitudes = params.amplitudes
                originalLanguage = params.originalLanguage
                targetLanguage = params.targetLanguage
                this.recordId = params.recordId
                agentId = params.agentId
                gid = getRelationTime().toString()
            }
            // Returns the new primary key with the recordId from params.
            return@withContext getTranslationDao().insert(translateFileEntity) to params.recordId!!
        }
    }
}
