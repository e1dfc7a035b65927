package com.calverex.smart.earphone.enhance.manager.processor

import com.calverex.smart.earphone.enhance.common.util.StorageMonitor

/**
 * @brief Storage space 可用空间观察器封装类
 * @class StorageSpaceObserver
 * @details 用于启动存储空间监控协程，持续检查可用空间。
 */
internal object StorageSpaceObserver {
    suspend fun observeStorageSpace() {
        // Suspends for as long as the flow keeps emitting. Cancel the calling coroutine to stop
        // monitoring.
        StorageMonitor.getAvailableMegabytes()
            .collect(StorageSpaceCollector)
    }
}
