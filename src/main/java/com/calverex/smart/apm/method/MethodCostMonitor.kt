/*
 * Records main-thread method enter and exit events as packed longs in a ring buffer of 1,000,000
 * slots, and rebuilds a call stack with per-method costs from it. Timestamps are not read per
 * call; they come from lastUptimeMillis, which a background thread refreshes every 5 ms while
 * tracing is enabled. MainLooperDispatchListener drives each cycle: onDispatchEnd marks
 * copyStartIndex, and onDispatchStart measures the gap since that end. When the gap reaches 50 ms,
 * it copies the slice written since then and posts reportSlowMethod to HandlerThread.handler. That
 * step parses with getMethodStack, logs, appends to history and notifies callbacks. The singleton
 * turns tracing on when it is created.
 */
package com.calverex.smart.apm.method

import android.os.Handler
import android.os.SystemClock
import androidx.collection.LruCache
import com.calverex.smart.apm.app.AppStartupMonitor
import com.calverex.smart.apm.core.HandlerThread
import com.calverex.smart.apm.core.LooperMonitor
import com.calverex.smart.apm.core.MainLooperMonitor
import com.calverex.smart.apm.core.Monitor
import com.calverex.smart.apm.core.createHandlerThread
import com.calverex.smart.apm.core.isMainThread
import com.calverex.smart.apm.inject.MethodCostInject
import com.calverex.smart.apm.util.ApmLogger
import com.calverex.smart.apm.util.LimitSizeMutableList
import com.calverex.smart.apm.util.limitSizeMutableListOf
import java.util.LinkedList

internal class MethodCostMonitor private constructor(): Monitor<IMethodCostCallback>() {
    companion object {
        /**
         * 过滤堆栈过程中的无效信息
         */
        private val stackFilterPrefixes = arrayListOf("dalvik.system.VMStack.getThreadStackTrace", "java.lang.Thread.getStackTrace", "com.calverex.smart.apm.")

        /**
         * Internal slash-separated class names; isAppSuperclass matches superName against them
         * exactly, so only direct subclasses of these feed the startup notifications.
         */
        private val appBaseClassNames = arrayListOf("android/app/Application", "androidx/multidex/MultiDexApplication",  "android/support/multidex/MultiDexApplication")

        /**
         * Created eagerly with the companion, so the init block (and with it enableTrace) runs on
         * first access to MethodCostMonitor.
         */
        private val instance = MethodCostMonitor()

        fun getInstance(): MethodCostMonitor {
            return instance
        }
    }

    /** 是否Hook方法耗时 */
    @Volatile
    private var enabled = false

    /**
     * System.nanoTime taken at the last onDispatchEnd; it stays 0 until one happens, so the first
     * onDispatchStart sees a gap equal to the whole nanoTime in ms and always crosses the 50 ms
     * threshold.
     */
    private var dispatchEndNanos = 0L

    private var dispatchStartNanos = 0L

    private var dispatchEndCpuTime = 0L

    private var dispatchStartCpuTime = 0L

    /** 方法数据 */
    private val methodData = LongArray(1000000)

    /**
     * First slot of the window copied for a report, reset to writeIndex at every dispatch end.
     */
    private var copyStartIndex = 0

    /**
     * Slot of the most recent write; encodeMethodData increments before writing, so the first
     * record lands in slot 1 and slot 0 is filled only after a wrap.
     */
    private var writeIndex = 0

    /** 方法耗时记录 */
    val history: LimitSizeMutableList<MethodCostInfo> by lazy {
        limitSizeMutableListOf()
    }

    /** 当前上报时间 */
    @Volatile
    private var lastUptimeMillis = SystemClock.uptimeMillis()

    /** 监听事件派分 */
    private val mainLooperListener = MainLooperDispatchListener()

    /** 上报时间更新线程 */
    private val updaterThread = createHandlerThread("ApmTimeUpdater")

    /** 上报时间更新Handler */
    private val updaterHandler = Handler(updaterThread.looper)

    /**
     * Posted to updaterThread by startTimeUpdater; its loop keeps that thread busy for as long as
     * tracing stays enabled.
     */
    private val updateTimeRunnable = UpdateTimeRunnable()

    private val lock = Any()

