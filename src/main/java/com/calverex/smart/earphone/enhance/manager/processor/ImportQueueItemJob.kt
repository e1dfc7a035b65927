package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.ai.db.entity.InjectedAudioFile

/**
 * @brief Import queue item processing job wrapper class
 * @class ImportQueueItemJob
 * @details Wraps semaphore acquisition and file processing logic in a class.
 * @param file InjectedAudioFile The file to process
 */
internal class ImportQueueItemJob(
    private val file: InjectedAudioFile
) {
    /**
     * Waits for a semaphore permit, so at most that many files are processed at once. Release sits
     * in finally so the permit returns even on failure or cancellation.
     */
    suspend operator fun invoke() {
        FileImportProcessor.semaphore.acquire()
        try {
            // Exceptions from one file are swallowed so the remaining queue items still run.
            FileImportProcessor.processSingleFile(file)
        } catch (e: Exception) {
            // Errors of a single file are ignored so the queue keeps running
        } finally {
            FileImportProcessor.semaphore.release()
        }
    }
}
