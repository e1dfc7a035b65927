package com.calverex.smart.ai.performance.monitor.api

import androidx.annotation.Keep

/**
 * Codes are strings, not ints, so callers compare them as text; keep each value unique across GPU,
 * CPU and memory.
 */
@Keep
object MonitorErrorCodes {
    // GPU 采集错误码
    const val GPU_API_LEVEL_TOO_LOW = "1001"

    // CPU 采集错误码
    const val CPU_READ_FAILED = "1002"

    // 内存采集错误码
    const val MEMORY_READ_FAILED = "1003"

    // GPU 监视器句柄为空（获取失败）
    const val GPU_MONITOR_HANDLER_NULL = "1004"
}
