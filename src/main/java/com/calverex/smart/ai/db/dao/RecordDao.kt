package com.calverex.smart.ai.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.calverex.smart.ai.db.entity.Directory
import com.calverex.smart.ai.db.entity.RecordAsr
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.entity.RecordSummaryResult
import com.calverex.smart.ai.db.entity.RecordTransferResult

/**
 * 录音相关数据库操作接口
 *
 * 封装对以下实体的增删改查：
 *  - [RecordFile]：录音文件主信息
 *  - [RecordAsr]：语音识别（ASR）结果
 *  - [Directory]：录音目录/分类
 *  - [RecordTransferResult]：转写任务结果
 *  - [RecordSummaryResult]：摘要生成结果
 *
 */
@Dao
interface RecordDao {
    /**
     * 根据记录 ID 查询录音文件
     */
    @Query("SELECT * FROM record_file WHERE recordId = :recordId LIMIT 1")
    fun findFileByRecordId(recordId: String): RecordFile?

    /**
     * 根据记录 ID 获取录音文件
     */
    @Query("SELECT * FROM record_file WHERE recordId = :recordId")
    fun getFileByRecordId(recordId: String): RecordFile?

    /**
     * 根据唯一标识查询录音文件 ID
     */
    @Query("SELECT fileId FROM record_file WHERE storageKey = :key LIMIT 1")
    fun getFileIdByKey(key: String): Long?

    /**
     * 根据记录 ID 查询录音文件 ID
     */
    @Query("SELECT fileId FROM record_file WHERE recordId = :recordId LIMIT 1")
    fun getFileIdByRecordId(recordId: String): Long?

    /**
     * 根据文件 ID 查询录音文件的记录 ID
     */
    @Query("SELECT recordId FROM record_file WHERE fileId = :fileId LIMIT 1")
    fun getRecordIdByFileId(fileId: Long): String?

    /**
     * 插入录音文件记录
     * @return 新插入记录 ID
     */
    @Insert
    fun insertFile(recordFile: RecordFile): Long

    /**
     * 插入录音文件记录（批量）
     * @return 新插入记录 ID 列表
     */
    @Insert
    fun insertFiles(recordFiles: List<RecordFile>): List<Long>

    /**
     * 删除录音文件记录
     */
    @Query("DELETE FROM record_file WHERE fileId = :id")
    fun deleteById(id: Long)

    /**
     * 删除录音文件记录
     */
    @Query("DELETE FROM record_file WHERE fileId = :fileId")
    fun deleteByFileId(fileId: Long)

    /**
     * 批量删除录音文件记录（按主键ID列表）
     * 说明：使用 IN 操作符进行批量删除；当传入的列表为空时，该方法不会执行任何操作。
     */
    @Query("DELETE FROM record_file WHERE fileId IN (:fileIdList)")
    fun deleteFiles(fileIdList: List<Long>)

    /**
     * 更新录音文件记录
     */
    @Update
    fun updateRecordFile(filelist: RecordFile)

    /**
     * 更新录音文件记录（批量）
     */
    @Update
    fun updateFiles(fileList: List<RecordFile>)

    /**
     * 根据文件 key 更新录音记录状态（status）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param status 新状态值
     */

    @Query(
        "UPDATE record_file " +
                "SET status = :status " +
                "WHERE fileId = :key "
    )
    fun updateStatus(key: Long, status: Int)

    /**
     * 更新录音文件传输状态
     */
    @Query(
        "UPDATE record_file " +
                "SET transfer = :transfer " +
                "WHERE fileId = :key "
    )
    /**
     * No row is changed when the key is not found.
     */
    fun updateTransfer(key: Long, transfer: Int)

    /**
     * 根据文件 key 更新摘要文本（record_summary.text）
     * @param key 文件 Key
     * @param text 摘要文本或其文件路径
     */
    @Query(
        "UPDATE record_summary " +
                "SET text = :text " +
                "WHERE fileId = :key "
    )
    /**
     * Replaces the text outright; it does not append to the existing text.
     */
    fun updateText(key: Long, text: String)


    /**
     * 根据文件 key 更新文件时长（time）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param time 更新时间（updateAt，毫秒）
     */
    @Query(
        "UPDATE record_file " +
                "SET updateAt = :time " +
                "WHERE fileId = :key "
    )
    /**
     * Overwrites updateAt with the given time; callers pass System.currentTimeMillis().
     */
    fun updateTime(key: Long, time: Long)

    /**
     * 根据文件 key 更新文件访问次数（visit）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param visit 新的访问次数
     */
    @Query(
        "UPDATE record_file " +
                "SET visit = :visit " +
                "WHERE fileId = :key "
    )
    /**
     * Stores the count as given, so an increment must be a read through getVisitCount followed by
     * this write, which is not atomic.
     */
    fun updateVisit(key: Long, visit: Int)

