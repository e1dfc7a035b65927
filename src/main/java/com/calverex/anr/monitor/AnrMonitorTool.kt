/*
 * Buffers main-thread samples for a single ANR report and sends them through the stat service.
 * pushStack feeds a ring that keeps only the 20 most recent samples, and cacheAnrLog holds one
 * final sample, with each call replacing the last. reportAnr packs both into one crash event under
 * "StackList" and "MainThreadAnr". The buffers are cleared by stop or after a report call that
 * doesn't throw. A missing stat service or a throwing report leaves them in place, and reportAnr
 * can be called again. One shared instance is reached through getInstance.
 */
package com.calverex.anr.monitor

import com.alibaba.fastjson.JSON
import com.calverex.anr.monitor.sentinel.MainThreadSample
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

class AnrMonitorTool private constructor() {
    private val tag = "AnrMonitorTool"
    /**
     * The holder object is initialised on first access to it, so the single instance is created
     * the first time getInstance runs.
     */
    object InstanceHolder {
        val instance = AnrMonitorTool()
    }

    companion object {
        fun getInstance(): AnrMonitorTool {
            return InstanceHolder.instance
        }
    }
    // 高频栈日志：FIFO 大小 20
    private val stackQueue = FixedSizeQueue<MainThreadSample>(20)

    // 单条 ANR 终态日志：后写覆盖
    private var currentLog: MainThreadSample? = null

    /* ================= 对外 API ================= */

    private fun reset() {
        stackQueue.clear()
        currentLog = null
    }

    /** Drops the buffered samples once monitoring stops (StopMonitorPipeline). */
    fun stop() {
        reset()
    }

    fun pushStack(stack: MainThreadSample) {
        stackQueue.add(stack)
    }

    fun cacheAnrLog(log: MainThreadSample) {
        currentLog = log
        L.i(tag, "cacheAnrOccurLog timestamp=${log.timestampMs} state=${log.threadState}")
    }


    fun getStackCount(): Int = stackQueue.size()

    fun hasAnrLog(): Boolean = currentLog != null
    fun reportAnr(): Boolean {
        val stackCount = stackQueue.size()
        val hasFinal = currentLog != null
        val statService = MicroContext.getService(StatService::class.java.name) as StatService?
        if(statService == null) {
            L.w(tag, "reportAnrEvent skipped: StatService null stackCount=$stackCount hasFinal=$hasFinal")
            return false
        }
        // toList copies the deque, so the reset below does not empty the list already placed in
        // the event map; currentLog may be null here and is sent as is.
        val data = mapOf(
            "StackList" to stackQueue.toList(),
            "MainThreadAnr" to currentLog
        )
        return runCatching {
            L.i(tag, "reportAnrEvent stackCount=$stackCount hasFinal=$hasFinal data=${JSON.toJSONString(data)}")
            statService.reportCrashEvent("thing_jzhh1lt7m6b5vo0wlxequ6gc08dkpwv4", "Event", data)
            // The buffers are cleared only once reportCrashEvent has returned without throwing, so
            // a failed attempt keeps the samples for a retry.
            reset()
            true
        }.onFailure { error ->
            L.e(tag, "reportAnrEvent failed", error)
        }.getOrDefault(false)
    }

    /* ================= 简易固定大小队列 ================= */

    class FixedSizeQueue<T>(
        private val maxSize: Int
    ) {
        private val queue = ArrayDeque<T>(maxSize)

        fun add(item: T) {
            // maxSize must be at least 1, because with 0 the first add calls removeFirst on an
            // empty deque, which throws. With maxSize 20, the 21st add drops the oldest sample and
            // leaves 20.
            if (queue.size == maxSize) {
                queue.removeFirst()
            }
            queue.addLast(item)
        }

        fun clear() {
            queue.clear()
        }

        fun toList(): List<T> = ArrayList(queue)

        fun size(): Int = queue.size
    }
}