    /**
     * Maps method ids to "class#methodDesc" text, holding up to 5000 entries; ids evicted from it
     * are skipped when getMethodStack builds items.
     */
    private val methodNameCache = LruCache<Int, String>(5000)

    init {
        enableTrace()
    }

    /**
     * Returns the inclusive range startIndex..endIndex of the ring buffer as a new array, so later
     * writes on the main thread cannot change what the report thread parses.
     */
    internal fun copyData(startIndex: Int, endIndex: Int): LongArray {
        var data = longArrayOf()
        try {
            val now = SystemClock.uptimeMillis()
            if (endIndex >= startIndex) {
                data = LongArray(endIndex - startIndex + 1)
                System.arraycopy(methodData, startIndex, data, 0, data.size)
            } else {
                // Wrapped range, e.g. start 999998 and end 1 gives 4 longs: slots 999998 and
                // 999999, then slots 0 and 1 placed at offset 2.
                data = LongArray(1000000 - startIndex + endIndex + 1)
                System.arraycopy(methodData, startIndex, data, 0, 1000000 - startIndex)
                System.arraycopy(methodData, 0, data, 1000000 - startIndex, endIndex + 1)
            }
            ApmLogger.verbose("MethodCostMonitor", "[copyData][$startIndex:$endIndex] length:${data.size}, cost: ${SystemClock.uptimeMillis() - now}")
        } catch (error: OutOfMemoryError) {
            // On allocation failure an empty array is returned, which reportSlowMethod drops at
            // its first check.
            ApmLogger.debug("MethodCostMonitor", error.toString())
            data = longArrayOf()
        }
        return data
    }

    /**
     * 获取方法耗时数组周期性入栈和出栈的操作代码
     *
     * @param className 类名
     * @param methodName 方法名
     * @param desc 方法描述
     * @param isEnter 是否入栈
     */
    private fun encodeMethodData(className: String, methodName: String, desc: String, methodId: Int, isEnter: Boolean): Long {
        // The name is stored only the first time an id is seen, so a later call with the same id
        // and different names keeps the first text.
        methodNameCache.get(methodId) ?: methodNameCache.put(methodId, "$className#$methodName$desc")
        // Layout: bit 63 is the enter flag, bits 43..62 hold the id and bits 0..42 hold the cached
        // uptime; e.g. enter, id 5, uptime 1000 gives 0x8000_2800_0000_03E8.
        val method = (if (isEnter) 0x80000000.toLong() shl 32 else 0L) or (methodId.toLong() shl 43) or (lastUptimeMillis and 0x7ffffffffff)
        // Increment first, then write, so writeIndex always points at the record just stored; at
        // 1,000,000 it wraps to 0.
        if (++writeIndex >= 1000000) {
            writeIndex = 0
        }
        return method.apply {
            methodData[writeIndex] = this
        }
    }

    /**
     * 上报慢方法栈
     */
    private fun reportSlowMethod(methodData: LongArray, dispatchEndNanos: Long, dispatchStartNanos: Long, cost: Long, dispatchEndCpuTime: Long, dispatchStartCpuTime: Long) {
        // A window must open with an enter record; otherwise its exits could not be paired, and
        // the whole slice is discarded.
        if (methodData.isEmpty() || ! (methodData[0].isEnterFlag())){
            ApmLogger.debug("MethodCostMonitor", "method buffer empty or never start, drop it")
            return
        }
        // The value given as end time here is the start of the current dispatch in ms;
        // getMethodStack uses it to cost methods that never exited.
        val stackCostList = getMethodStack(methodData, dispatchStartNanos)
        // Keeps only items with depth 0 or more that took over 5 ms; with a 5 ms clock, a method
        // must span at least two clock ticks to appear.
        val stackList = stackCostList.filter {
            it.depth >= 0 && it.cost > 5L
        }
        if (stackList.isNotEmpty()) {
            val costInfo = MethodCostInfo(System.currentTimeMillis(), cost, stackList)
            val sb = StringBuilder()
            sb.append("slow method cost ")
            sb.append("${costInfo.cost}ms")
            sb.append("\n")
            sb.append("|*\t\tStackCost:")
            sb.append("\n")
            for (item in costInfo.stack) {
                sb.append("|*\t\t")
                sb.append(item.print())
                sb.append("\n")
            }
            val stackText = sb.toString()
            ApmLogger.warn("MethodCostMonitor", stackText)

            // Runs on the HandlerThread.handler thread, so callbacks are invoked there rather than
            // on the main thread.
            history.add(costInfo)
            for (callback in callbacks) {
                callback.onReportSlowMethod(costInfo)
            }
        }
    }