    /**
     * 根据文件 key 更新上传状态（upFileState）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param status 新的上传状态值
     */
    @Query(
        "UPDATE record_file " +
                "SET upFileState = :status " +
                "WHERE fileId = :key "
    )
    /**
     * Writes upFileState, the column read back by getUploadStatus.
     */
    fun updateUploadStatus(key: Long, status: Int)

    /**
     * 根据文件 ID 更新云端语音转写（Cloud Transcription）状态。
     *
     * @param key 文件的唯一标识 ID，对应 [RecordFile.fileId]
     * @param cloudTranscription 新的转写状态值
     */
    @Query(
        "UPDATE record_file " +
                "SET cloudTranscription = :cloudTranscription " +
                "WHERE fileId = :key "
    )
    fun updateCloudTranscription(key: Long, cloudTranscription: Int)

    /**
     * 根据文件 key 更新摘要生成状态（summary）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param status 新的摘要状态值
     */
    @Query(
        "UPDATE record_file " +
                "SET summary = :status " +
                "WHERE fileId = :key "
    )
    /**
     * Writes a status code into the summary column; the summary text is kept in
     * RecordSummaryResult.
     */
    fun updateSummary(key: Long, status: Int)

    /**
     * 根据文件 key 更新扩展属性（extAttribute）。
     *
     * @param key 文件的唯一标识 key，对应 [RecordFile.fileId]
     * @param status 新的扩展属性值
     */
    @Query(
        "UPDATE record_file " +
                "SET extAttribute = :status " +
                "WHERE fileId = :key "
    )
    /**
     * Replaces the whole Long value, so callers that change one attribute must merge it into the
     * current value first.
     */
    fun updateExtAttribute(key: Long, status: Long)

    /**
     * 根据文件 ID 更新文件唯一标识 key。
     *
     * @param key 新的唯一标识 key
     * @param fileId 文件 ID
     */
    @Query(
        "UPDATE record_file " +
                "SET storageKey = :key " +
                "WHERE fileId = :fileId "
    )
    /**
     * Takes the key as a String (the storageKey column) and looks the row up by its fileId.
     */
    fun updateKey(key: String, fileId: Long)

    /**
     * 获取所有录音文件
     */
    @Query("SELECT * FROM record_file")
    fun getAllFiles(): List<RecordFile>

    /**
     * 动态 SQL 查询录音文件
     */
    @RawQuery
    fun queryFilesRaw(query: SupportSQLiteQuery): List<RecordFile>

    /**
     * 动态 SQL 查询，返回整型结果（如计数）
     */
    @RawQuery
    fun queryCountRaw(query: SupportSQLiteQuery): Int

    /**
     * 根据主键 ID 查询录音文件
     */
    @Query("SELECT * FROM record_file WHERE fileId = :id LIMIT 1")
    fun getFileById(id: Long): RecordFile?

    /**
     * 根据文件 key 获取摘要文本（record_summary.text）。
     *
     * @return 文本，可能为 null
     */
    @Query(
        "SELECT text " +
                "FROM record_summary " +
                "WHERE fileId = :key"
    )
    /**
     * Returns null both when the row is missing and when text is null.
     */
    fun getText(key: Long): String?

    /**
     * 根据文件 key 统计录音文件数量。
     *
     * @return 匹配的文件数量
     */
    @Query(
        "SELECT COUNT(*) " +
                "FROM record_file " +
                "WHERE fileId = :key"
    )
    fun getFileCount(key: Long): Int

    /**
     * 根据文件 key 获取文件上传状态。
     *
     * @return 上传状态值
     */
    @Query(
        "SELECT upFileState " +
                "FROM record_file " +
                "WHERE fileId = :key"
    )
    /**
     * The return type is non-null Int, so when no row matches Room returns 0 instead of null.
     */
    fun getUploadStatus(key: Long): Int

    /**
     * Reads the visit counter that updateVisit writes; it returns 0 when no row matches.
     */
    @Query(
        "SELECT visit " +
                "FROM record_file " +
                "WHERE fileId = :key"
    )
    /**
     * Pair with updateVisit for read-then-write updates; wrap both in one transaction if
     * concurrent access is possible.
     */
    fun getVisitCount(key: Long): Int

    // ===================== 文件夹(Directory) =====================

    /**
     * 插入目录
     */
    @Insert
    fun insertDirectory(directory: Directory)

    /**
     * 根据 ID 查询目录
     */
    @Query("SELECT * FROM record_directory WHERE id = :id LIMIT 1")
    fun getDirectoryById(id: Long): Directory

    /**
     * 动态 SQL 查询目录
     */
    @RawQuery
    fun queryDirectoriesRaw(query: SupportSQLiteQuery): List<Directory>

    /**
     * 更新目录
     */
    @Update
    fun updateDirectory(directory: Directory)


    // ===================== ASR 识别结果(RecordAsr) =====================


    /**
     * 插入 ASR 识别结果
     * @return 插入的记录 ID
     */
    @Insert
    fun insertAsr(asr: RecordAsr): Long

