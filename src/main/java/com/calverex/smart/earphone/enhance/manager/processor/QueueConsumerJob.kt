package com.calverex.smart.earphone.enhance.manager.processor

/**
 * @brief Queue consumer job wrapper class
 * @class QueueConsumerJob
 * @details Wraps queue consumption logic in a class.
 */
internal object QueueConsumerJob {
    suspend operator fun invoke() {
        // Suspends until processImportQueue returns.
        FileImportProcessor.processImportQueue()
    }
}
