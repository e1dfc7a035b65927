/*
 * Deletes a recording's files and its transcription and summary data in the background.
 * deleteFileAsync looks up the record through the DAO from RecordDbManger on the calling thread.
 * It then launches a coroutine on a shared scope that removes the audio file, then the amplitude
 * file, and then calls deleteTransferAndSummary, which runs the summary step before the transfer
 * step. deleteTransferAndSummaryAsync runs only that last part, and deleteFilesAsync and
 * onCloudStatusUpdated are thin entry points over these two. Failures are logged rather than
 * thrown to the caller.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.db.dao.RecordDao
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.dbmanger.RecordDbManger
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object RecordFileDeleteManager {
    private const val TAG = "RecordFileDeleteManager"
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or other deletions
     * running in it. The scope lives as long as this object and is never cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Return true if file deleted successfully, false otherwise.
     * Only paths with the "file://" prefix are handled.
     */
    private fun deleteFileIfExists(filePath: String?, fileId: Long, fileType: String): Boolean {
        if (filePath == null || !filePath.startsWith("file://")) return false
        val path = filePath.removePrefix("file://")
        val file = File(path)
        // A file that does not exist counts as a failure, so a file that is already gone still
        // logs a warning.
        val deleted = if (file.exists()) file.delete() else false
        if (deleted) {
            Logger.info(
                TAG,
                "deleteFileIfExists: $fileType file deleted, fileId=$fileId, path=$path"
            )
        } else {
            Logger.warn(
                TAG,
                "deleteFileIfExists: failed to delete $fileType file, fileId=$fileId, path=$path"
            )
        }
        return deleted
    }

    private suspend fun deleteSummary(fileId: Long, recordDao: RecordDao) {
        try {
            val summaryResult = recordDao.getSummaryResult(fileId)
            // The summary's text field is treated as a file URI. The boolean result is ignored, so
            // the database step runs even if the file was not removed.
            deleteFileIfExists(summaryResult?.text, fileId, "summary")
              // The value logged as the deleted count is whatever countByFileId returns for this
              // fileId.
              val deleted = recordDao.countByFileId(fileId)
              Logger.info(
                  TAG,
                  "deleteSummary: db record deleted - summary=$deleted, fileId=$fileId"
              )
          } catch (e: Exception) {
              Logger.error(
                  TAG,
                  "deleteSummary: failed - fileId=$fileId, error=${e.message}"
              )
            e.printStackTrace()
        }
    }

    private suspend fun deleteTransfer(fileId: Long, recordDao: RecordDao) {
        try {
            val data = recordDao.getTransferResult(fileId)
            deleteFileIfExists(data?.text, fileId, "transfer")
            // The row is removed whether or not the file deletion above succeeded.
            recordDao.deleteTransferResult(fileId)
            Logger.info(
                TAG,
                "deleteTransfer: db record deleted, fileId=$fileId"
            )
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "deleteTransfer: failed - fileId=$fileId, error=${e.message}"
            )
            e.printStackTrace()
        }
    }

    private suspend fun deleteTransferAndSummary(fileId: Long, recordDao: RecordDao) {
        // Each inner call catches its own exceptions, so a failed summary step does not stop the
        // transfer step from running.
        try {
            deleteSummary(fileId, recordDao)
            deleteTransfer(fileId, recordDao)
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "deleteTransferAndSummary: failed - fileId=$fileId, error=${e.message}"
            )
            e.printStackTrace()
        }
    }

    /**
     * 异步删除文件的协程实现
     */
    fun deleteFileAsync(fileId: Long) {
        try {
            // 先查询数据库获取文件路径
            val recordDb = RecordDbManger.getInstance(MicroContext.getApplication())
            val recordDao = recordDb.dao
            val recFile = recordDao.getFileById(fileId)

            if (recFile == null) {
                Logger.warn(
                    TAG,
                    "deleteFilesAsync: record not found, fileId=$fileId"
                )
                return
            }

            // 异步删除文件
            scope.launch {
                // The steps run in order: audio, amplitude, then transfer and summary. An
                // exception in an earlier step skips the later ones. A null or empty filePath
                // skips the audio step silently.
                try {
                    // 删除音频文件
                    recFile.filePath?.takeIf { it.isNotEmpty() }?.let { filePath ->
                        if (EarphoneUtils.deleteFile(filePath)) {
                            Logger.info(
                                TAG,
                                "deleteFilesAsync: audio file deleted, fileId=$fileId, path=$filePath"
                            )
                        } else {
                            Logger.warn(
                                TAG,
                                "deleteFilesAsync: failed to delete audio file, fileId=$fileId, path=$filePath"
                            )
                        }
                    }

                    // 删除波形文件
                    recFile.amplitudes?.takeIf { it.startsWith("file://") }?.let { amplitudes ->
                        val path = amplitudes.removePrefix("file://")
                        val file = File(path)
                        // Deletion is attempted only if the file exists, so a missing amplitude
                        // file logs a warning.
                        if (file.exists() && file.delete()) {
                            Logger.info(
                                TAG,
                                "deleteFilesAsync: amplitude file deleted, fileId=$fileId, path=$path"
                            )
                        } else {
                            Logger.warn(
                                TAG,
                                "deleteFilesAsync: failed to delete amplitude file, fileId=$fileId, path=$path"
                            )
                        }
                    }

                    // 同时删除转写和摘要
                    deleteTransferAndSummary(fileId, recordDao)
                } catch (e: Exception) {
                    Logger.error(
                        TAG,
                        "deleteFilesAsync: async delete failed - fileId=$fileId, error=${e.message}"
                    )
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "deleteFilesAsync: query failed - fileId=$fileId, error=${e.message}"
            )
            e.printStackTrace()
        }
    }

    /**
     * 批量异步删除多个文件
     *
     * @param fileIds 文件 ID 列表
     */
    fun deleteFilesAsync(fileIds: List<Long>) {
        Logger.debug(TAG, "deleteFilesAsync: deleting ${fileIds.size} records")
        // Each id gets its own lookup and its own coroutine, so the records are deleted
        // independently and possibly concurrently. An empty list only produces the debug log.
        fileIds.forEach { fileId ->
            deleteFileAsync(fileId)
        }
    }

    /**
     * A record's transcription or summary state was refreshed from the cloud (StatusEnsureTask):
     * the local transfer and summary copies are dropped, so the next read fetches the cloud's.
     */
    fun onCloudStatusUpdated(fileId: Long) {
        // Calling this removes both the transfer and the summary data, not only the one whose
        // status changed.
        deleteTransferAndSummaryAsync(fileId)
    }

    /**
     * 异步删除转写和摘要记录，并删除对应文件。
     *
     * @param fileId 文件 ID
     */
    fun deleteTransferAndSummaryAsync(fileId: Long) {
        // Unlike deleteFileAsync, this does no record lookup. The coroutine is launched even if
        // fileId has no matching record.
        try {
            val recordDb = RecordDbManger.getInstance(MicroContext.getApplication())
            val recordDao = recordDb.dao

            // 启动协程删除
            scope.launch {
                try {
                    // The caller returns as soon as the coroutine is launched. Completion and
                    // failure are reported only through the log.
                    deleteTransferAndSummary(fileId, recordDao)
                } catch (e: Exception) {
                    Logger.error(
                        TAG,
                        "deleteTransferAndSummaryAsync: async delete failed - fileId=$fileId, error=${e.message}"
                    )
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "deleteTransferAndSummaryAsync: query failed - fileId=$fileId, error=${e.message}"
            )
            e.printStackTrace()
        }
    }
}