    /**
     * 根据主键查询 ASR 识别结果
     */
    @Query("SELECT * FROM record_asr WHERE id = :id LIMIT 1")
    fun getAsrById(id: Int): RecordAsr

    /**
     * 更新asr信息
     */
    @Update
    fun updateRecordAsr(asr: RecordAsr)

    /**
     * 根据 ASR 请求 ID查询语音识别（ASR）结果。
     *
     * @param requestId ASR 请求的唯一标识，对应 [RecordAsr.requestId]
     * @return 对应的 [RecordAsr] 对象
     */
    @Query(
        "SELECT * " +
                "FROM record_asr " +
                "WHERE requestId = :requestId " +
                "LIMIT 1"
    )
    /**
     * The return type is non-null even though a missing requestId yields no row, so callers must make
     * sure the task exists first.
     */
    fun getAsrByRequestId(requestId: String): RecordAsr

    /**
     * 动态条件查询 ASR 列表。
     * 可根据文件ID、录音记录ID或任务ID中的任意条件进行检索。
     *
     * @param fileId 文件ID（可选）
     * @param recordId 录音记录ID（可选）
     * @param asrId ASR任务ID（可选）
     * @return 匹配条件的 ASR 结果列表
     */
    @Query(
        """
        SELECT * FROM record_asr 
        WHERE (:fileId IS NULL OR fileId = :fileId)
        AND (:recordId IS NULL OR recordId = :recordId)
        AND (:asrId IS NULL OR requestId = :asrId)
        """
    )
    /**
     * Passing null for a filter disables it, so all nulls return the whole table, e.g.
     * queryAs(null, null, null).
     */
    fun queryAsrs(fileId: String?, recordId: String?, asrId: String?): List<RecordAsr>


    // ===================== 转写结果(RecordTransferResult) =====================

    /**
     * 插入转写结果记录
     */
    @Insert
    fun insertTransferResult(result: RecordTransferResult)

    /**
     * 根据文件 ID 查询转写结果
     */
    @Query("SELECT * FROM record_transfer WHERE fileId = :fileId LIMIT 1")
    fun getTransferResult(fileId: Long): RecordTransferResult?

    /**
     * 根据文件 ID 删除转写结果
     */
    @Query("DELETE FROM record_transfer WHERE fileId = :fileId")
    fun deleteTransferResult(fileId: Long)

    // ===================== 摘要结果(RecordSummaryResult) =====================

    /**
     * 插入摘要结果记录
     */
    @Insert
    fun insertSummary(result: RecordSummaryResult)

    /**
     * 根据文件 ID 查询摘要结果
     */
    @Query("SELECT * FROM record_summary WHERE fileId = :fileId LIMIT 1")
    fun getSummaryResult(fileId: Long): RecordSummaryResult?


    /**
     * 根据文件ID更新转写结果文本（saveTransferResult 的更新分支）
     */
    @Query("UPDATE record_transfer SET text = :text WHERE fileId = :fileId")
    fun updateSummaryText(fileId: Long, text: String)

    /**
     * 根据文件 ID 查询转写结果文本（或其文件路径）
     */
    @Query("SELECT text FROM record_transfer WHERE fileId = :fileId LIMIT 1")
    fun getTransferPath(fileId: Long): String?

    /**
     * 删除文件的摘要结果
     * @return 删除的行数
     */
    @Query("DELETE FROM record_summary WHERE fileId = :fileId")
    fun countByFileId(fileId: Long): Int

    /**
     * 根据文件 ID 查询转写状态（transfer）；无记录时为 0
     */
    @Query("SELECT transfer FROM record_file WHERE fileId = :fileId")
    fun queryTransferStatus(fileId: Long): Int

    /**
     * 根据文件 ID 更新翻译状态（translateState）
     */
    @Query("UPDATE record_file SET translateState = :state WHERE fileId = :fileId")
    fun updateTranslateState(fileId: Long, state: Int)

    /**
     * 软删除：只标记 remove，不删除记录
     */
    @Query("UPDATE record_file SET remove = 1 WHERE fileId = :fileId")
    fun softDeleteById(fileId: Long)

    /**
     * 根据记录 ID 查询一条 ASR 结果
     */
    @Query("SELECT * FROM record_asr WHERE recordId = :recordId LIMIT 1")
    fun getAsr(recordId: String): RecordAsr?

    /**
     * 查询记录在 lastRequestId 那一条之后、开始时间不早于 startTime 的 ASR 结果（按插入顺序）；
     * lastRequestId 无对应记录时从头开始
     */
    @Query(
        "SELECT * FROM record_asr WHERE recordId = :recordId " +
                "AND id > IFNULL((SELECT id FROM record_asr WHERE requestId = :lastRequestId LIMIT 1), 0) " +
                "AND beginTime >= :startTime ORDER BY id"
    )
    fun getAsrList(recordId: String, lastRequestId: String, startTime: String): List<RecordAsr>
}