    /**
     * Arithmetic shift by 43 brings bits 43..62 down to 0..19, and the 20-bit mask strips the sign
     * bits and the enter flag.
     */
    private val Long.methodId: Int get() {
        return ((this shr 43) and 0XFFFFF).toInt()
    }

    /**
     * Low 43 bits, the uptime in ms as it was masked in encodeMethodData.
     */
    private val Long.timestamp get(): Long {
        return this and 0X7FFFFFFFFFF
    }

    /**
     * For an enter record bit 63 is set, so the arithmetic shift yields -1, and masking with 1
     * gives 1.
     */
    fun Long.isEnterFlag() : Boolean {
        return (this shr 63 and 0x01) == 0x01.toLong()
    }

    // 统计APP启动oncreate耗时
    private fun notifyAppStartupEnter(methodName: String, desc: String, methodUptimeMillis: Long) {
        // Matched by exact name and JVM descriptor; writeIndex passed on is the slot of the record
        // just written for this call.
        if (methodName == "onCreate" && desc == "()V") {
            AppStartupMonitor.getInstance().onCreateStart(writeIndex, methodUptimeMillis)
        }
        if (methodName == "attachBaseContext" && desc == "(Landroid/content/Context;)V") {
            AppStartupMonitor.getInstance().onAttachBaseContextStart(writeIndex, methodUptimeMillis)
        }
    }

    // 统计APP启动oncreate耗时
    private fun notifyAppStartupExit(methodName: String, desc: String, methodUptimeMillis: Long) {
        if (methodName == "onCreate" && desc == "()V") {
            AppStartupMonitor.getInstance().onCreateEnd(writeIndex, methodUptimeMillis)
        }
        if (methodName == "attachBaseContext" && desc == "(Landroid/content/Context;)V") {
            AppStartupMonitor.getInstance().onAttachBaseContextEnd(writeIndex, methodUptimeMillis)
        }
    }

    /**
     * hook handler message耗时拆分
     */
    private fun hookDispatchEnter() {
        // Uses method id 0, the value hasNoMethodId tests for, to bracket each handler message in
        // the buffer.
        MethodCostInject.enter("java.lang.Object", "android.os.Handler", "dispatchMessage", "(Landroid.os.Message;)V", 0, false)
    }

    /**
     * hook handler message耗时拆分
     */
    private fun hookDispatchExit() {
        MethodCostInject.exit("java.lang.Object", "android.os.Handler", "dispatchMessage", "(Landroid.os.Message;)V", 0, false)
    }


