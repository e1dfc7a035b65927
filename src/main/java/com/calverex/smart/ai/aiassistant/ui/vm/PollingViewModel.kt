/*
 * Repeatedly runs a caller-supplied readiness check in viewModelScope until it passes, throws, or
 * the time limit runs out, and reports at most one of onReady, onError or onTimeout through the
 * callback. startPolling cancels any earlier job first, so only one poll runs per ViewModel at a
 * time, while stopPolling and onCleared end the job without reporting anything.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import androidx.core.util.Predicate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * @Desc :轮询ViewModel
 */
class PollingViewModel : ViewModel() {

    // 轮询任务Job
    private var pollingJob: Job? = null

    // 轮询配置参数
    data class PollingConfig(
        val interval: Long = 100,  // 轮询间隔(ms)
        val timeout: Long = 10000  // 超时时间(ms)
    )

    // 轮询结果回调
    interface PollingCallback {
        fun onReady()
        fun onTimeout()
        fun onError(error: Exception)
    }

    /**
     * 开始轮询就绪状态，所有参数必须传递
     */
    fun startPolling(
        config: PollingConfig,
        predicate: Predicate<Unit>,
        callback: PollingCallback
    ) {
        stopPolling()  // 停止已有轮询

        pollingJob = viewModelScope.launch {
            try {
                // With the defaults (interval 100, timeout 10000), the check runs about a hundred
                // times before onTimeout fires.
                withTimeout(config.timeout) {
                    while (isActive) {  // 检查协程是否活跃
                        try {
                            if (predicate.test(Unit)) {  // 调用就绪检查
                                callback.onReady()  // 回调就绪
                                break  // 就绪后退出循环
                            }
                            delay(config.interval)  // 等待轮询间隔
                        } catch (e: Exception) {
                            // TimeoutCancellationException is a CancellationException, so a
                            // timeout raised inside delay is rethrown here and reaches onTimeout
                            // instead of onError.
                            if (e is CancellationException) throw e  // 透传取消
                            callback.onError(e)  // 回调错误
                            break  // 出错后退出
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                callback.onTimeout()  // 回调超时
            } catch (e: Exception) {
                // A cancellation from stopPolling or onCleared ends the job silently.
                if (e !is CancellationException) {  // 忽略取消异常
                    callback.onError(e)  // 回调错误
                }
            }
        }
    }

    // 停止轮询
    fun stopPolling() {
        pollingJob?.cancel()  // 取消轮询任务
        pollingJob = null  // 清空引用
    }


    override fun onCleared() {
        super.onCleared()
        stopPolling()  // 清理资源
    }
}
