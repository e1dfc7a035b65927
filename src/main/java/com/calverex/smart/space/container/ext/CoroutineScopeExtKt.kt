package com.calverex.smart.space.container.ext

import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 协程作用域扩展：简化数据加载流程，统一异常捕获
 * 核心功能：
 * 1. 避免重复编写try-catch逻辑
 * 2. 支持自定义错误处理
 * 3. 统一异常日志输出
 */
fun CoroutineScope.launchDataLoad(
    onError: ((Exception) -> Unit)? = null,
    block: suspend () -> Unit
): Job {
    // Coroutine cancellation is rethrown; other exceptions reach onError and the log.
    // onError runs first; if it throws, nothing is logged.
    return this.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError?.invoke(e)
            SpaceLogUtil.error("launchDataLoad>>>error:${e.message}", e)
        }
    }
}

/**
 * Runs a cache job (parsing and keeping what was loaded) off the main thread, with the same
 * exception capture as launchDataLoad; the block goes back to the main thread to show its result.
 */
fun CoroutineScope.launchSaveCache(block: suspend CoroutineScope.() -> Unit): Job {
    return this.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SpaceLogUtil.error("launchSaveCache>>>error:${e.message}", e)
        }
    }
}