    /**
     * 构建方法耗时栈
     *
     * @param methodData 方法耗时数组中的数据
     * @return 方法耗时栈
     */
     fun getMethodStack(methodData: LongArray, dispatchEndNanos: Long): List<MethodItem> {
        // Replays the records in order, pushing enters on a stack and pairing each exit with the
        // nearest enter of the same id. Cost is exit time minus enter time, and depth comes from
        // gap after the pop.
        try {
            val enterMethodStack = LinkedList<Long>()
            val stackCostList = LinkedList<MethodItem>()
            // Trace: enters A,B then exits B,A: gap goes 0,1, then B pops to depth 0 and A pops to
            // depth -1.
            var gap = -1
            methodData.forEach {
                if (it != 0L) {
                    if (it.isEnterFlag()) {
                        gap++
                        // 如果是入栈操作
                        enterMethodStack.push(it)
                    } else {
                        // 如果是出栈操作
                        val exitMethodId = it.methodId
                        if (enterMethodStack.isNotEmpty()) {

                            var enterMethod = enterMethodStack.pop()
                            gap--
                            val filterMethodStack = LinkedList<Long>()
                            filterMethodStack.add(enterMethod)
                            var enterMethodId = enterMethod.methodId
                            while (enterMethodId != exitMethodId && enterMethodStack.isNotEmpty()) {
                                ApmLogger.info("MethodCostMonitor", "pop enterMethod[$enterMethodId] to continue match exitMethod[$exitMethodId]")
                                enterMethod = enterMethodStack.pop()
                                gap--
                                filterMethodStack.add(enterMethod)
                                enterMethodId = enterMethod.methodId
                            }
                            // An item is recorded when the ids matched, or when the enter finally
                            // reached carries a nonzero id even if the ids differ.
                            if (enterMethodId == exitMethodId || !(enterMethod.hasNoMethodId())) {
                                val cost = it.timestamp - enterMethod.timestamp
                                // A negative cost means the timestamps within this slice are out
                                // of order, so the whole result is discarded rather than partly
                                // kept.
                                if (cost < 0) {
                                    ApmLogger.debug("MethodCostMonitor", "invalid method cost, drop all buffers")
                                    enterMethodStack.clear()
                                    stackCostList.clear()
                                    return emptyList<MethodItem>()
                                }
                                // Items are built only for ids whose name is still in
                                // methodNameCache.
                                methodNameCache[enterMethodId]?.let {
                                    stackCostList.push(MethodItem(
                                        it,
                                        gap,
                                        cost,
                                        enterMethod.timestamp
                                    ))
                                }
                            } else {
                                ApmLogger.info("MethodCostMonitor", "exitMethod[$exitMethodId] not match any enterMethod, drop it")
                                // No usable partner was found, so the popped enters go back onto
                                // enterMethodStack and gap is raised by the stack's size.
                                enterMethodStack.addAll(filterMethodStack)
                                gap += enterMethodStack.size
                            }
                        } else {
                            ApmLogger.info("MethodCostMonitor", "method[${exitMethodId}] not found enter")
                        }
                    }
                }
            }

            // 兼容未出栈的方法，认为是当前的中断点
            while (enterMethodStack.isNotEmpty()) {
                // Enters left without an exit are costed up to dispatchEndNanos and get a depth
                // one below the count still stacked under them.
                val uncompletedMethod = enterMethodStack.pop()
                val uncompletedMethodId = uncompletedMethod.methodId
                ApmLogger.info("MethodCostMonitor", "method[${uncompletedMethodId}] has never exit")
                methodNameCache[uncompletedMethodId]?.let {
                    stackCostList.push(MethodItem(
                        it,
                        enterMethodStack.size - 1,
                        dispatchEndNanos - uncompletedMethod.timestamp,
                        uncompletedMethod.timestamp
                    ))
                }
            }

            // Drops depth 10 and deeper, then orders by start uptime, and for equal uptimes by
            // depth with shallower items first.
            return stackCostList.filter {
                it.depth < 10
            }
                .sortedWith { a, b ->
                    when {
                        a.uptime > b.uptime -> 1
                        a.uptime == b.uptime -> when {
                            a.depth > b.depth -> 1
                            a.depth == b.depth -> 0
                            else -> -1
                        }
                        else -> -1
                    }
                }
        } catch (e: Exception) {
            // Any exception while parsing yields an empty list, which reportSlowMethod treats as
            // nothing to report.
            return emptyList()
        }
    }

    /**
     * 是否没有方法id
     */
    private fun Long.hasNoMethodId() = methodId == 0

    /**
     * 开启定时上报时间
     */
    private fun startTimeUpdater() {
        synchronized(lock) {
            // Refreshed here once so records written before the runnable's first tick do not carry
            // a stale time.
            lastUptimeMillis = SystemClock.uptimeMillis()
            // Removing every pending post first means repeated starts leave at most one queued
            // runnable.
            updaterHandler.removeCallbacksAndMessages(null)
            updaterHandler.postDelayed(updateTimeRunnable, 5L)
        }
    }

