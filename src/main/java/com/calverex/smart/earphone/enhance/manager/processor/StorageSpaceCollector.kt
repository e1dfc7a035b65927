/*
 * Checks each available-storage reading in megabytes. When fewer than 500 MB remain during an
 * import, it interrupts the import with the insufficient-storage code and message, then triggers a
 * batch upload.
 */
package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.ai.db.entity.FileImportStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * @brief Storage space 可用空间数据收集器封装类
 * @class StorageSpaceCollector
 * @details 用于处理存储可用空间数据，当剩余空间低于阈值时中断导入任务。
 */
internal object StorageSpaceCollector : FlowCollector<Long> {
    /**
     * For example, a reading of 499 during an import interrupts it, while 500, or any reading with
     * no import running, does nothing. A later low reading repeats the interrupt only if
     * isImporting() still returns true.
     */
    override suspend fun emit(availableMB: Long) {
        // 检查存储空间是否足够（最少需要 500MB）
        if (availableMB < 500L && FileImportProcessor.isImporting()) {
            // 中断所有导入任务
            FileImportProcessor.interruptImportByErrorCode(
                FileImportStatus.INSUFFICIENT_STORAGE.code,
                FileImportStatus.INSUFFICIENT_STORAGE.msg
            )
            // 触发批量上传
            FileImportProcessor.triggerBatchUpload()
        }
    }
}
