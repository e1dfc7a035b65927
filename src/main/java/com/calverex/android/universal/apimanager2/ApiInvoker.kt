/*
 * Runs work on a single HandlerThread, either waiting a bounded time for a result or posting it
 * without waiting. The thread comes from the constructor or, when that is null, is created and
 * started on first use, and the Handler is bound to its looper lazily as well. invokeBlocking
 * posts the block to the front of the queue and parks the caller on a condition of the shared lock
 * until the runnable stores a value; throws and timeouts become values from errorProvider.
 * destroy() sets a flag that queued non-blocking runnables check before running.
 */
package com.calverex.android.universal.apimanager2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 *
 * @param errorProvider 错误消息返回体提供者
 * @param thread 允许外部传递 HandlerThread
 */
class ApiInvoker<T>(
    val errorProvider: ApiErrorProvider<T>,
    private val thread: HandlerThread?
) {
    /**
     * Written on the API thread and read from others, hence volatile; each non-blocking runnable
     * reads it when it runs, so work queued before destroy() is skipped rather than removed.
     */
    @Volatile
    private var destroyed = false
    val apiThread: HandlerThread by lazy {
        thread ?: startApiThread()
    }
    val apiHandler: Handler by lazy {
        Handler(apiThread.looper)
    }
    val lock = ReentrantLock()
    val timeoutMillis: Long = 5000

    /**
     * 同步
     */
    fun invokeBlocking(block: () -> T): T? {
        //如果在 apiThread 中执行，需提醒消费者
        check(Looper.myLooper() !== apiThread.looper) {
            "The sync method $block cannot be called within the API thread."
        }

        // result and done are shared between the caller and the runnable and are only touched
        // while holding lock.
        var result: T? = null
        var done = false
        val condition = lock.newCondition()
        // 创建执行任务
        val runnable = object : Runnable {
            override fun run() {
                val value = try {
                    // 尝试执行任务并获取结果
                    block()
                } catch (e: Throwable) {
                    // 捕获异常并转化为指定格式的结果
                    errorProvider.fromError(e)
                }
                // 锁定后写入结果并设置完成标志，然后唤醒等待线程
                lock.withLock {
                    result = value
                    done = true
                    condition.signal()
                }
            }
        }
        // 在线程中执行任务
        apiHandler.postAtFrontOfQueue(runnable)

        // 等待任务完成或者超时
        lock.withLock {
            // The runnable may finish before the caller takes the lock, in which case its signal
            // has already fired and waiting would run the full timeout.
            if (!done) {
                // 5000 ms becomes 5_000_000_000 ns; this is a single wait, so done is checked
                // again instead of relying on the return value.
                condition.awaitNanos(timeoutMillis * 1_000_000)
            }
            // Still not done means the wait ended without a value; the block is not cancelled and
            // may still run afterwards.
            if (!done) {
                result = errorProvider.fromError(
                    Throwable("An internal error occurred, reason: CODE_INVOKE_TIMEOUT")
                )
                ThingLogUtil.error(
                    "ApiInvoker",
                    "Interface misuse. Error reason: $destroyed, block: $block"
                )
            }
        }

        // A null value, possible when T is nullable, falls through to defaultValue().
        result?.let {
            return it
        }

        return errorProvider.defaultValue()
    }

    /**
     * 异步
     * @param postAtFrontOfQueue 是否将任务插入到队列头部
     */
    fun invokeNonBlocking(
        postAtFrontOfQueue: Boolean,
        block: () -> Unit
    ) {
        // Throws are caught and logged so a failing block does not escape into the looper's
        // dispatch.
        val runnable = Runnable {
            if (!destroyed) {
                try {
                    block()
                } catch (e: Throwable) {
                    ThingLogUtil.error(
                        "ApiInvoker",
                        "Non-blocking block $block failed: ${e.stackTraceToString()}"
                    )
                }
            }
        }
        if (postAtFrontOfQueue) {
            apiHandler.postAtFrontOfQueue(runnable)
        } else {
            apiHandler.post(runnable)
        }
    }

    /**
     * 检测是否处于销毁状态
     */
    fun isDestroyed(): Boolean {
        return destroyed
    }

    /**
     * 销毁
     */
    fun destroy() {
        // apiThread is the HandlerThread object itself, so this passes only for code already
        // running on it, for example a block given to invokeNonBlocking.
        check(apiThread === Thread.currentThread()) {
            "destroy() must be called from the API thread"
        }
        destroyed = true
    }

    companion object {
        private fun startApiThread(): HandlerThread {
            return HandlerThread("TUNI_API_Thread").apply { start() }
        }
    }


}