    /**
     * 停止定时上报时间
     */
    private fun stopTimeUpdater() {
        synchronized(lock) {
            // Only pending posts are removed; a loop that is already running ends when enabled
            // turns false.
            updaterHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 是否为需要监听父类文件
     *
     * @param superName
     */
    private fun isAppSuperclass(superName: String): Boolean {
        // An empty superName never matches.
        return superName.isNotEmpty() && appBaseClassNames.contains(superName)
    }

    /**
     * 是否正在监听
     */
    override fun isTracing(): Boolean {
        return enabled
    }

    /**
     * 方法入栈调用
     *
     * @param superName 父类名称
     * @param className 类名
     * @param methodName 方法名称
     * @param desc 方法描述
     * @param isStatic 是否为静态方法
     */
    fun onMethodEnter(superName: String, className: String, methodName: String, desc: String, methodId: Int, isStatic: Boolean) {
        // Only main-thread calls are encoded; other threads return without touching the buffer.
        if (!enabled) {
            return
        }
        val isMainThread = isMainThread()
        if (isMainThread) {
            val currentMethodData = encodeMethodData(className, methodName, desc, methodId, true)
            if (isAppSuperclass(superName)) {
                notifyAppStartupEnter(methodName, desc, currentMethodData.timestamp)
            }
        }
    }

    /**
     * 方法出栈调用
     *
     * @param superName 父类名称
     * @param className 类名
     * @param methodName 方法名称
     * @param desc 方法描述
     * @param isStatic 是否为静态方法
     */
    fun onMethodExit(superName: String, className: String, methodName: String, desc: String, methodId: Int, isStatic: Boolean) {
        if (!enabled) {
            return
        }
        val isMainThread = isMainThread()
        if (isMainThread) {
            val currentMethodData = encodeMethodData(className, methodName, desc, methodId, false)
            if (isAppSuperclass(superName)) {
                notifyAppStartupExit(methodName, desc, currentMethodData.timestamp)
            }
        }
    }

    /**
     * 开启方法耗时监听
     */
    override fun enableTrace() {
        // Repeated enables are no-ops, so the listener is added only once per enabled period.
        if (enabled) {
            return
        }
        ApmLogger.warn("MethodCostMonitor", "enable monitor method cost")
        // enabled is set before the updater is posted, so its loop runs however long the listener
        // takes to register.
        enabled = true
        startTimeUpdater()
        MainLooperMonitor.getInstance().addListener(mainLooperListener)
    }

    /**
     * 关闭方法耗时监听
     */
    override fun disableTrace() {
        if (!enabled) {
            return
        }
        ApmLogger.warn("MethodCostMonitor", "disable monitor method cost")
        // enabled is cleared last; the updater loop keeps running until that point and then exits.
        stopTimeUpdater()
        MainLooperMonitor.getInstance().removeListener(mainLooperListener)
        enabled = false
    }

    /**
     * 获取更新时间的线程
     */
    private inner class UpdateTimeRunnable : Runnable {
        override fun run() {
            // Holds a 5 ms clock in lastUptimeMillis, so buffer timestamps have roughly 5 ms
            // granularity.
            while (enabled) {
                lastUptimeMillis = SystemClock.uptimeMillis()
                SystemClock.sleep(5L)
            }
        }
    }

    /**
     * 主线程的handler消息事件分发监听
     */
    private inner class MainLooperDispatchListener: LooperMonitor.LooperDispatchListener() {
        override fun onDispatchStart(message: String) {
            super.onDispatchStart(message)
            dispatchStartNanos = System.nanoTime()
            dispatchStartCpuTime = SystemClock.currentThreadTimeMillis()
            // hook handler出栈
            hookDispatchExit()

            // Gap in ms from the previous dispatch end to this start, e.g. end at 1,000,000,000 ns
            // and start at 1,060,000,000 ns gives 60, which is reported.
            val cost = (dispatchStartNanos - dispatchEndNanos) / 1000000
            if (cost >= 50L) {
                // Copied on the main thread now, before new records can overwrite the window;
                // parsing waits for the posted task.
                val data = copyData(copyStartIndex, writeIndex)
                val endMillis = dispatchEndNanos / 1000000
                val startMillis = dispatchStartNanos / 1000000
                val endCpuTime = dispatchEndCpuTime
                val startCpuTime = dispatchStartCpuTime
                // Values are captured into locals so the posted lambda does not read fields that
                // the next dispatch overwrites.
                HandlerThread.handler.post {
                    reportSlowMethod(data, endMillis, startMillis, cost, endCpuTime, startCpuTime)
                }
            }
        }

        override fun onDispatchEnd(message: String) {
            super.onDispatchEnd(message)
            // Timing is taken first, then hookDispatchEnter writes, and only then does
            // copyStartIndex take writeIndex, so the next window begins at the slot written last
            // here.
            dispatchEndNanos = System.nanoTime()
            dispatchEndCpuTime = SystemClock.currentThreadTimeMillis()
            // hook handler入栈
            hookDispatchEnter()
            // 更新开始指针
            copyStartIndex = writeIndex
        }
    }
}
